/*
 * Fills the six view fields of the walk and bike summary row holder from the row's view tree. Each
 * lookup throws if its id is missing, and unbind leaves the fields set.
 */
package hu.torsalor.menetrend.ui.main.directions.master.bicycle;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import butterknife.internal.Utils;

public final class ObreNiaItemBinder$ViewHolder_ViewBinding implements Unbinder {

	/**
	 * Each required view must exist in row_obrenia_summary and match its cast type, or binding
	 * throws and names the field.
	 */
	public ObreNiaItemBinder$ViewHolder_ViewBinding(final ObreNiaItemBinder.ViewHolder target, View source) {
		// Both containers are stored as plain Views; only the progress bars and text views are
		// type-checked by castView.
		target.bikeContainer = Utils.findRequiredView(source, R.id.bike_container, "field 'bikeContainer'");
		target.bikeProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.bike_progress_bar, "field 'bikeProgressBar'"), R.id.bike_progress_bar, "field 'bikeProgressBar'", ProgressBar.class);
		target.bikeTextView = Utils.castView(Utils.findRequiredView(source, R.id.bike_result_text, "field 'bikeTextView'"), R.id.bike_result_text, "field 'bikeTextView'", TextView.class);
		target.walkContainer = Utils.findRequiredView(source, R.id.walk_container, "field 'walkContainer'");
		target.walkProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.walk_progress_bar, "field 'walkProgressBar'"), R.id.walk_progress_bar, "field 'walkProgressBar'", ProgressBar.class);
		target.walkTextView = Utils.castView(Utils.findRequiredView(source, R.id.walk_result_text, "field 'walkTextView'"), R.id.walk_result_text, "field 'walkTextView'", TextView.class);
	}

	@Override
	public void unbind() {
		// No references are held here.
	}
}
