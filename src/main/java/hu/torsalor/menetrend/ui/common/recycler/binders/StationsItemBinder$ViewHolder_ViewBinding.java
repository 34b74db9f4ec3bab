/*
 * Finds each view of a station row by id inside the given root view and stores it in the matching
 * field of StationsItemBinder.ViewHolder. Every lookup is required, so a layout that lacks one of
 * these ids fails as the holder is built. The castView calls also fail when the view found is not
 * a TextView, CompassView or ViewGroup as the field needs.
 */
package hu.torsalor.menetrend.ui.common.recycler.binders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.stops.common.widget.CompassView;

import butterknife.internal.Utils;

public class StationsItemBinder$ViewHolder_ViewBinding implements Unbinder {
   public StationsItemBinder$ViewHolder_ViewBinding(StationsItemBinder.ViewHolder target, View source) {
      // The string argument names the field in the error raised when the id is not found.
      target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
      target.stationNameView = Utils.castView(Utils.findRequiredView(source, R.id.station_name, "field 'stationNameView'"), R.id.station_name, "field 'stationNameView'", TextView.class);
      target.stationDistanceView = Utils.castView(Utils.findRequiredView(source, R.id.station_distance, "field 'stationDistanceView'"), R.id.station_distance, "field 'stationDistanceView'", TextView.class);
      target.stationDirectionView = Utils.castView(Utils.findRequiredView(source, R.id.station_direction, "field 'stationDirectionView'"), R.id.station_direction, "field 'stationDirectionView'", CompassView.class);
      target.departuresContainer = Utils.castView(Utils.findRequiredView(source, R.id.departures, "field 'departuresContainer'"), R.id.departures, "field 'departuresContainer'", ViewGroup.class);
      target.emptyView = Utils.findRequiredView(source, R.id.empty, "field 'emptyView'");
      target.emptyTextView = Utils.findRequiredView(source, R.id.text_empty, "field 'emptyTextView'");
      target.errorTextView = Utils.findRequiredView(source, R.id.text_error, "field 'errorTextView'");
      target.largeLoadingView = Utils.findRequiredView(source, R.id.loading, "field 'largeLoadingView'");
      target.smallLoadingView = Utils.findRequiredView(source, R.id.loading_small, "field 'smallLoadingView'");
   }

   /**
    * Clears nothing, so the holder keeps its view references after unbinding.
    */
   @Override
   public void unbind() {
   }
}
