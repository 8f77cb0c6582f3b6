/*
 * Pairs an executor with a DiffUtil item callback for list diffing. The nested Builder keeps only
 * the callback per instance, plus a lock and a default executor declared static.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.concurrent.Executor;

public final class ListConfig<T> {

    public final Executor executor;

    public final DiffUtil.ItemCallback<T> diffCallback;

    public ListConfig(@NonNull Executor executor, @NonNull Executor backgroundThreadExecutor,
                       @NonNull DiffUtil.ItemCallback<T> diffCallback) {
        this.executor = backgroundThreadExecutor;
        this.diffCallback = diffCallback;
    }

    public static final class Builder<T> {

        public Executor executor;

        /**
         * Static, so one lock and one default executor are shared by every Builder regardless of
         * T.
         */
        public static final Object LOCK = new Object();
        public static Executor defaultExecutor;

        public final DiffUtil.ItemCallback<T> diffCallback;

        public Builder(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
            this.diffCallback = diffCallback;
        }
    }

}
