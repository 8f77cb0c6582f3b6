/*
 * Checks paging on the promotion detail screen. The guide is synced and the promotions are loaded
 * into the repository. The activity is then started with target_item 1, and the back and next
 * views are tapped while the fragment's currentIndex, the cached slider index and the shown titles
 * are checked. With fewer than two promotions the test fails at the size check.
 */
package nz.co.qualatix.prom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import nz.co.qualatix.R;
import nz.co.qualatix.TestBackend;
import nz.co.qualatix.prom.details.PromotionActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppComponent;
import unnamed.PromotedEvent;
import unnamed.PromotionFragment;

/** J19: the promotion detail page opens on the tapped promotion and moves with next/previous. */
@RunWith(RobolectricTestRunner.class)
public class PromotionActivityTest {

    /**
     * Touches the shared backend once before any test so it is set up before the activity makes
     * its first call.
     */
    @BeforeClass
    public static void backend() {
        TestBackend.SERVER.url();
    }

    @Test
    public void showsTheTappedPromotionAndMovesWithNextAndPrevious() throws Exception {
        AppComponent component = GuideData.synced();
        // As the grid's carousel does before a promotion can be tapped.
        component.promotionRepositoryProvider.get().loadPromotions().blockingAwait();
        // Read after blockingAwait, so this is the loaded list the activity pages through.
        List<PromotedEvent> promotions = component.promotionRepositoryProvider.get().promotions.getValue();
        assertTrue("promotions: " + promotions, promotions.size() >= 2);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionActivity.class).putExtra("target_item", 1);
        PromotionActivity activity = Robolectric.buildActivity(PromotionActivity.class, intent).setup().get();
        PromotionFragment fragment = (PromotionFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(PromotionFragment.class.getSimpleName());
        // One idle and a fixed-size layout let the recycler bind its rows, so
        // findViewHolderForAdapterPosition can return a holder.
        GuideData.idle();
        GuideData.layout(fragment.recyclerView);

        assertEquals(1, fragment.currentIndex);
        assertEquals(promotions.get(1).title, shownTitle(fragment.recyclerView, 1));

        activity.findViewById(R.id.slide_back_view).performClick();
        assertEquals(0, fragment.currentIndex);
        // Moving back also stores the new index in the app cache under promotion_slider_index.
        assertEquals(0, component.appCacheProvider.get().get("promotion_slider_index"));

        activity.findViewById(R.id.slide_next_view).performClick();
        activity.findViewById(R.id.slide_next_view).performClick();
        int last = promotions.size() - 1;
        // Two taps from 0 reach index 2, but with exactly two promotions the last index is 1; min
        // caps the expected value, so size 2 expects 1.
        assertEquals(Math.min(2, last), fragment.currentIndex);
        // Past the end the index stays on the last promotion.
        for (int i = 0; i < promotions.size(); i++) {
            activity.findViewById(R.id.slide_next_view).performClick();
        }
        assertEquals(last, fragment.currentIndex);
        // The holder for the last position exists only once it has been scrolled into view and
        // laid out, hence the scroll before the title is read.
        fragment.recyclerView.scrollToPosition(last);
        GuideData.layout(fragment.recyclerView);
        assertEquals(promotions.get(last).title, shownTitle(fragment.recyclerView, last));
    }

    private static String shownTitle(RecyclerView list, int position) {
        // The position must be bound in the laid-out list; otherwise this gives null and the next
        // line throws.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((TextView) holder.itemView.findViewById(R.id.promotion_detail_title)).getText().toString();
    }
}
