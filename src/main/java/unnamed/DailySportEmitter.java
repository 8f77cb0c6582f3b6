/*
 * Turns a daily sports pick into an RxJava Maybe source. When subscribed, it looks up the pick's
 * event id in the fragment's EPG database.
 */
package unnamed;

import android.widget.Toast;

import io.reactivex.MaybeEmitter;
import io.reactivex.MaybeOnSubscribe;

import nz.co.qualatix.R;
import nz.co.qualatix.prom.dailysports.DailySportsFragment;

public final class DailySportEmitter implements MaybeOnSubscribe<BasicEvent> {

    public final DailySportsFragment fragment;
    public final PromotedEvent pick;


    public DailySportEmitter(DailySportsFragment fragment, PromotedEvent pick) {
        this.fragment = fragment;
        this.pick = pick;
    }


    /**
     * Emits the event backing the pick. It succeeds with the event when one is found and completes
     * empty when none is.
     */
    @Override
    public final void subscribe(MaybeEmitter<BasicEvent> emitter) {


        BasicEvent backingEvent = fragment.epgDatabase.getBasicEvent(pick.eventId);
        // A missing event does not fail the Maybe. It is reported as a mismatch, a short generic
        // error toast is shown, and the Maybe completes empty, so downstream gets neither a value
        // nor an error.
        if (backingEvent == null) {
            Logger.report("DailySportsFragment", new DailySportsFragment.DailySportEventMismatchException("Unable to get event backing sport pick. dailySportPick=" + pick));
            Toast.makeText(fragment.getContext(), R.string.generic_error, Toast.LENGTH_SHORT).show();
            emitter.onComplete();
        } else {
            emitter.onSuccess(backingEvent);
        }
    }
}
