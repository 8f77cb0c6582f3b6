/*
 * Exercises the search screen. The first test syncs the guide, submits a term through the editor's
 * search action and reads the outcome from the retained SearchResultsFragment. A short term leaves
 * its disposable and groups null and the list empty. The term harbour yields groups of events that
 * have not ended, and list rows whose title or synopsis contain the term. The second test checks
 * that a tap at the right edge of an unfocused box, where the end compound drawable is null,
 * leaves the term in place.
 */
package nz.co.qualatix.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.Locale;

import nz.co.qualatix.R;
import nz.co.qualatix.TestBackend;
import nz.co.qualatix.prom.GuideData;
import nz.co.solrovik.skygoepgshared.search.network.SearchResultEvent;
import nz.co.solrovik.skygoepgshared.search.network.SearchResultGroup;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.SearchResultsFragment;

/** J18: a term of 3+ characters lists matching upcoming programmes; a shorter one searches nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h1280dp")
public class SearchActivityTest {

    @BeforeClass
    public static void backend() {
        TestBackend.SERVER.url();
    }

    @Test
    public void searchesOnlyFromThreeCharacters() throws Exception {
        GuideData.synced();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        GuideData.idle();
        EditText box = activity.findViewById(R.id.search_term_text);
        RecyclerView list = activity.findViewById(R.id.results_list);
        SearchResultsFragment retained = (SearchResultsFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("RetainedSearchFragment");

        // The string is four characters long, but the term inside the spaces is two, so no search
        // must start.
        box.setText(" ha ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // This is a fixed one-second wait with no exit condition, so a search that started late
        // would still show up in the checks below.
        for (long until = System.currentTimeMillis() + 1_000; System.currentTimeMillis() < until; ) {
            GuideData.idle();
        }
        // Both the disposable and the groups must still be null, so no search was started at all.
        assertNull(retained.getSearchDisposable());
        assertNull(retained.getGroups());
        assertEquals(0, list.getAdapter().getItemCount());

        box.setText("harbour");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        for (long until = System.currentTimeMillis() + 10_000;
             retained.getGroups() == null && System.currentTimeMillis() < until; ) {
            GuideData.idle();
        }
        // now is taken after the results arrive, so every listed event must end after that moment.
        long now = System.currentTimeMillis();
        int found = 0;
        for (SearchResultGroup group : retained.getGroups()) {
            for (SearchResultEvent event : group.getEvents()) {
                assertTrue(event.getEnd() > now);
                found++;
            }
        }
        assertTrue(found > 0);
        int shown = 0;
        // the list's adapter diffs on a background thread, so its rows may come after the groups
        for (long until = System.currentTimeMillis() + 5_000; shown == 0 && System.currentTimeMillis() < until; ) {
            GuideData.idle();
            GuideData.layout(list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.title_text);
                // Rows without a title_text view are skipped and not counted.
                if (title == null) continue;
                TextView synopsis = list.getChildAt(i).findViewById(R.id.synopsis_text);
                // The match is case-insensitive over title and synopsis joined by a space;
                // Locale.ROOT keeps the lower-casing the same whatever the default locale is.
                String text = (title.getText() + " " + synopsis.getText()).toLowerCase(Locale.ROOT);
                assertTrue(text, text.contains("harbour"));
                shown++;
            }
        }
        assertTrue(shown > 0);
        // Once results are shown, the empty-results container must be GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_results_message_container).getVisibility());
    }

    @Test
    public void aTapAtTheEndOfTheUnfocusedTermKeepsIt() {
        // Touch mode is set before the activity is built, so focus and touch handling run as they
        // do after a real touch.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText box = activity.findViewById(R.id.search_term_text);
        box.setText("harbour");
        // as after a search
        box.clearFocus();
        assertNull(box.getCompoundDrawables()[2]);

        // x is one pixel inside the right padding, the area an end compound drawable would cover;
        // y is the vertical middle of the box.
        float x = box.getWidth() - box.getPaddingRight() - 1;
        long time = SystemClock.uptimeMillis();
        box.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, box.getHeight() / 2f, 0));
        // DOWN and UP at the same point 50 ms apart make a single tap.
        box.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, box.getHeight() / 2f, 0));

        assertEquals("harbour", box.getText().toString());
    }
}
