package nz.co.qualatix.loading;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import nz.co.qualatix.BaseActivity;
import nz.co.qualatix.R;
import nz.co.qualatix.usersession.LoginActivity;

import unnamed.EpgPreferences;

/**
 * Asks whether the user has Sky and reports the outcome to its caller through the result codes
 * below.
 */
public class DoYouHaveSkyActivity extends BaseActivity {

    public static final int REQUEST_LOGIN = 3;

    /**
     * The user left this screen with the back key.
     */
    public static final int CANCEL = 98;
    /**
     * The user did not login and they do not have Sky TV.
     */
    public static final int RESULT_NO = 99;

    /**
     * The user has chosen to login but did not log in successfully.
     */
    public static final int LOGIN_STARTED = 100;


    /**
     * The user has chosen to login and successfully logged in.
     */
    public static final int LOGIN_SUCCESS = 101;
    public EpgPreferences epgPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        epgPreferences = EpgPreferences.getInstance(this);
        // Defaults to RESULT_NO, so leaving without any explicit choice still reports "no".
        setResult(DoYouHaveSkyActivity.RESULT_NO);

        setContentView(R.layout.do_you_have_sky_activity);


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the login request maps its outcome to a result code. The screen finishes after any
        // returned result.
        if (requestCode == REQUEST_LOGIN) {

            // The login screen reports a successful login with result code 2.
            if (resultCode == 2) {
                setResult(LOGIN_SUCCESS);
            }
            else {
                setResult(LOGIN_STARTED);
            }
        }

        // The screen closes after login whether or not it succeeded.
        finish();
    }

    public void onIHaveSky(View source) {

        Intent i = new Intent(this, LoginActivity.class);
        i.putExtra("isfirstload", true);
        startActivityForResult(i, REQUEST_LOGIN);
    }

    public void onIDontHaveSky(View source) {

        setResult(RESULT_NO);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back records firstload as true and reports CANCEL. LoadingActivity's LOGIN branch
        // finishes on any code other than the three it retries on, including CANCEL.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SharedPreferences.Editor editor = epgPreferences.preferences.edit();
            editor.putBoolean("firstload", true);
            editor.apply();
            setResult(CANCEL);
            finish();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
