/*
 * Extends TripController with the found paths and a message built from a Context, both of which
 * PlannerPresenter reads.
 */
package app.planner;

import android.content.Context;

import java.util.List;

import transit.model.PathInfo;

import trips.TripController;

public interface PlannerSource extends TripController {
    List<PathInfo> getPathInfos();

    String getMessage(Context context);
}
