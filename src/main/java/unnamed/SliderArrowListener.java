package unnamed;

import android.view.View;

/** An arrow of the hero carousel: flashes the arrow and moves the slider to the promotion beside. */
public final class SliderArrowListener implements View.OnClickListener {
    public final PromotionSliderAdapter adapter;
    public final int targetPosition;

    public SliderArrowListener(PromotionSliderAdapter adapter, int targetPosition) {
        this.adapter = adapter;
        this.targetPosition = targetPosition;
    }

    @Override
    public void onClick(View view) {
        adapter.fadeIn(view);
        if (adapter.scrollListener != null) {
            adapter.scrollListener.scrollTo(targetPosition);
        }
    }
}
