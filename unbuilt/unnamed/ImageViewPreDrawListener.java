/*
 * Holds back an ImageRequest until its ImageView has a real size. The attach listener adds a
 * pre-draw listener whenever the view is attached. Each pre-draw checks the size, and the first
 * pass with both sides positive removes both listeners, clears the reference, resizes the request
 * to the view and loads it with the callback. The view is held weakly, so a pending listener
 * doesn't keep it alive.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageViewPreDrawListener implements ViewTreeObserver.OnPreDrawListener, View.OnAttachStateChangeListener {
    public final ImageRequest request;
    public LoadCallback callback;
    public final WeakReference<ImageView> viewRef;

    public ImageViewPreDrawListener(final ImageRequest request, ImageView imageView, LoadCallback loadCallback) {
        this.request = request;
        viewRef = new WeakReference<>(imageView);
        callback = loadCallback;

        imageView.addOnAttachStateChangeListener(this);

        // An already attached view gets no attach callback, so the pre-draw listener is registered
        // right away.
        if (imageView.getWindowToken() != null) {
            onViewAttachedToWindow(imageView);
        }
    }

    @Override
    public boolean onPreDraw() {
        ImageView imageView = viewRef.get();
        // Returning true never blocks the draw; a collected view leaves nothing to load.
        if (imageView == null) return true;
        ViewTreeObserver viewTreeObserver = imageView.getViewTreeObserver();
        if (!viewTreeObserver.isAlive()) return true;

        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // A 0 by 200 view keeps waiting; a 300 by 200 view resizes the request to 300 by 200.
        if (width > 0 && height > 0) {
            imageView.removeOnAttachStateChangeListener(this);
            viewTreeObserver.removeOnPreDrawListener(this);

            viewRef.clear();

            // Once the view has been measured, resize the request to the view and load it
            final ImageRequest imageRequest = this.request;
            imageRequest.deferred = false;
            imageRequest.data.resize(width, height);
            imageRequest
                .into(imageView, callback);
        }
        return true;
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        view.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        // Only the pre-draw listener is dropped; the attach listener stays, so reattaching
        // registers it again.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
    }
}
