package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A channel picked in the guide's slider: the fragment's channel callback shows its guide.
 */
public final class SliderChannelSelectListener implements Function1<ItemWrapper, Unit> {
    public final ChannelGuideFragment fragment;

    public SliderChannelSelectListener(ChannelGuideFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(ItemWrapper itemWrapper) {
        if (fragment.channelCallback != null) {
            fragment.channelCallback.invoke(itemWrapper.item);
        }
        return Unit.INSTANCE;
    }
}
