/*
 * Single process-wide instance holding one mutable Intent.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Intent;

@TargetApi(21)
public class IntentHolder {

    public static final IntentHolder INSTANCE = new IntentHolder();
    public Intent intent;

}
