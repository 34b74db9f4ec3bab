/*
 * Binds containerLayout from the inflated view by the path_container_layout id, failing when the
 * view is missing or not a PathLinearLayout; unbind leaves the field as set.
 */
package hu.torsalor.menetrend.ui.main.directions.detail;

import android.view.View;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import butterknife.internal.Utils;

public final class PathFragment_ViewBinding implements Unbinder {
	public PathFragment_ViewBinding(PathFragment target, View source) {
		target.containerLayout = Utils.castView(Utils.findRequiredView(source, R.id.path_container_layout, "field 'containerLayout'"), R.id.path_container_layout, "field 'containerLayout'", PathLinearLayout.class);
	}

    @Override
    public void unbind() {
    }
}
