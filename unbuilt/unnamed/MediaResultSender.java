/*
 * Adapts marshalled media items to a MediaBrowserService.Result. A list of Parcels becomes a list
 * of MediaItems, a single Parcel becomes one MediaItem, and any other value sends null.
 */
package unnamed;

import android.media.browse.MediaBrowser;
import android.os.Parcel;
import android.service.media.MediaBrowserService;

import java.util.ArrayList;
import java.util.List;

public class MediaResultSender<T> {

    public MediaBrowserService.Result result;

    public MediaResultSender(MediaBrowserService.Result result) {
        this.result = result;
    }

    public void sendResult(T t) {
        // A List is cast to a list of Parcels. Elements of any other type fail with
        // ClassCastException in transform.
        if (t instanceof List) {
            result.sendResult(transform((List) t));
        } else if (t instanceof Parcel) {
            ((Parcel) t).setDataPosition(0);
            result.sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel((Parcel) t));
            ((Parcel) t).recycle();
        } else {
            result.sendResult(null);
        }
    }

    private List<MediaBrowser.MediaItem> transform(List<Parcel> parcels) {
        if (parcels == null) {
            return null;
        } else {
            List<MediaBrowser.MediaItem> mediaItems = new ArrayList();
            for (Parcel parcel : parcels) {
                // Each parcel is rewound to the start before it is read and recycled right after.
                // The caller must not use the parcels again.
                parcel.setDataPosition(0);
                mediaItems.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                parcel.recycle();
            }
            return mediaItems;
        }
    }
}
