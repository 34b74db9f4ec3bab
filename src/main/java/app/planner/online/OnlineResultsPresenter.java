/*
 * Planner presenter for online search results, built on an OnlineDataSource and titled with the
 * online results string resource.
 */
package app.planner.online;

import android.content.Context;

import app.planner.PlannerPresenter;

import hu.torsalor.menetrend.szeged.R;

public final class OnlineResultsPresenter extends PlannerPresenter {

    public OnlineResultsPresenter(Context context, OnlineDataSource source) {
        super(context, source, R.string.planner_results_online);
    }
}
