/*
 * Advances the carousel index, stores it in the cache under promotion_slider_index, and
 * smooth-scrolls the RecyclerView to it.
 */
package unnamed;

import io.reactivex.functions.Consumer;

/** Each auto-scroll tick moves the hero carousel on by one promotion. */
public final class SliderStateConsumer implements Consumer<Long> {
    public final PromoSliderUIManager manager;

    public SliderStateConsumer(PromoSliderUIManager manager) {
        this.manager = manager;
    }

    @Override
    public void accept(Long tick) {
        // Skips the tick when there is no RecyclerView or no items, which also keeps
        // getItemCount() - 1 from going negative.
        if (manager.recyclerView == null || manager.adapter.getItemCount() == 0) {
            return;
        }
        // Clamped to the last index, so at the end the position stays put; with 4 items, 3 stays
        // 3.
        manager.currentPosition = Math.min(manager.currentPosition + 1, manager.adapter.getItemCount() - 1);
        manager.cache.put("promotion_slider_index", manager.currentPosition);
        manager.recyclerView.smoothScrollToPosition(manager.currentPosition);
    }
}
