/*
 * Delivers the walk/bike detail fragment's fetch result by writing the fragment's itinerary field
 * and then driving its views, so the field and what is shown stay in step.
 */
package obrenia;

import android.view.View;

import app.progress.NetworkState;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.transitx.simple_trip_plans.entities.SimpleItinerary;
import hu.torsalor.menetrend.ui.main.directions.obrenia_detail.ObreNiaDetailFragment;

/**
 * Shows the outcome of the walk/bike detail screen's fetch: the itinerary, or an error message
 * in place of the list.
 */
public final class ItineraryResultHandler {
    public final ObreNiaDetailFragment fragment;

    public ItineraryResultHandler(ObreNiaDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void onSuccess(SimpleItinerary itinerary) {
        fragment.itinerary = itinerary;
        fragment.showItinerary();
    }

    /**
     * A planner error gets its own message; otherwise connectivity decides between the network
     * error and the offline message. The list stays hidden.
     */
    public void onFailure(Throwable error) {
        // Clearing the field keeps a failed fetch from leaving the previous itinerary on the
        // fragment.
        fragment.itinerary = null;
        fragment.recyclerView.setVisibility(View.GONE);
        int messageRes;
        // Tested before connectivity, so a planner error gets its own message even when the device
        // is also offline.
        if (error instanceof PlannerException) {
            messageRes = R.string.unknown_planner_error;
        } else if (NetworkState.isOnline()) {
            messageRes = R.string.network_planner_error;
        } else {
            messageRes = R.string.no_internet_connection;
        }
        fragment.emptyViewHolder.showError(messageRes);
    }
}
