/*
 * Boots the app under Robolectric from the launcher intent in its manifest, then follows the
 * activity starts inside its own package until three consecutive rounds bring none. It then prints
 * every visible text on the final screen and saves a PNG of it to target/start-screen.png.
 */
package nz.co.qualatix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, with Robolectric as the host: starts the stand-in back end, then the app through the
 * launcher activity of its manifest, follows the activities it starts until the screen settles,
 * prints the text on the screen and writes target/start-screen.png. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // Reading SERVER starts the test back end and writes the app settings before any activity
        // is built.
        System.out.println("Stand-in back end: " + TestBackend.SERVER.url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = Robolectric.buildActivity(launcher(launch), launch).setup().get();
        // settled counts consecutive quiet rounds, and a new in-package activity resets it to 0.
        // Each round advances the main looper clock one second and sleeps half a second of real
        // time, so at least 1.5 s of wall time passes.
        for (int settled = 0; settled < 3; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(500);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Starts aimed at other packages or without a component are counted as quiet rounds.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                screen = Robolectric.buildActivity(launcher(next), next).setup().get();
                settled = 0;
            } else {
                settled++;
            }
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getName());
        printText(root);
        // The bitmap takes the decor view's laid-out size, which the w411dp-h731dp qualifier
        // fixes.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcher(Intent intent) throws ClassNotFoundException {
        // The activity class is loaded by the name in the intent's component. The loop only passes
        // intents whose component is set.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private static void printText(View view) {
        // A view that is not visible hides its whole subtree, because its children are never
        // visited.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printText(((ViewGroup) view).getChildAt(i));
        }
    }
}
