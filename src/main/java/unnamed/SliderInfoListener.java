package unnamed;

import android.view.View;

/** The info button of a hero-carousel item: passes the item to the slider's action listener. */
public final class SliderInfoListener implements View.OnClickListener {
    public final PromotionSliderAdapter adapter;
    public final PromotionSliderAdapter.PromotionViewHolder holder;
    public final int position;

    public SliderInfoListener(PromotionSliderAdapter adapter, PromotionSliderAdapter.PromotionViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onAction(holder.itemView, position);
        }
    }
}
