/*
 * Base for the app's activities. It hands out the component shared by the application, reports
 * screen views to Firebase Analytics with the activity's class name, and locks any activity that
 * calls through to its onCreate to portrait in automation builds.
 */
package nz.co.qualatix;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;

import nz.co.solrovik.androidutils.ui.DisposableAwareActivity;

import unnamed.AppComponent;
import unnamed.BaseComponent;
import unnamed.BuildMode;
import unnamed.Logger;
import unnamed.Components;

public abstract class BaseActivity extends DisposableAwareActivity {

    public void trackScreen(final String screenName) {
        // The cast throws ClassCastException if the component is not an AppComponent.
        final AppComponent appComponent = (AppComponent) getAppComponent();
        appComponent.getFirebaseAnalytics().setCurrentScreen(this, screenName, getClass().getSimpleName());
    }

    public BaseComponent getAppComponent() {
        return Components.componentFor(getApplicationContext());
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(Log.DEBUG, "BaseActivity", "onCreate");
        if (BuildMode.isAutomation()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
