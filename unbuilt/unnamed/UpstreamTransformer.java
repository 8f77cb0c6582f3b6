package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public interface UpstreamTransformer<Upstream, Downstream> {

    /**
     * Converts an Observable of Upstream items into an ObservableSource of Downstream items.
     */
    ObservableSource<Downstream> transform(Observable<Upstream> upstream);
}
