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
		gridLayoutManager.sliderOffset = visible ? DisplayMetricsUtils.sliderHeight(gridLayoutManager.context) : 0;

		if (sliderVisibilityChanged) {
			owner.gridHolder.gridView.relayout();
		}
	}

	public SliderVisibilityListener(EPGGridFragment owner) {
		this.owner = owner;
	}
}
