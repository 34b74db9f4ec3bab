/*
 * Wires a MapSearchActivity to its layout. The constructor finds the toolbar, progress bar, OK
 * button and spotlight image under the given root view and stores them in the target's fields. It
 * also attaches debounced click listeners that forward OK and Cancel taps to the target's
 * onOKClick and onCancelClick. Both button views are kept on this binding so unbind can detach
 * their listeners later.
 */
package hu.torsalor.menetrend.ui.places;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class MapSearchActivity_ViewBinding implements Unbinder {

    public MapSearchActivity_ViewBinding(MapSearchActivity target, View view) {
        // findRequiredView fails when the ID is absent under the root, and castView fails when the
        // found view is not of the requested class; the quoted text names the field in that error.
        target.toolbar = Utils.castView(Utils.findRequiredView(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.progressBar = Utils.castView(Utils.findRequiredView(view, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        View view2 = Utils.findRequiredView(view, R.id.btn_ok, "field 'okButton' and method 'onOKClick'");
        target.okButton = Utils.castView(view2, R.id.btn_ok, "field 'okButton'", Button.class);
        this.okButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onOKClick(view);
            }
        });
        target.spotlightPoiView = Utils.castView(Utils.findRequiredView(view, R.id.spotlight_poi, "field 'spotlightPoiView'"), R.id.spotlight_poi, "field 'spotlightPoiView'", ImageView.class);
        // Cancel is bound only for its click handler, so the target gets no field for it.
        this.cancelButtonView = Utils.findRequiredView(view, R.id.btn_cancel, "method 'onCancelClick'");
        this.cancelButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCancelClick(view);
            }
        });
    }

    public View okButtonView;
    public View cancelButtonView;

    @Override
    public void unbind() {
        // Drops the click listeners the constructor set, so the views no longer reach the target.
        okButtonView.setOnClickListener(null);
        okButtonView = null;
        cancelButtonView.setOnClickListener(null);
        cancelButtonView = null;
    }

}
