package unnamed;

import java.util.List;

import io.reactivex.functions.Consumer;

/** Favourite channel ids changed: the channel slider shows the new favourites. */
public final class UpdatesObserver implements Consumer<List<String>> {
    public final ChannelGuideFragment fragment;

    public UpdatesObserver(ChannelGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<String> ids) {
        fragment.highlightChannels(ids);
    }
}
