package unnamed;

import io.reactivex.functions.Predicate;
import nz.co.qualatix.main.MainActivity;

public final class NotDownloadingFilter implements Predicate<DownloadCallState> {
    public static final NotDownloadingFilter INSTANCE = new NotDownloadingFilter();

    @Override
    public final boolean test(DownloadCallState downloadCallState) {
        return !downloadCallState.downloading;
    }
}
