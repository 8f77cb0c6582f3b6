package unnamed;

import android.widget.Toast;

import nz.co.qualatix.R;
import nz.co.qualatix.prom.dailysports.DailySportsFragment;

public final class DailySportEmitter {

    public final DailySportsFragment fragment;
    public final DailySportsState pick;


    public DailySportEmitter(DailySportsFragment fragment, DailySportsState pick) {
        this.fragment = fragment;
        this.pick = pick;
    }


    /**
     * Emits the event backing the pick. It succeeds with the event when one is found and completes
     * empty when none is. The emitter must be a MaybeCreator.Emitter, or the cast throws.
     */
    public final void emitResult(SingleValueEmitter emitter) {

        DailySportsFragment fragment = this.fragment;
        DailySportsState pick = this.pick;

        BasicEvent backingEvent = fragment.trackingHelper.findEvent(pick.eventId);
        // A missing event is logged and a short toast is shown.
        if (backingEvent == null) {
            Logger3.report("DailySportsFragment", new DailySportsFragment.DailySportEventMismatchException("Unable to get event backing sport pick. dailySportPick=" + pick));
            Toast.makeText(fragment.getContext(), R.string.generic_error, 0).show();
            MaybeCreator.Emitter resultEmitter = (MaybeCreator.Emitter) emitter;
            Object current = resultEmitter.get();
            DisposableStates disposedState = DisposableStates.DISPOSED;
            // getAndSet to DISPOSED lets only one terminal signal through, even under a race. The
            // previous resource is disposed afterwards, even if downstream throws.
            if (current != disposedState) {
                Disposable2 previous = (Disposable2) resultEmitter.getAndSet(disposedState);
                if (previous != disposedState) {
                    try {
                        resultEmitter.downstream.onComplete();
                    } finally {
                        if (previous != null) {
                            previous.dispose();
                        }
                    }
                }
            }
        } else {
            MaybeCreator.Emitter resultEmitter = (MaybeCreator.Emitter) emitter;
            Object current = resultEmitter.get();
            DisposableStates disposedState = DisposableStates.DISPOSED;
            if (current != disposedState) {
                Disposable2 previous = (Disposable2) resultEmitter.getAndSet(disposedState);
                if (previous != disposedState) {
                    try {
                        // Same single-signal guard as above, ending with onSuccess instead of
                        // onComplete.
                        resultEmitter.downstream.onSuccess(backingEvent);
                    } finally {
                        if (previous != null) {
                            previous.dispose();
                        }
                    }
                }
            }
        }
    }
}
