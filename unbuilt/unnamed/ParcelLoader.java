/*
 * Loads the Parcel for a media id and delivers it through a MediaResultSender.
 */
package unnamed;

import android.os.Parcel;

public interface ParcelLoader extends ParcelService {

    void getParcel(String mediaId, MediaResultSender<Parcel> result);

}
