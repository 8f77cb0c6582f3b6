package unnamed;

import androidx.core.util.Pair;
import androidx.lifecycle.Lifecycle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * Auto scrolling of the hero carousel: a tick every AUTO_SCROLL_INTERVAL while the screen is
 * resumed and the slider is not touched, nothing otherwise.
 */
public final class SliderStateMapper implements Function<Pair<Lifecycle.Event, Boolean>, ObservableSource<Long>> {
    public static final SliderStateMapper INSTANCE = new SliderStateMapper();
    public static final long AUTO_SCROLL_INTERVAL = 5000;

    @Override
    public ObservableSource<Long> apply(Pair<Lifecycle.Event, Boolean> state) {
        if (state.first == Lifecycle.Event.ON_RESUME && !state.second) {
            return Observable.interval(AUTO_SCROLL_INTERVAL, PromoSliderUIManager.DEFAULT_TIME_UNIT);
        }
        return Observable.empty();
    }
}
