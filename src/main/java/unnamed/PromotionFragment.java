/*
 * Shows promoted events in a horizontal list and moves through it one item at a time with back and
 * next buttons. onCreate pulls dependencies from the app component. onCreateView builds the list
 * and picks the start position from a cached slider index or the "target_item" argument. It then
 * fills the adapter from the repository's current promotions. onResume starts a load and
 * subscribes to promotion updates on the main thread, handing both to addToPauseDisposables.
 * onSlide keeps currentIndex within the adapter's range and writes it back to the cache under the
 * same key, so a later view creation starts there.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import nz.co.qualatix.R;
import nz.co.qualatix.prom.details.PromotionLayoutManager;

public class PromotionFragment extends BaseContentFragment implements View.OnClickListener {
	public PromotionAdapter adapter;
	public PromotionLayoutManager layoutManager;
	public RecyclerView recyclerView;
	/**
	 * Position shown in the list; onSlide clamps it to 0..itemCount-1, while onCreateView sets it
	 * from the cache or arguments before any clamping.
	 */
	public int currentIndex;
	/**
	 * X of the latest ACTION_DOWN seen by the item touch listener, truncated to int; 0 until the
	 * first touch.
	 */
	public int touchDownX = 0;

	public AppCache cache;
	public PromotionRepository promotionRepository;
	public EventsTracker analytics;
	public EpgDatabase database;
	public ReminderMenuBuilder reminderController;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// All dependencies are assigned before super.onCreate runs.
		AppComponent component = (AppComponent)getAppComponent();
		cache = component.appCacheProvider.get();
		promotionRepository = component.promotionRepositoryProvider.get();
		analytics = component.eventsTrackerProvider.get();
		database = component.epgDatabaseProvider.get();
		reminderController = component.reminderMenuBuilder();

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		int sliderIndex = 0;
		View rootView = inflater.inflate(R.layout.promotion_fragment, container, false);

		rootView.findViewById(R.id.slide_back_view).setOnClickListener(this);
		rootView.findViewById(R.id.slide_next_view).setOnClickListener(this);

		recyclerView = rootView.findViewById(R.id.promotion_recycler_view);

		layoutManager = new PromotionLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);

		recyclerView.setHasFixedSize(true);

		SwipeRefreshLayout swipeRefreshLayout = getActivity().findViewById(R.id.swipe_refresh_layout);
		// findViewById returns null when the activity has no such view, so the disabling step is
		// skipped then.
		if (swipeRefreshLayout != null)
			swipeRefreshLayout.setEnabled(false);

		Bundle args = getArguments();
		// getArguments must be non-null here; getInt yields 0 when the key is absent.
		int targetItem = args.getInt("target_item");
		try {
			// If the stored value cannot be cast and unboxed to an int, the catch leaves
			// sliderIndex at 0.
			sliderIndex = (Integer) cache.get("promotion_slider_index");
		} catch (Exception e) {
			// no usable stored index, keep 0
		}
		currentIndex = sliderIndex;
		// A stored 0 counts as no stored index. For example, cached 0 with target_item 3 starts at
		// 3, while cached 2 wins over target_item 3.
		if (currentIndex == 0) {
			currentIndex = targetItem;
		}
		adapter = new PromotionAdapter(cache, database, analytics);
		adapter.clickCallback = new PromotionReminderAction(this);
		recyclerView.setAdapter(adapter);
		Logger.log(Log.VERBOSE, "PromotionManager", "Getting promotions");
		List<PromotedEvent> promotions = promotionRepository.promotions.getValue();
		// The current value must be non-null because equals is called on it; the adapter is only
		// replaced and redrawn when the lists differ.
		if (!promotions.equals(adapter.promotions)) {
			adapter.promotions = promotions;
			adapter.notifyDataSetChanged();
		}
		recyclerView.scrollToPosition(currentIndex);

		recyclerView.setOnTouchListener(new PromotionTouchListener(this));
		// Records the touch-down X but returns false, so the RecyclerView still handles the whole
		// gesture itself.
		recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
			@Override
			public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent motionEvent) {
				if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
					Log.v("PromotionFragment", "ACTION_DOWN");
					//to get the down position
					touchDownX = (int) motionEvent.getX();
				}
				return false;
			}
		});

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The load result goes to shared singleton handlers, while the second subscription pushes
		// later promotion lists to this fragment on the main thread.
		addToPauseDisposables(promotionRepository.loadPromotions()
				.subscribe(PromotionsLoadedAction.INSTANCE, PromotionErrorHandler.INSTANCE));
		addToPauseDisposables(promotionRepository.promotions.hide()
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new PromotionsSubscriber(this)));
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.slide_back_view:
				// ±100 is exactly the smallest distance onSlide accepts, so each button tap moves
				// one item.
				onSlide(-100);
				break;
			case R.id.slide_next_view:
				onSlide(100);
				break;
		}
	}

	public final void onSlide(int distance) {
		// Magnitudes under 100 count as no move. For example, 60 becomes 0: the index stays, but
		// the scroll, cache write and tracking still run.
		if (Math.abs(distance) < 100)
			distance = 0;

		if (distance > 0) {
			currentIndex ++;
		}
		else if (distance < 0) {
			currentIndex--;
		}
		// The layout manager receives the signed distance after zeroing, not the new index.
		layoutManager.targetPosition = distance;

		// Clamping comes after the step, so next on the last item stays there; with zero items the
		// first clamp gives -1 and the second turns it into 0.
		if (currentIndex >= adapter.getItemCount()) {
			currentIndex = adapter.getItemCount()-1;
		}
		if (currentIndex < 0) {
			currentIndex = 0;
		}

		cache.put("promotion_slider_index", currentIndex);

		recyclerView.smoothScrollToPosition(currentIndex);

		Log.v("PromotionFragment", "Tracking Swipe action in promotion details");
		// Tracked on every call, including zero-distance ones.
		analytics.trackAction("From Promotional Content Detail", "Swipe", "Promotional Content");
	}
}
