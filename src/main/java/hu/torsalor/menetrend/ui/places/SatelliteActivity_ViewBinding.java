package hu.torsalor.menetrend.ui.places;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import u4.c_2;

/**
 * Binds only the toolbar; this screen has no click handlers to wire.
 */
public final class SatelliteActivity_ViewBinding implements Unbinder {

    public SatelliteActivity_ViewBinding(SatelliteActivity target, View view) {
        target.toolbar = c_2.a(c_2.b(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }
}
