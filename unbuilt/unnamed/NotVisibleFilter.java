package unnamed;

public final class NotVisibleFilter implements ItemFilter {
	// singleton:
	public static final NotVisibleFilter INSTANCE = new NotVisibleFilter();

	@Override
	public final boolean accept(Object calleeState) {
		// Accepts only states that are not downloading. Any other input type throws
		// ClassCastException.
		DownloadCallState state = (DownloadCallState) calleeState;
		return !(state.downloading);
	}
}
