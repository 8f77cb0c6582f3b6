/*
 * Passes each reminder update to the channel guide activity as an RxJava Consumer. It ignores the
 * update's contents and reacts only to its arrival.
 */
package unnamed;

import io.reactivex.functions.Consumer;

import nz.co.qualatix.channelguide.ChannelGuideActivity;

/** Reminders changed: the guide cells are redrawn. */
public final class GuideRemindersConsumer implements Consumer<ReminderRepository.ReminderUpdate> {
    public final ChannelGuideActivity activity;

    public GuideRemindersConsumer(ChannelGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ReminderRepository.ReminderUpdate value) {
        // Redraws everything rather than single items, since no changed ids are read.
        activity.channelGuideFragment.adapter.notifyDataSetChanged();
    }
}
