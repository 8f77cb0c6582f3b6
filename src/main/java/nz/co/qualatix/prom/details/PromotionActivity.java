/*
 * Shows a promotion fragment in this activity's fragment container, with the navigation drawer
 * turned off and the launching intent's extras passed as the fragment's arguments. On resume it
 * records itself in the app cache as the main active screen. Shares are reported to the events
 * tracker under this screen's source label.
 */
package nz.co.qualatix.prom.details;

import android.os.Bundle;
import android.util.Log;

import nz.co.qualatix.R;
import nz.co.qualatix.common.DrawerActivity;

import unnamed.PromotionFragment;
import unnamed.BasicEvent;

public class PromotionActivity extends DrawerActivity {
    @Override
    public void onEventShared(final BasicEvent data) {
        Log.v("EventsTracker", "Event shared from PromotionActivity");
        eventsTracker.trackEntityFromSource("From Daily Sports Picks", "Added", "Share", data);
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added to fragment_container, so nothing is added when the current layout
        // has no view with that id.
        if (this.findViewById(R.id.fragment_container) == null) {
            return;
        }
        // If a fragment already exists under this tag, or the activity is being restored from
        // saved state, the fragment manager already holds the fragment or will restore it. Adding
        // it again would stack a second copy.
        if (this.getSupportFragmentManager().findFragmentByTag(PromotionFragment.class.getSimpleName()) != null) {
            return;
        }
        if (savedInstanceState != null) {
            return;
        }
        final PromotionFragment fragment = new PromotionFragment();
        fragment.setArguments(this.getIntent().getExtras());
        // adds the fragment to the container and commits the transaction
        // Tagged with the class simple name, the same tag looked up above.
        this.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, fragment, PromotionFragment.class.getSimpleName()).commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("Cache", "Promotion details is now the main screen");
        appCache.put("main_active_screen", PromotionActivity.class.getName());
    }
}
