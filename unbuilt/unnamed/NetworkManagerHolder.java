/*
 * Lazily created shared instance owning one NetworkManager, built with the holder and reached
 * through its public field.
 */
package unnamed;

import com.instabug.library.network.NetworkManager;

public class NetworkManagerHolder {
    public NetworkManager networkManager = new NetworkManager();
    public static NetworkManagerHolder sInstance = null;

    public static NetworkManagerHolder getInstance() {
        if (sInstance == null) {
            sInstance = new NetworkManagerHolder();
        }
        return sInstance;
    }

}
