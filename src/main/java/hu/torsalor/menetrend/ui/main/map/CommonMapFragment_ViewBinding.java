/*
 * Connects a CommonMapFragment to its inflated layout. Each view is looked up by id, and a missing
 * one makes the lookup fail. The location button is also cast to CheckableImageButton. Both
 * buttons get debounced click listeners that forward to the fragment's handlers. The button views
 * are kept in public fields, and unbind does nothing, so the listeners stay attached.
 */
package hu.torsalor.menetrend.ui.main.map;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.widget.CheckableImageButton;

public class CommonMapFragment_ViewBinding implements Unbinder {
    public View myLocationButtonView;
    public View layersButtonView;

    public CommonMapFragment_ViewBinding(final CommonMapFragment target, View source) {
        target.mapOverlaysView = Utils.findRequiredView(source, R.id.map_overlays, "field 'mapOverlaysView'");

        // The description names both the field and the click method, so a missing-view error
        // points at both.
        View view = Utils.findRequiredView(source, R.id.btn_my_location, "field 'myLocationButton' and method 'onMyLocationButtonClick'");
        target.myLocationButton = Utils.castView(view, R.id.btn_my_location, "field 'myLocationButton'", CheckableImageButton.class);
        myLocationButtonView = view;
        // ButterKnife's debouncing listener ignores a click that arrives while an earlier click is
        // still being handled, so rapid taps do not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyLocationButtonClick(v);
            }
        });

        // This button has only a click method and no field, so it is looked up but never cast.
        view = Utils.findRequiredView(source, R.id.btn_layers, "method 'onLayersButtonClick'");
        layersButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLayersButtonClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
