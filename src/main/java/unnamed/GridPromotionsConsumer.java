package unnamed;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Passes the loaded promotions to the grid's carousel, which hides itself when there are none. */
public final class GridPromotionsConsumer implements Consumer<List<PromotedEvent>> {
    public final EPGGridFragment fragment;

    public GridPromotionsConsumer(EPGGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<PromotedEvent> promotions) {
        fragment.gridAdapter.promotionSliderManager.setPromotions(promotions);
    }
}
