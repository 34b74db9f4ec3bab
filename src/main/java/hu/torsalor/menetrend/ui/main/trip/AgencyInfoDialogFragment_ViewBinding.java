/*
 * Wires AgencyInfoDialogFragment's name view and three clickable text views to the inflated
 * layout. Each view is looked up by id and cast to TextView, failing with the quoted field
 * description if it is missing or of another type; the phone, website and fare views also get
 * debouncing click listeners that forward to the fragment's handlers.
 */
package hu.torsalor.menetrend.ui.main.trip;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.torsalor.menetrend.szeged.R;

public final class AgencyInfoDialogFragment_ViewBinding implements Unbinder {

	public AgencyInfoDialogFragment_ViewBinding(final AgencyInfoDialogFragment fragment, View root) {
		fragment.agencyNameView = Utils.castView(Utils.findRequiredView(root, R.id.agency_name, "field 'agencyNameView'"), R.id.agency_name, "field 'agencyNameView'", TextView.class);

		View agencyPhoneView = Utils.findRequiredView(root, R.id.agency_phone, "field 'agencyPhoneView' and method 'onAgencyPhoneClick'");
		fragment.agencyPhoneView = Utils.castView(agencyPhoneView, R.id.agency_phone, "field 'agencyPhoneView'", TextView.class);
		// Kept so the clicked views stay reachable from the binding; unbind leaves them and the
		// fragment's fields as they are.
		phoneClickTarget = agencyPhoneView;
		// DebouncingOnClickListener drops a click that arrives before the previous click's reset
		// has run, so a quick double tap reaches the handler once.
		agencyPhoneView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				fragment.onAgencyPhoneClick();
			}
		});

		View agencyUrlView = Utils.findRequiredView(root, R.id.agency_url, "field 'agencyUrlView' and method 'onAgencyUrlClick'");
		fragment.agencyUrlView = Utils.castView(agencyUrlView, R.id.agency_url, "field 'agencyUrlView'", TextView.class);
		urlClickTarget = agencyUrlView;
		agencyUrlView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				fragment.onAgencyUrlClick();
			}
		});

		View agencyFareUrlView = Utils.findRequiredView(root, R.id.agency_fare_url, "field 'agencyFareUrlView' and method 'onAgencyFareUrlClick'");
		fragment.agencyFareUrlView = Utils.castView(agencyFareUrlView, R.id.agency_fare_url, "field 'agencyFareUrlView'", TextView.class);
		fareUrlClickTarget = agencyFareUrlView;
		agencyFareUrlView.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				fragment.onAgencyFareUrlClick();
			}
		});
	}

	public View phoneClickTarget;

	public View urlClickTarget;

	public View fareUrlClickTarget;

    @Override
    public void unbind() {
    }
}
