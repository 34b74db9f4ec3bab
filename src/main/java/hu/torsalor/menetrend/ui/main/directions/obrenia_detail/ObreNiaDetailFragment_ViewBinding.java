/*
 * Assigns the detail screen's views, found by id in its inflated layout, to the fragment's fields.
 * The map container, the main, header and empty containers, the list and the header shadow are
 * required, and their lookup fails if any is missing. The coordinator layout and the map overlay
 * use plain findViewById, so those fields are null when the layout lacks them.
 */
package hu.torsalor.menetrend.ui.main.directions.obrenia_detail;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import butterknife.internal.Utils;

public class ObreNiaDetailFragment_ViewBinding implements Unbinder {
  public ObreNiaDetailFragment_ViewBinding(ObreNiaDetailFragment target, View source) {
    target.mapContainer = Utils.castView(Utils.findRequiredView(source, R.id.map_container, "field 'mapContainer'"), R.id.map_container, "field 'mapContainer'", ViewGroup.class);
    target.coordinatorLayout = Utils.castView(source.findViewById(R.id.coordinator_layout), R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.mapOverlayView = source.findViewById(R.id.map_overlay);
    target.mainContainer = Utils.castView(Utils.findRequiredView(source, R.id.main_container, "field 'mainContainer'"), R.id.main_container, "field 'mainContainer'", ViewGroup.class);
    target.headerContainer = Utils.castView(Utils.findRequiredView(source, R.id.header_container, "field 'headerContainer'"), R.id.header_container, "field 'headerContainer'", ViewGroup.class);
    target.emptyContainer = Utils.castView(Utils.findRequiredView(source, R.id.empty_container, "field 'emptyContainer'"), R.id.empty_container, "field 'emptyContainer'", ViewGroup.class);
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // The header shadow is kept as a plain View, so no cast is applied.
    target.headerShadowView = Utils.findRequiredView(source, R.id.header_shadow, "field 'headerShadowView'");
  }

  @Override
  public void unbind() {
  }
}
