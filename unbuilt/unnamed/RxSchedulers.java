/*
 * Provides one shared transformer that subscribes upstream on IoSchedulers.IO and delivers results
 * on the Android main thread, for both Observable and Single sources.
 */
package unnamed;

import unnamed.Observable;
import unnamed.ObservableSource;
import io.reactivex.ObservableTransformer;
import unnamed.Single;
import unnamed.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxSchedulers {

    public static final IoMainTransformer IO_MAIN = new IoMainTransformer<>();

    public static class IoMainTransformer<T> implements
        ObservableTransformer<T, T>,
        UpstreamTransformer<T, T> {

        @Override
        public ObservableSource<T> apply(final Observable<T> upstream) {
            // `subscribeOn` puts the upstream work on the IO scheduler, and `observeOn` moves
            // downstream delivery to the main thread, wherever the call is made.
            return upstream
                .subscribeOn(IoSchedulers.IO)
                .observeOn(AndroidSchedulers.mainThread());
        }

        public SingleSource<T> applyIoMain(Single<T> upstream) {
            return upstream
                .subscribeOn(IoSchedulers.IO)
                .observeOn(AndroidSchedulers.mainThread());
        }
    }
}
