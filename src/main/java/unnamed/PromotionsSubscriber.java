package unnamed;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Shows newly published promotions in the detail slider; an unchanged list is left as is. */
public final class PromotionsSubscriber implements Consumer<List<PromotedEvent>> {
    public final PromotionFragment fragment;

    public PromotionsSubscriber(PromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<PromotedEvent> promotions) {
        PromotionAdapter adapter = fragment.adapter;
        if (!promotions.equals(adapter.promotions)) {
            adapter.promotions = promotions;
            adapter.notifyDataSetChanged();
            fragment.recyclerView.scrollToPosition(fragment.currentIndex);
        }
    }
}
