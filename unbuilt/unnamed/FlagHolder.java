/*
 * Lazily created shared instance holding one boolean flag, false until set, read and written
 * directly.
 */
package unnamed;

public class FlagHolder {
    public static FlagHolder sInstance;

    public boolean enabled;

    public static FlagHolder getInstance() {
        if (sInstance == null) {
            sInstance = new FlagHolder();
        }
        return sInstance;
    }

}
