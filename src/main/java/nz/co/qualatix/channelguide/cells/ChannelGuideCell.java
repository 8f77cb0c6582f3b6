/*
 * Shows one programme row. ChannelGuideLayoutManager calls resize with the row width and the
 * visible height, and resize first recolours the row for whether it is on air now, then shrinks
 * text and edge frames when the row is shorter than their full size. event must be set before
 * resize, and the context must be an Activity whose application is EpgApplication.
 */
package nz.co.qualatix.channelguide.cells;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import nz.co.qualatix.EpgApplication;
import nz.co.qualatix.R;

import androidx.core.content.ContextCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.joda.time.DateTime;

import unnamed.BasicEvent;
import unnamed.LayoutInflateHelper;
import unnamed.ResizableCell;

public class ChannelGuideCell extends LinearLayout implements ResizableCell {
    public static final int DEFAULT_CODE;
    public Function1<BasicEvent, Unit> clickCallback;
    public RelativeLayout container;
    public TextView titleView;
    public TextView timeView;
    public FrameLayout topFrame;
    public FrameLayout leftFrame;
    public FrameLayout bottomFrame;
    public FrameLayout rightFrame;
    public BasicEvent event;

    static {
        DEFAULT_CODE = 0;
    }

    public ChannelGuideCell(Context context) {
        super(context);
    }

    public ChannelGuideCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelGuideCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param measuredWidth  The width to give the cell's content.
     * @param measuredHeight The height to give the cell's content.
     */
    @Override
    public void resize(int measuredWidth, int measuredHeight) {
        // The colours are refreshed on every resize, so a recycled cell picks up the state of its
        // current event and the current time.
        updateColors();

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(measuredWidth, measuredHeight);
        lp.setMargins(0, 0, 0, 0);
        container.setLayoutParams(lp);

        RelativeLayout.LayoutParams timeLp = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
        // Below 24 dp the text scales with the height: a 12 dp row gives 0.5, so the title is 7
        // sp, the time 6 sp and the top margin 1 dp; the cast truncates that margin to 0 below
        // half scale.
        int fullTextHeight = LayoutInflateHelper.dpToPx(this, 24);
        float effectiveScale = (float) measuredHeight / fullTextHeight;
        if (measuredHeight < fullTextHeight) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, effectiveScale * 14.0f);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, effectiveScale * 12.0f);
            timeLp.setMargins(0, LayoutInflateHelper.dpToPx(this, (int) (2 * effectiveScale)), LayoutInflateHelper.dpToPx(this, 10), 0);
        } else {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            timeLp.setMargins(0, LayoutInflateHelper.dpToPx(this, 2), LayoutInflateHelper.dpToPx(this, 10), 0);
        }

        // Below 40 dp the top and bottom frames are pushed outward by the missing fraction of
        // their own height. At 20 dp each is half hidden.
        int fullFrameHeight = LayoutInflateHelper.dpToPx(this, 40);
        effectiveScale = (float) measuredHeight / fullFrameHeight;
        if (measuredHeight < fullFrameHeight) {
            FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) topFrame.getLayoutParams();
            fp.setMargins(0, (int) (-fp.height * (1f - effectiveScale)), 0, 0);
            topFrame.setLayoutParams(fp);

            fp = (FrameLayout.LayoutParams) bottomFrame.getLayoutParams();
            fp.setMargins(0, 0, 0, (int) (-fp.height * (1f - effectiveScale)));
            bottomFrame.setLayoutParams(fp);
        } else {
            // Margins are reset because recycled cells could otherwise keep the offsets from a
            // shorter row.
            FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) topFrame.getLayoutParams();
            fp.setMargins(0, 0, 0, 0);
            topFrame.setLayoutParams(fp);

            fp = (FrameLayout.LayoutParams) bottomFrame.getLayoutParams();
            fp.setMargins(0, 0, 0, 0);
            bottomFrame.setLayoutParams(fp);
        }

        // Applies the margin set on timeLp in either branch above.
        timeView.setLayoutParams(timeLp);
    }

    public void updateColors() {
        Activity activity = (Activity) getContext();
        EpgApplication application = (EpgApplication) activity.getApplication();
        DateTime now = application.nowNz();
        long currentTime = now.getMillis();

        Integer backgroundColor;
        Integer textColor;
        Integer timeTextColor;
        // Highlight the programme that is airing right now
        if (currentTime / 1000 >= event.startSecs && currentTime / 1000 < event.endSecs) {
            backgroundColor = R.color.currentlyairingcontentbackground;
            textColor = R.color.currentlyairingcelltextcolor;
            timeTextColor = R.color.currentlyairingcelltimecolor;
        } else {
            backgroundColor = R.color.contentbackground;
            textColor = R.color.celltextcolor;
            timeTextColor = R.color.celltimecolor;
        }

        // The background takes the colour resource id directly; the text colours are resolved to
        // values first.
        container.setBackgroundResource(backgroundColor);
        titleView.setTextColor(ContextCompat.getColor(getContext(), textColor));
        timeView.setTextColor(ContextCompat.getColor(getContext(), timeTextColor));
    }

    public BasicEvent getData() {
        return event;
    }

    public void setOnClickCallback(Function1<BasicEvent, Unit> callback) {
        clickCallback = callback;
    }
}
