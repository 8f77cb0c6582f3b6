package nz.co.qualatix.prom.dailysports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.Objects;

import nz.co.qualatix.R;

import unnamed.AppComponent;
import unnamed.BaseFragment;
import unnamed.BasicEvent;
import unnamed.DailySportEmitter;
import unnamed.DailySportsAdapter;
import unnamed.DailySportsClickHandler;
import unnamed.DailySportsState;
import unnamed.EventsTracker;
import unnamed.LayoutInflateHelper;
import unnamed.PromotionRepository;
import unnamed.SessionStore;
import unnamed.TrackingHelper;
import unnamed.dv0;
import unnamed.hm0;
import unnamed.ki0;
import unnamed.mm0;
import unnamed.oj1;
import unnamed.pj1;
import unnamed.ri0;
import unnamed.ui0;
import unnamed.xh0;

/**
 * Daily sports picks list: a single vertical column on phones and a three-column grid on tablets.
 * The host's swipe-to-refresh is turned off while this list is shown.
 */
public class DailySportsFragment extends BaseFragment
{
    public DailySportsAdapter sportsAdapter;
    public PromotionRepository sportsViewModel;
    public EventsTracker dataRepo;
    public TrackingHelper trackingHelper;
    public SessionStore sharedStore;

    @Keep
    public static class DailySportEventMismatchException extends Exception
    {
        public DailySportEventMismatchException(String msg)
        {
            super(msg);
        }
    }

    /**
     * Wraps a DailySportEmitter for the given state with the dv0.c scheduler, then delivers the
     * result via ri0.a().
     */
    public final xh0<BasicEvent> loadEvent(DailySportsState state)
    {
        hm0 maybe = new hm0<>(new DailySportEmitter(this, state));
        ki0 scheduler = dv0.c;
        Objects.requireNonNull(scheduler, "scheduler is null");
        return new mm0<>(maybe, scheduler).c(ri0.a());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Dependencies are set before super.onCreate, as in the activities.
        AppComponent appComponent = (AppComponent) getAppComponent();
        sportsViewModel = appComponent.promotionRepositoryProvider.get();
        dataRepo = appComponent.eventsTrackerProvider.get();
        trackingHelper = appComponent.trackingHelperProvider.get();
        sharedStore = appComponent.sharedStore();

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragmentLayout = inflater.inflate(R.layout.daily_sports_layout, container, false);
        // Uses container's context, so the fragment must be added into a container view. A null
        // container throws here.
        sportsAdapter = new DailySportsAdapter(container.getContext(), new oj1(this));

        sportsAdapter.clickHandler = new DailySportsClickHandler(this);

        RecyclerView dailySportsList = (RecyclerView) fragmentLayout.findViewById(R.id.daily_sports_recycler_view);
        // On tablets the list gets an 8dp margin on every side and a dark grey background behind
        // it.
        if(LayoutInflateHelper.isTablet(fragmentLayout)) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dailySportsList.getLayoutParams();
            int margin = LayoutInflateHelper.dpToPx(dailySportsList, 8);
            params.setMargins(margin, margin, margin, margin);
            fragmentLayout.setBackgroundResource(R.color.darkgrey1);
        }
        if(LayoutInflateHelper.isTablet(fragmentLayout)) {
            dailySportsList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }
        else {
            getActivity();
            dailySportsList.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL, false));
        }
        dailySportsList.setAdapter(sportsAdapter);

        // The host layout may not have a swipe-refresh view. When it does, pulling to refresh is
        // disabled here.
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) getActivity().findViewById(R.id.nzSwipeRefresh);
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setEnabled(false);
        }

        return fragmentLayout;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Requests fresh picks on every resume. The returned disposable is tracked by the base
        // fragment.
        addDisposable(sportsViewModel.refresh().g().h());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Subscribes on every start and delivers updates via ri0.a() before pj1 handles them.
        ui0 d = sportsViewModel.dailySportsSubject.hide().observeOn(ri0.a()).subscribe(new pj1(this));
        disposables.c(d);
    }
}
