/*
 * Handler that, once a first message arrives, keeps sending itself a new message every 1000 ms on
 * its looper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class TickHandler extends Handler {

    public TickHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        sendMessageDelayed(obtainMessage(), 1000);
    }

}
