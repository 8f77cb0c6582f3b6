/*
 * Fills a gap where no programme is listed: resize sets the placeholder to the given size and
 * shrinks the label text once the height falls below 24 dp.
 */
package nz.co.qualatix.channelguide.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.LayoutInflateHelper;
import unnamed.ResizableCell;

public class ChannelGuideNoProgrammeCell extends LinearLayout implements ResizableCell {
    public static final int DEFAULT_CODE;
    public View placeholder;
    public TextView label;

    static {
        DEFAULT_CODE = 0;
    }

    public ChannelGuideNoProgrammeCell(Context context) {
        super(context);
    }

    public ChannelGuideNoProgrammeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChannelGuideNoProgrammeCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param measuredWidth  The width to give the cell's content.
     * @param measuredHeight The height to give the cell's content.
     */
    @Override
    public void resize(int measuredWidth, int measuredHeight) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(measuredWidth, measuredHeight);
        lp.setMargins(0, 0, 0, 0);
        placeholder.setLayoutParams(lp);

        int fullTextHeight = LayoutInflateHelper.dpToPx(this, 24);
        float effectiveScale = (float) measuredHeight / fullTextHeight;
        if (measuredHeight < fullTextHeight) {
            // The text scales with the height: an 18 dp row gives 0.75, so the label is 10.5 sp.
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, effectiveScale * 14.0f);
        } else {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f);
        }
    }
}
