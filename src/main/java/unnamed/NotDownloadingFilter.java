package unnamed;

import io.reactivex.functions.Predicate;

public final class NotDownloadingFilter implements Predicate<DownloadCallState> {
	// singleton:
	public static final NotDownloadingFilter INSTANCE = new NotDownloadingFilter();

	@Override
	public final boolean test(DownloadCallState state) {
		// Accepts only states that are not downloading.
		return !(state.downloading);
	}
}
