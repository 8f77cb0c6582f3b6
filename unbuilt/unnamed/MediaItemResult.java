/*
 * Sends a media browser result to a ResultReceiver. When flag bit 2 is set, it sends code -1 with
 * no data; otherwise it sends code 0 with the item in a Bundle under "media_item".
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.os.ResultReceiver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media.MediaBrowserServiceCompat;

public class MediaItemResult extends MediaBrowserServiceCompat.Result {
    public final ResultReceiver callback;

    public MediaItemResult(@NonNull MediaBrowserServiceCompat serviceCompat, @NonNull Object what, ResultReceiver callback) {
        super(what);
        this.callback = callback;
    }

    @Override
    public void onResultSent(@Nullable Object what) {
        // A result that is not a MediaItem throws ClassCastException; null passes the cast.
        MediaBrowserCompat.MediaItem mediaItem = (MediaBrowserCompat.MediaItem) what;
        if ((getFlags() & 2) != 0) {
            callback.send(-1, null);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("media_item", mediaItem);
            callback.send(0, bundle);
        }
    }
}
