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

    public static boolean isLandscape(View view) {
        return view.getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Height of a hero-carousel item: the 9/16 of the screen width the grid keeps free above it. */
    public static int promotionItemHeight(View view) {
        return view.getResources().getDisplayMetrics().widthPixels * 9 / 16;
    }

    /**
     * Height of a hero-carousel image: the whole item in landscape; in portrait the item less the
     * header (76dp) and the actions row (48dp) of promotion_item.xml.
     */
    public static int promotionImageHeight(View view) {
        return promotionItemHeight(view) - (isLandscape(view) ? 0 : dpToPx(view, 124));
    }

    /** Width of a landscape hero-carousel image: two thirds of the screen, the title gets the rest. */
    public static int promotionItemWidth(View view) {
        return view.getResources().getDisplayMetrics().widthPixels * 2 / 3;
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
