package unnamed;

import io.reactivex.functions.Predicate;
import nz.co.qualatix.main.MainActivity;

public final class UnflaggedFilter implements Predicate<DownloadCallState> {
    public static final UnflaggedFilter INSTANCE = new UnflaggedFilter();

    @Override
    public final boolean test(DownloadCallState downloadCallState) {
        return !downloadCallState.downloading;
    }
}
