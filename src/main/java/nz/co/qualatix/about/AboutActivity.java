/*
 * Shows the about screen in the drawer-based activity with the drawer turned off. onCreate fills
 * the inherited fields from the app component before the superclass setup, then adds one
 * AboutFragment to the container. onResume records this screen as the active one in the app cache.
 */
package nz.co.qualatix.about;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import nz.co.qualatix.R;
import nz.co.qualatix.common.DrawerActivity;
import nz.co.qualatix.tandc.FirstLoadTermsAndConditionsActivity;

import unnamed.AboutFragment;
import unnamed.AppComponent;
import unnamed.DataHolder;

public class AboutActivity extends DrawerActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dependencies come from the component's providers and are assigned before super.onCreate
        // is called.
        AppComponent component = (AppComponent) this.getAppComponent();
        userRepo = component.userRepoProvider.get();
        eventsTracker = component.eventsTrackerProvider.get();
        appCache = component.appCacheProvider.get();
        promotionRepository = component.promotionRepositoryProvider.get();
        instabugUserSync = component.instabugUserSyncProvider.get();
        reminderRepository = component.reminderRepositoryProvider.get();
        remoteRecordDao = component.remoteRecordDaoProvider.get();
        DataHolder dataHolder = component.dataHolderProvider.get();
        drawerMenuItemProvider = component.drawerMenuItemProviderProvider.get();
        remoteConfig = component.remoteConfigProvider.get();
        epgDatabase = component.epgDatabaseProvider.get();
        reminderMenuBuilder = component.reminderMenuBuilder();

        super.onCreate(savedInstanceState);

        if(findViewById(R.id.fragment_container) != null) {
            // On recreation the fragment manager restores the existing fragment, so adding another
            // would stack a duplicate.
            if(savedInstanceState != null) {
                return;
            }

            // The tag lookup guards against a second AboutFragment; a new one receives the
            // launching intent's extras as its arguments.
            AboutFragment about = (AboutFragment) this.getSupportFragmentManager().findFragmentByTag("RemindersActivity.AboutFragment");
            if(about == null) {
                about = new AboutFragment();
                about.setArguments(this.getIntent().getExtras());
                this.getSupportFragmentManager().beginTransaction()
                        .add(R.id.fragment_container, about, "RemindersActivity.AboutFragment")
                        .commit();
            }
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.v("Cache", "About is now the main screen");
        appCache.put("main_active_screen", AboutActivity.class.getName());
    }

    public void onTermsAndConditionsClick(View v) {
        Log.v("About", "onClick");
        // Opens the terms screen with this boolean extra set to true; the key string has to match
        // the one the target activity reads.
        Intent i = new Intent(AboutActivity.this, FirstLoadTermsAndConditionsActivity.class);
        i.putExtra("dont show terms and con buttons", true);
        AboutActivity.this.startActivity(i);
    }

}
