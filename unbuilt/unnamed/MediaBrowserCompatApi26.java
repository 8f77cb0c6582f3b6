/*
 * Adapts the platform media browser service's children-loading callback to a callback interface
 * that receives the result wrapped in a ResultHolder. A static block looks up the private mFlags
 * field of MediaBrowserService.Result by reflection once per class load.
 */
package unnamed;

import android.content.Context;
import android.media.browse.MediaBrowser;
import android.os.Bundle;
import android.service.media.MediaBrowserService;
import android.support.v4.media.session.MediaSessionCompat;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.List;

public class MediaBrowserCompatApi26 {

    public static Field flagsField;

    static {
        try {
            // If the field does not exist, only a warning is logged and flagsField stays null, so
            // code that reads it must handle null.
            flagsField = MediaBrowserService.Result.class.getDeclaredField("mFlags");
            flagsField.setAccessible(true);
        } catch (NoSuchFieldException ex) {
            Log.w("MBSCompatApi26", ex);
        }
    }

    public interface BrowserCallbacks extends ParcelLoader {
        void loadChildren(String parentId, MediaBrowserCompatApi26.ResultHolder resultHolder, Bundle options);
    }

    public static class ResultHolder {
        public MediaBrowserService.Result result;

        public ResultHolder(MediaBrowserService.Result result) {
            this.result = result;
        }
    }

    public static class Api26Impl extends BrowserServiceWrapper {

        public Api26Impl(Context context, BrowserCallbacks callbacks) {
            super(context, callbacks);
        }

        @Override
        public void onLoadChildren(String parentId, MediaBrowserService.Result<List<MediaBrowser.MediaItem>> result, Bundle options) {
            MediaSessionCompat.a(options);
            // The cast relies on the inherited callbacks field holding the object passed to this
            // class's constructor, which is typed BrowserCallbacks.
            BrowserCallbacks callbacks = (BrowserCallbacks) this.callbacks;
            callbacks.loadChildren(parentId, new ResultHolder(result), options);
        }
    }
}
