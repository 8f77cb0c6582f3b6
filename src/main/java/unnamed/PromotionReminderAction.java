/*
 * Looks up the event behind a tapped promotion. If the event is found and the fragment is attached
 * to an activity, it opens the reminder menu anchored on the tapped view and records an analytics
 * tap.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Handles a reminder tap on a promotion and returns Unit.INSTANCE on every branch.
 */
public final class PromotionReminderAction implements Function2<View, PromotedEvent, Unit> {
    public final PromotionFragment fragment;

    @Override
    public final Unit invoke(View viewArg, PromotedEvent promotionArg) {
        PromotionFragment fragment = this.fragment;
        View view = viewArg;
        PromotedEvent promotion = promotionArg;
        BasicEvent event = fragment.database.getBasicEvent(promotion.eventId);
        Unit result;
        // A missing event is logged as an exception and reported to the user with a short toast,
        // and no menu is shown.
        if (event == null) {
            Logger.logException("PromotionFragment",
                    new NullPointerException("Unable to get event backing promotion. promotion=" + promotion));
            Toast.makeText(fragment.getContext(), nz.co.qualatix.R.string.generic_error, Toast.LENGTH_SHORT).show();
            result = Unit.INSTANCE;
        } else {
            FragmentActivity activity = fragment.getActivity();
            // A null activity means the fragment is not attached, so the tap is ignored without
            // any message.
            if (activity == null) {
                result = Unit.INSTANCE;
            } else {
                fragment.reminderController.showReminderMenu(activity, event, view);
                // Analytics is recorded only after the menu has been requested, so ignored or
                // failed taps are not tracked.
                fragment.analytics.trackEntityFromSource("From Reminder Button - From Promotional Content Detail", "Tap", "Promotional Content", event);
                result = Unit.INSTANCE;
            }
        }
        return result;
    }

    public PromotionReminderAction(PromotionFragment fragment) {
        this.fragment = fragment;
    }
}
