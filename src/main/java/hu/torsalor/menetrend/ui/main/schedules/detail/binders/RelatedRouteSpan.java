/*
 * Makes a related route clickable inside text. A click logs the tap and opens the schedule detail
 * screen for that route, at the stop and start time that the owning RouteFragment currently shows.
 * The span reads its holder's listener only when clicked, and that listener must be a
 * RouteFragment.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import android.text.style.ClickableSpan;
import android.view.View;

import analytics.AnalyticsManager;

import listeners.RelatedRoutesListener;

import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.schedules.detail.RouteFragment;

import transit.api.Route;

public class RelatedRouteSpan extends ClickableSpan {

    public final RelatedRoutesItemBinder.ViewHolder holder;
    public final Route route;

    public RelatedRouteSpan(RelatedRoutesItemBinder.ViewHolder holder, Route route) {
        this.holder = holder;
        this.route = route;
    }

    @Override
    public void onClick(View widget) {
        RelatedRoutesListener listener = this.holder.listener;
        Route route = this.route;
        // Throws ClassCastException if the holder's listener is not a RouteFragment.
        RouteFragment rf = (RouteFragment) listener;
        AnalyticsManager.INSTANCE.logListItemClick("related");

        String regionId = rf.args.regionId;
        int routeId = route.getNativeId();
        int stopId = rf.currentStop.getNativeId();
        long time = rf.startTime;
        // A startTime of -1 marks that no start time was chosen, and it is passed on as null.
        Long startTime = time != -1L ? Long.valueOf(time) : null;

        Screen.ScheduleDetailScreen screen = new Screen.ScheduleDetailScreen(regionId, new int[]{routeId}, null, Integer.valueOf(stopId), null,
                startTime, null, Boolean.TRUE);

        MainActivity.switchToView(rf.requireActivity(), screen, null, false);
    }
}
