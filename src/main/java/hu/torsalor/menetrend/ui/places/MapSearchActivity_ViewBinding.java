package hu.torsalor.menetrend.ui.places;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import u4.b_2;
import u4.c_2;

/**
 * Binds the views of the map search screen to the target's fields and wires its OK and cancel
 * clicks.
 */
public final class MapSearchActivity_ViewBinding implements Unbinder {

    public MapSearchActivity_ViewBinding(MapSearchActivity target, View view) {
        target.toolbar = c_2.a(c_2.b(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progressBar = c_2.a(c_2.b(view, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        View view2 = c_2.b(view, R.id.btn_ok, "field 'okButton' and method 'onOKClick'");
        target.okButton = c_2.a(view2, R.id.btn_ok, "field 'okButton'", Button.class);
        // Kept so the OK button's listener stays reachable from the binding after the constructor
        // returns.
        this.okButtonView = view2;
        view2.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.onOKClick(view);
            }
        });
        target.spotlightPoiView = c_2.a(c_2.b(view, R.id.spotlight_poi, "field 'spotlightPoiView'"), R.id.spotlight_poi, "field 'spotlightPoiView'", ImageView.class);
        // The cancel button has no field on the target, so it is only looked up and kept here for
        // its listener.
        this.cancelButtonView = c_2.b(view, R.id.btn_cancel, "method 'onCancelClick'");
        this.cancelButtonView.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.onCancelClick(view);
            }
        });
    }

    public View okButtonView;
    public View cancelButtonView;

}
