/*
 * Owns a NetworkManager built in its constructor, plus a static slot for a shared holder instance.
 */
package unnamed;

import com.instabug.library.network.NetworkManager;

public class NetworkManagerHolder2 {
    public static NetworkManagerHolder2 instance;

    public NetworkManager networkManager;

    public NetworkManagerHolder2() {
        networkManager = new NetworkManager();
    }

}
