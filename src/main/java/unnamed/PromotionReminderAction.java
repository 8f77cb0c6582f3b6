package unnamed;

import android.view.View;
import android.widget.Toast;

/**
 * Handles a reminder tap on a promotion and returns UnitValue.INSTANCE on every branch.
 */
public final class PromotionReminderAction implements BinaryFunction {
    public final PromotionFragment fragment;

    @Override
    public final Object invoke(Object viewArg, Object promotionArg) {
        PromotionFragment fragment = this.fragment;
        View view = (View) viewArg;
        Promotion promotion = (Promotion) promotionArg;
        EpgEvent event = fragment.eventRepository.getEvent(promotion.eventId);
        UnitValue result;
        // A promotion whose event is missing is logged and shown as a generic error toast instead
        // of being thrown.
        if (event == null) {
            Logger3.log("PromotionFragment",
                    new NullPointerException("Unable to get event backing promotion. promotion=" + promotion));
            Toast.makeText(fragment.getContext(), nz.co.qualatix.R.string.generic_error, Toast.LENGTH_SHORT).show();
            result = UnitValue.INSTANCE;
        } else {
            FragmentHostActivity activity = fragment.getActivity();
            // A detached fragment has no activity, so the tap is dropped silently and no analytics
            // event is sent.
            if (activity == null) {
                result = UnitValue.INSTANCE;
            } else {
                fragment.reminderController.onReminderClicked(activity, event, view);
                AnalyticsTracker.getInstance().trackEvent("From Reminder Button - From Promotional Content Detail", "Tap", "Promotional Content", event);
                result = UnitValue.INSTANCE;
            }
        }
        return result;
    }

    public PromotionReminderAction(PromotionFragment fragment) {
        this.fragment = fragment;
    }
}
