package unnamed;

import android.content.Context;
import android.text.Editable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Small view helpers shared by the screens: dp conversion, the clock and layout managers. */
public final class LayoutInflateHelper {
    private LayoutInflateHelper() {
    }

    public static float dpToPxFloat(View view, float dp) {
        return dp * view.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(View view, int dp) {
        return Math.round(dpToPxFloat(view, dp));
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Height the promotion carousel takes above the grid: 9/16 of the view's width. */
    public static int getSliderWidth(View view) {
        return view.getWidth() * 9 / 16;
    }

    /** Whether the view runs on a tablet (bool is_tablet, true from sw600dp). */
    public static boolean isTablet(View view) {
        return view.getResources().getBoolean(nz.co.qualatix.R.bool.is_tablet);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static RecyclerView.LayoutManager getLayoutManager(RecyclerView recyclerView) {
        return recyclerView.getLayoutManager();
    }

    /**
     * Date-of-birth entry as dd/MM/yyyy: a '/' is put in before a third character of the day or
     * month ("120" -> "12/0"); slashes typed by hand are kept. The insert calls the text watcher
     * again, so pasted "12051985" becomes "12/05/1985".
     */
    public static void formatDateInput(Editable s) {
        int groupStart = 0;
        int slashes = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '/') {
                groupStart = i + 1;
                slashes++;
            } else if (slashes < 2 && i - groupStart == 2) {
                s.insert(i, "/");
                return;
            }
        }
    }
}
