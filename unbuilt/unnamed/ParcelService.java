/*
 * Declares loading of child parcels for an id, delivered through a result sender, and a command
 * call that returns a ServiceResponse.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;

import java.util.List;

public interface ParcelService {
    
    void loadChildren(String id, MediaResultSender<List<Parcel>> mediaResultSender);
    
    ServiceResponse sendCommand(String command, int belongsToVersion, Bundle extras);
    
}
