/*
 * Binds a SatelliteActivity by finding its required toolbar under the given root and assigning it
 * to the target; no listeners are set, so unbind has nothing to release.
 */
package hu.torsalor.menetrend.ui.places;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import butterknife.internal.Utils;

public final class SatelliteActivity_ViewBinding implements Unbinder {

    public SatelliteActivity_ViewBinding(SatelliteActivity target, View view) {
        target.toolbar = Utils.castView(Utils.findRequiredView(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
    }
}
