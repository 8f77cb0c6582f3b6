/*
 * Drives a promotions carousel shown in a RecyclerView. setPromotions fills the adapter, jumps far
 * into the adapter's position range, wires the click and scroll listeners, shows or hides the
 * slider and subscribes to lifecycle events combined with touch state. The touchListener, once
 * attached to a view, turns horizontal finger travel into one-step moves through handleScroll.
 * handleScroll clamps currentPosition, saves it to the cache and smooth-scrolls. recyclerView must
 * be assigned before setPromotions does anything beyond disposing the previous subscription.
 */
package unnamed;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.util.Pair;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Manager for promotions advert slider.
 *
 */
public class PromoSliderUIManager {
    public static final TimeUnit DEFAULT_TIME_UNIT = TimeUnit.MILLISECONDS;
    public final AppCache cache;
    public final PromotionRepository promotionsRepository;
    public final Observable<Lifecycle.Event> lifecycleEvents;
    public final DataHolder displayConfig;
    public final EventsTracker analytics;
    public PromotionSliderAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * May be null; the touch listener checks for that each time before cancelling or uncancelling
     * it.
     */
    public ReadyStateChecker autoScroller;
    /**
     * Starts as false so that combineLatest in setPromotions can emit on the first lifecycle event
     * before any touch; it is true while a finger is down.
     */
    public BehaviorSubject<Boolean> touchState = BehaviorSubject.createDefault(false);
    /**
     * setPromotions disposes this at the start of every call, including a call that then returns
     * early, so repeated calls do not stack subscriptions.
     */
    public Disposable subscription;
    /**
     * Adapter position of the shown promotion, shared by setPromotions and handleScroll, which
     * both save it under "promotion_slider_index".
     */
    public int currentPosition;
    public VisibilityCallback visibilityListener;

    public final View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Where the finger went down, in whole pixels of the view; MOVE and UP measure their
        // distances from here.
        public int downX = 0;
        public int downY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchState.onNext(true);
                    // Stops the parent from intercepting while the finger is down, so an enclosing
                    // scrolling view does not take over a horizontal swipe.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    // While the slider is touched, the auto scroller is marked cancelled and its
                    // callback is notified; CANCEL and UP undo both.
                    if (autoScroller != null) {
                        autoScroller.setCancelled(true);
                        autoScroller.notifyCallback();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The horizontal distance is positive when the finger moved left, and the
                    // vertical distance is positive when it moved down.
                    int moveScrollDistance = (int) (downX - event.getX());
                    int moveVerticalScrollDistance = (int) (event.getY() - downY);
                    // A mainly vertical drag, e.g. 10 px across and 60 px down (60 > 50), passes
                    // the horizontal distance to handleScroll and lets the parent intercept again.
                    if (Math.abs(moveVerticalScrollDistance) > Math.abs(moveScrollDistance * 5)) {
                        handleScroll(moveScrollDistance);
                        //Let vertical recycler grab touches
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    touchState.onNext(false);
                    if (autoScroller != null) {
                        autoScroller.setCancelled(false);
                        autoScroller.notifyCallback();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    touchState.onNext(false);
                    v.getParent().requestDisallowInterceptTouchEvent(false);

                    int upScrollDistance = downX - (int) event.getX();
                    int upVerticalScrollDistance = downY - (int) event.getY();
                    if (autoScroller != null) {
                        autoScroller.setCancelled(false);
                        autoScroller.notifyCallback();
                    }
                    // Example: a finger that goes down at x 400 and is released at x 250 gives
                    // 150, one step to the next position. A 60 px swipe is under handleScroll's
                    // 100 px limit and moves nothing.
                    handleScroll(upScrollDistance);
                    // For example, 4 px across and 3 px down total 7, which is under 10, so the
                    // click listener set in setPromotions fires.
                    if (Math.abs(upScrollDistance) + Math.abs(upVerticalScrollDistance) < 10) {
                        //Was not scrolled, click event
                        v.performClick();
                    }
                    break;

            }
            //handled
            return true;
        }
    };

    /**
     * Builds the adapter at once; recyclerView, autoScroller and visibilityListener are left for
     * the caller to assign.
     */
    public PromoSliderUIManager(AppCache cache,
                                PromotionRepository promotionsRepository, Observable<Lifecycle.Event> lifecycleEvents,
                                DataHolder displayConfig, EventsTracker analytics,
                                EpgDatabase database) {
        this.cache = cache;
        this.promotionsRepository = promotionsRepository;
        this.lifecycleEvents = lifecycleEvents;
        this.displayConfig = displayConfig;
        this.analytics = analytics;
        this.adapter = new PromotionSliderAdapter(cache, database);
    }

    public void setPromotions(List<PromotedEvent> promotions) {
        Log.v("PromSliderUIManager", "setPromotions called");
        if (subscription != null) {
            subscription.dispose();
            subscription = null;
        }
        if (recyclerView == null) {
            return;
        }
        // A null or empty list hides the slider and leaves currentPosition unchanged.
        if (promotions == null || promotions.isEmpty()) {
            Log.i("PromSliderUIManager", "Setting slider to GONE");
            recyclerView.setVisibility(View.GONE);
            if (visibilityListener != null) {
                visibilityListener.onSliderVisibilityChanged(false);
            }
        } else {
            PromotionSliderAdapter adapter = this.adapter;
            Objects.requireNonNull(adapter);
            adapter.columnCount = promotions.size();
            adapter.promotions = promotions;
            this.adapter.notifyDataSetChanged();
            int count = promotions.size();
            // Only a first fill of two or more items jumps, to the smallest multiple of count
            // above 1073741823, e.g. 4 items give 1073741824. handleScroll clamps to getItemCount()
            // minus 1, so the count must exceed it.
            if (currentPosition == 0 && count != 1) {
                // start far into the looping range, on the first promotion
                currentPosition = count - 1073741823 % count + 1073741823;
            }
            Log.i("PromSliderUIManager", "Scrolling to " + currentPosition);
            cache.put("promotion_slider_index", currentPosition);
            recyclerView.scrollToPosition(currentPosition);
            //Setup adapter
            PromotionSliderAdapter sliderAdapter = this.adapter;
            // The scroll and action listeners are replaced on every non-empty call, and each new
            // one is bound to this manager.
            sliderAdapter.scrollListener = new SliderScrollListener(this);
            SliderActionListener actionListener = new SliderActionListener(this);
            sliderAdapter.actionListener = actionListener;
            // a tap that did not scroll arrives as a click on the slider (see touchListener)
            recyclerView.setOnClickListener(actionListener);
            //Start showing the slider
            Log.i("PromSliderUIManager", "Setting slider to VISIBLE");
            // The callback hears true before the view becomes visible, and it hears false only
            // after the view is hidden.
            if (visibilityListener != null) {
                visibilityListener.onSliderVisibilityChanged(true);
            }

            recyclerView.setVisibility(View.VISIBLE);

            //Linking lifecycleEvents from lifecycle activity, and touchState
            subscription = Observable.combineLatest(lifecycleEvents, touchState, Pair::new)
                    .switchMap(SliderStateMapper.INSTANCE)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SliderStateConsumer(this));

            // lay out the slider's children once the display settings ask for it
            View slider = recyclerView;
            DataHolder.Settings settings = displayConfig.settings;
            if (settings.enabled) {
                slider.getViewTreeObserver().addOnGlobalLayoutListener(new AlignLayoutListener(slider, settings));
            }
        }
    }

    /**
     * Moves currentPosition at most one step per call. A distance under 100 in magnitude counts as
     * none, a positive distance goes to the next position and a negative one to the previous. So
     * 150 gives +1, -300 gives -1 and 99 gives 0.
     */
    public final void handleScroll(int scrollDistance) {
        int limit = 100;
        if (Math.abs(scrollDistance) < limit) {
            scrollDistance = 0;
        }
        if (scrollDistance > 0) {
            Log.v("PromSliderUIManager", "Scrolled to right");
            currentPosition++;
        } else if (scrollDistance < 0) {
            currentPosition--;
            Log.v("PromSliderUIManager", "Scrolled to left");
        } else {
            Log.v("PromSliderUIManager", "Not scrolled at all");
        }
        // Keeps the position within 0 to getItemCount() minus 1; with a count of 0 it ends at 0.
        if (currentPosition >= adapter.getItemCount()) {
            currentPosition = adapter.getItemCount() - 1;
        }
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        Log.v("PromSliderUIManager", "Target position: " + currentPosition);
        cache.put("promotion_slider_index", currentPosition);
        Log.v("PromSliderUIManager", "Tracking Swipe action in promotions carousel");
        // The swipe is tracked on any call while a recyclerView is set, including a call whose
        // distance was zeroed.
        if (recyclerView != null) {
            analytics.trackAction("From Hero Carousel", "Swipe", "Promotional Content");
        }
        recyclerView.smoothScrollToPosition(currentPosition);
    }

    /**
     * Told false when a null or empty list hides the slider, and true when promotions are shown.
     */
    public interface VisibilityCallback {
        void onSliderVisibilityChanged(boolean visible);
    }
}
