package unnamed;

import nz.co.qualatix.main.MainActivity;

public final class UnflaggedFilter implements Predicate {
    public static final UnflaggedFilter INSTANCE = new UnflaggedFilter();

    @Override
    public final boolean test(Object obj) {
        DownloadCallState downloadCallState = (DownloadCallState) obj;
        int i = MainActivity.NO_FLAGS;
        return !downloadCallState.downloading;
    }
}
