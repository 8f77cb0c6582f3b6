package unnamed;

import io.reactivex.functions.Predicate;

public final class NotVisibleFilter implements Predicate<DownloadCallState> {
	// singleton:
	public static final NotVisibleFilter INSTANCE = new NotVisibleFilter();

	@Override
	public final boolean test(DownloadCallState state) {
		// Accepts only states that are not downloading.
		return !(state.downloading);
	}
}
