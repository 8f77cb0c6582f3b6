/*
 * A LinearLayout used as a time cell in the grid, with a public timeLabel field. None of its
 * constructors set that field, so it stays null unless code outside assigns it.
 */
package nz.co.qualatix.epggrid.cells;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EPGGridTimeCell extends LinearLayout {
    public static final int UNSET = 0;

    public TextView timeLabel;

    public EPGGridTimeCell(Context context) {
        super(context);
    }
    public EPGGridTimeCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public EPGGridTimeCell(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
