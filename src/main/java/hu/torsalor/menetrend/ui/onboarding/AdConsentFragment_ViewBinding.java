/*
 * Binds AdConsentFragment's image view and two frames by id and routes its four buttons to the
 * matching click methods. Missing views fail with the quoted description, and castView also
 * rejects views of the wrong class. The buttons are kept in fields, and their listeners pass the
 * clicked view on to the fragment.
 */
package hu.torsalor.menetrend.ui.onboarding;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.torsalor.menetrend.szeged.R;

public final class AdConsentFragment_ViewBinding implements Unbinder {

	public AdConsentFragment_ViewBinding(final AdConsentFragment fragment, View root) {
		fragment.crossfadingImageView = Utils.castView(Utils.findRequiredView(root, R.id.person_image, "field 'crossfadingImageView'"), R.id.person_image, "field 'crossfadingImageView'", CrossfadingImageView.class);
		fragment.mainContainer = Utils.castView(Utils.findRequiredView(root, R.id.main_frame, "field 'mainContainer'"), R.id.main_frame, "field 'mainContainer'", ViewGroup.class);
		fragment.deniedContainer = Utils.castView(Utils.findRequiredView(root, R.id.denied_frame, "field 'deniedContainer'"), R.id.denied_frame, "field 'deniedContainer'", ViewGroup.class);

		// Buttons are only looked up, not cast, since the handlers take a plain View.
		acceptButton = Utils.findRequiredView(root, R.id.btn_accept, "method 'onAcceptClick'");
		// The debouncing listener drops a click arriving before the previous click's reset has
		// run, so one double tap cannot call onAcceptClick twice.
		acceptButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				fragment.onAcceptClick(p0);
			}
		});

		declineButton = Utils.findRequiredView(root, R.id.btn_decline, "method 'onDeclineClick'");
		declineButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				fragment.onDeclineClick(p0);
			}
		});

		backButton = Utils.findRequiredView(root, R.id.btn_back, "method 'onBackClick'");
		backButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				fragment.onBackClick(p0);
			}
		});

		declineAcceptButton = Utils.findRequiredView(root, R.id.btn_decline_accept, "method 'onDeclineAcceptClick'");
		declineAcceptButton.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				fragment.onDeclineAcceptClick(p0);
			}
		});
	}

	public View acceptButton;

	public View declineButton;

	public View backButton;

	public View declineAcceptButton;

    /**
     * Does nothing: the fragment's fields and the listeners stay set after unbinding.
     */
    @Override
    public void unbind() {
    }
}
