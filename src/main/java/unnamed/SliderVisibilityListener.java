package unnamed;

import android.util.Log;

import java.util.Objects;

import nz.co.qualatix.epggrid.EPGGridLayoutManager;

public final class SliderVisibilityListener implements PromoSliderUIManager.VisibilityCallback {
	public final EPGGridFragment owner;

	public final void onSliderVisibilityChanged(boolean visible) {
		EPGGridFragment owner = this.owner;
		Objects.requireNonNull(owner);
		Log.v("EPGGridFragment", "Slider visible: " + visible);
		EPGGridLayoutManager gridLayoutManager = owner.gridLayoutManager;
		// Compared before overwriting. The offset is refreshed on every call, but relayout runs
		// only when visibility actually flips.
		boolean sliderVisibilityChanged = visible != gridLayoutManager.sliderVisible;
		gridLayoutManager.sliderVisible = visible;
		// Offset is the slider height while visible and 0 when hidden.
		gridLayoutManager.sliderWidth = visible ? LayoutInflateHelper.getSliderWidth(gridLayoutManager.recyclerView) : 0;

		if (sliderVisibilityChanged) {
			// The cell positions depend on the slider height, so the shown data is laid out again,
			// after the current layout pass (the slider is created inside one).
			owner.recyclerView.post(() -> {
				if (owner.currentData != null) {
					owner.setData(owner.currentData, true, owner.eventSyncController.canLoadMore());
				}
			});
		}
	}

	public SliderVisibilityListener(EPGGridFragment owner) {
		this.owner = owner;
	}
}
