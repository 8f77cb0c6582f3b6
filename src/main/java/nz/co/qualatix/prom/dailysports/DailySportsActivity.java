/*
 * Hosts the daily sports picks screen with the drawer turned off. On a first launch onCreate adds
 * a tagged DailySportsFragment into fragment_container, handing it the launching intent's extras
 * as arguments. Shared events are reported to the events tracker, and onResume records this screen
 * under main_active_screen in appCache.
 */
package nz.co.qualatix.prom.dailysports;

import android.os.Bundle;
import android.util.Log;

import nz.co.qualatix.R;
import nz.co.qualatix.common.DrawerActivity;

import unnamed.BasicEvent;

public class DailySportsActivity extends DrawerActivity
{
    @Override
    public void onEventShared(BasicEvent event)
    {
        Log.v("EventsTracker", "Event shared from Daily Sports Picks");
        eventsTracker.trackEntityFromSource("From Daily Sports Picks", "Added", "Share", event);
    }

    @Override
    public boolean isDrawerEnabled()
    {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if(findViewById(R.id.fragment_container) != null) {
            final String tag = DailySportsFragment.class.getSimpleName();
            DailySportsFragment mainFragment = (DailySportsFragment) getSupportFragmentManager().findFragmentByTag(tag);

            // After recreation the FragmentManager restores the fragment itself, so the method
            // returns before adding one.
            if(savedInstanceState != null) return;

            if(mainFragment == null)
            {
                mainFragment = new DailySportsFragment();
                mainFragment.setArguments(getIntent().getExtras());
                getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, mainFragment, tag).commit();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("Cache", "Daily Sports Picks is now the main screen");
        appCache.put("main_active_screen", DailySportsActivity.class.getName());
    }
}
