/*
 * Shows promoted daily sports events in a RecyclerView. onCreate takes the promotion repository,
 * events tracker, database and reminder menu builder from the app component before the base
 * onCreate, and onCreateView builds the adapter with a click handler and uses a three-column grid
 * on tablets or a vertical list otherwise. Each onStart subscribes a DailySportsSubscriber to the
 * repository's daily sports subject, disposed with the stop disposables, and each onResume starts
 * a repository refresh whose errors are dropped, disposed with the pause disposables. loadEvent
 * turns a PromotedEvent into a BasicEvent off the main thread.
 */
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

import nz.co.qualatix.R;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppComponent;
import unnamed.BaseFragment;
import unnamed.BasicEvent;
import unnamed.DailySportEmitter;
import unnamed.DailySportsAdapter;
import unnamed.DailySportsClickHandler;
import unnamed.DailySportsSubscriber;
import unnamed.EpgDatabase;
import unnamed.PromotionRepository;
import unnamed.EventsTracker;
import unnamed.LayoutInflateHelper;
import unnamed.PromotedEvent;
import unnamed.ReminderMenuBuilder;

public class DailySportsFragment extends BaseFragment
{
    public DailySportsAdapter sportsAdapter;
    public PromotionRepository promotionRepository;
    public EventsTracker eventsTracker;
    public EpgDatabase epgDatabase;
    public ReminderMenuBuilder reminderMenuBuilder;

    @Keep
    public static class DailySportEventMismatchException extends Exception
    {
        public DailySportEventMismatchException(String msg)
        {
            super(msg);
        }
    }

    /**
     * Wraps a DailySportEmitter for the given state on the io scheduler, then delivers the
     * result on the main thread.
     */
    public final Maybe<BasicEvent> loadEvent(PromotedEvent state)
    {
        // Nothing runs here: the emitter's work happens once for each subscription to the returned
        // Maybe.
        Maybe<BasicEvent> maybe = Maybe.create(new DailySportEmitter(this, state));
        return maybe.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Dependencies are set before super.onCreate, so they are ready if the base class uses
        // them during its own onCreate.
        AppComponent appComponent = (AppComponent) getAppComponent();
        promotionRepository = appComponent.promotionRepositoryProvider.get();
        eventsTracker = appComponent.eventsTrackerProvider.get();
        epgDatabase = appComponent.epgDatabaseProvider.get();
        reminderMenuBuilder = appComponent.reminderMenuBuilder();

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View fragmentLayout = inflater.inflate(R.layout.daily_sports_layout, container, false);
        // container must be non-null, because its context is used to build the adapter.
        sportsAdapter = new DailySportsAdapter(container.getContext(), epgDatabase);

        sportsAdapter.clickHandler = new DailySportsClickHandler(this);

        RecyclerView dailySportsList = fragmentLayout.findViewById(R.id.daily_sports_recycler_view);
        // On tablets the list gets equal margins from 8 passed through dpToPx, and the layout a
        // dark background; the cast expects the list's parent to be a RelativeLayout.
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
            dailySportsList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        }
        dailySportsList.setAdapter(sportsAdapter);

        // The swipe layout is looked up in the host activity, not in this fragment's view, and
        // disabled so pull-to-refresh cannot start on this screen; a layout without it is
        // tolerated.
        SwipeRefreshLayout swipeRefreshLayout = getActivity().findViewById(R.id.nzSwipeRefresh);
        if(swipeRefreshLayout != null){
            swipeRefreshLayout.setEnabled(false);
        }

        return fragmentLayout;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // onErrorComplete turns a failed refresh into normal completion, so the empty subscribe()
        // never receives an error.
        addToPauseDisposables(promotionRepository.refresh().onErrorComplete().subscribe());
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Subscribes on every start and delivers updates on the main thread to the adapter.
        Disposable d = promotionRepository.dailySportsSubject.hide().observeOn(AndroidSchedulers.mainThread()).subscribe(new DailySportsSubscriber(this));
        getOnStopDisposables().add(d);
    }
}
