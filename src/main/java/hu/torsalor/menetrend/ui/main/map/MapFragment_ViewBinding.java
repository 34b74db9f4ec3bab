package hu.torsalor.menetrend.ui.main.map;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.widget.CheckableButton;

public class MapFragment_ViewBinding implements Unbinder {
    public View myLocationButtonView;

    public MapFragment_ViewBinding(final MapFragment target, View source) {
        target.mapOverlays = Utils.findRequiredView(source, R.id.map_overlays, "field 'mapOverlays'");

        // A single lookup serves both the field and the click binding, so the same view instance
        // is cast, stored and given the listener.
        View view = Utils.findRequiredView(source, R.id.btn_my_location, "field 'btnMyLocation' and method 'onMyLocationClick'");
        target.btnMyLocation = Utils.castView(view, R.id.btn_my_location, "field 'btnMyLocation'", CheckableButton.class);
        myLocationButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMyLocationClick(v);
            }
        });

        // The lookup and the TextView cast happen in one expression; a wrong view type fails here
        // with the field name in the message.
        target.map_copyright = Utils.castView(Utils.findRequiredView(source, R.id.map_copyright, "field 'map_copyright'"), R.id.map_copyright, "field 'map_copyright'", TextView.class);
        target.map_hint = Utils.findRequiredView(source, R.id.map_hint, "field 'map_hint'");
        target.map_loading = Utils.findRequiredView(source, R.id.map_loading, "field 'map_loading'");
    }

    @Override
    public void unbind() {
    }
}
