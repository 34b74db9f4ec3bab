package hu.torsalor.menetrend.ui.main.schedules.detail;

import android.os.Bundle;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import base.BaseFragment;

import callbacks.RelatedRoutesListener;
import callbacks.ScheduleHost;
import callbacks.TodayHeaderListener;

import hu.torsalor.menetrend.ui.common.widget.recycler.TintedRecyclerView;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.schedules.detail.widget.ScheduleView;
import hu.torsalor.menetrend.ui.main.schedules.detail.widget.SwipePagerLayout;
import hu.torsalor.menetrend.ui.main.trip.AgencyInfoDialogFragment;

import listeners.LegendHeaderListener;
import listeners.RouteInformationListener;

import main.ScreenArgsKt;

import transit.api.Agency;
import transit.model.Stop;

/**
 * The route timetable screen: a route's departures at a stop, by direction and day.
 */
public class RouteFragment extends BaseFragment implements SwipePagerLayout.SwipeListener,
        ScheduleView.OnDepartureClickListener, TodayHeaderListener, ScheduleHost, RelatedRoutesListener,
        LegendHeaderListener, RouteInformationListener {
    public SwipePagerLayout pagerLayout;
    public SwipeRefreshLayout refreshLayout;
    public TintedRecyclerView recyclerView;

    public Screen.ScheduleDetailScreen args;
    public RouteAdapter adapter;
    public Stop currentStop;
    /** Start of the shown day in seconds, or -1 for today. */
    public long startTime = -1L;
    public int pageIndex;
    public boolean showAllDay;
    public boolean showTomorrow;
    public boolean limitSchedule = true;
    public boolean legendExpanded;

    public final Refresher scheduleRefresher = new Refresher(this::updateSchedule);
    public final Refresher listRefresher = new Refresher(this::updateList);
    public final TomorrowLoader otherLoader = new TomorrowLoader(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = (Screen.ScheduleDetailScreen) ScreenArgsKt.screenFromBundle(requireArguments());
        if (args.startTime != null) startTime = args.startTime;
        if (args.showAllDay != null) showAllDay = args.showAllDay;
    }

    public boolean isReady() {
        return adapter != null;
    }

    public void updatePage() {
        scheduleRefresher.refresh();
    }

    public void onShowAllDayChanged() {
        limitSchedule = !showAllDay;
    }

    public void updateSchedule() {
    }

    public void updateList() {
    }

    @Override
    public void onAgencyClick(Agency agency) {
        AgencyInfoDialogFragment dialog = new AgencyInfoDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("agency", agency);
        dialog.setArguments(bundle);
        dialog.show(getParentFragmentManager(), "agency_info_dialog");
    }
}
