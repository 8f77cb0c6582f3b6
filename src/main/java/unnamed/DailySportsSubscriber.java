/*
 * Consumer that hands each emitted list of picks to the fragment's adapter, replacing what it
 * showed.
 */
package unnamed;

import java.util.List;

import io.reactivex.functions.Consumer;
import nz.co.qualatix.prom.dailysports.DailySportsFragment;

/** Shows the published daily sports picks in the fragment's list. */
public final class DailySportsSubscriber implements Consumer<List<PromotedEvent>> {
    public final DailySportsFragment fragment;

    public DailySportsSubscriber(DailySportsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<PromotedEvent> picks) {
        // setItems keeps this list itself and redraws the whole list.
        fragment.sportsAdapter.setItems(picks);
    }
}
