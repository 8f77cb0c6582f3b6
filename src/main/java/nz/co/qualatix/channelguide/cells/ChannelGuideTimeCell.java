/*
 * A time label in the guide's left column. ChannelGuideLayoutManager sizes every label with
 * setCellSize; for the two pinned edge labels it also sets slot and calls bindTime.
 */
package nz.co.qualatix.channelguide.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.EpgTimeSlot;

public class ChannelGuideTimeCell extends LinearLayout {
    public static final int DEFAULT_CODE;
    public TextView timeView;
    public FrameLayout container;

    public EpgTimeSlot slot;

    static {
        DEFAULT_CODE = 0;
    }

    public ChannelGuideTimeCell(Context context) {
        super(context);
    }

    public ChannelGuideTimeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelGuideTimeCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param measuredWidth  The width to give the cell's content.
     * @param measuredHeight The height to give the cell's content.
     */
    public void setCellSize(int measuredWidth, int measuredHeight) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(measuredWidth, measuredHeight);
        lp.setMargins(0, 0, 0, 0);
        container.setLayoutParams(lp);
    }

    public void bindTime() {
        // slot must be set first. The time prints as hours and minutes with a dot, e.g. 07.30.
        timeView.setText(slot.date.toString("HH.mm"));
    }
}
