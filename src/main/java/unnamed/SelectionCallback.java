/*
 * Turns a picked date into a horizontal scroll offset on the channel guide's layout manager and
 * asks it to lay out again.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import nz.co.qualatix.channelguide.ChannelGuideActivity;
import nz.co.qualatix.channelguide.ChannelGuideLayoutManager;
import org.joda.time.LocalDate;

/** A day picked on the date bar: the guide scrolls to the start of that day. */
public final class SelectionCallback implements Function1<LocalDate, Unit> {
    public final ChannelGuideActivity activity;

    public SelectionCallback(ChannelGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(LocalDate date) {
        ChannelGuideLayoutManager manager = activity.channelGuideFragment.layoutManager;
        // Joda's start of day uses the default time zone; dividing milliseconds by 1000 puts it in
        // the same unit as guideStartSecs.
        long daySeconds = date.toDateTimeAtStartOfDay().getMillis() / 1000L;
        // Seconds since the guide start, times pixels per minute, divided by 60, gives pixels, and
        // the added 0.5 rounds a positive offset to the nearest pixel. For example, 3600 s at 2
        // px/min gives 120.
        manager.setScrollOffset((int) ((daySeconds - manager.guideStartSecs) * manager.pixelsPerMinute() / 60 + 0.5f));
        manager.requestLayout();
        return Unit.INSTANCE;
    }
}
