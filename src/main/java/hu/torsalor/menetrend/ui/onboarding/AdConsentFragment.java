/*
 * Runs the ad-personalisation consent step of onboarding. The view opens on the main frame with a
 * cycling person image; declining swaps to a confirmation frame, from which the back button
 * returns to the main frame. Accepting on the main frame stores "yes", confirming the decline
 * stores "no", and both then tell the hosting WelcomeActivity to move on. Every button press is
 * logged to analytics before its action.
 */
package hu.torsalor.menetrend.ui.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import consent.ConsentManager;

import hu.torsalor.menetrend.szeged.R;

public final class AdConsentFragment extends Fragment {

	@BindView(R.id.person_image) public CrossfadingImageView crossfadingImageView;
	@BindView(R.id.main_frame) public ViewGroup mainContainer;
	@BindView(R.id.denied_frame) public ViewGroup deniedContainer;

	public final ViewGroup getMainContainer() {
		return mainContainer;
	}

	public final ViewGroup getDeniedContainer() {
		return deniedContainer;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_ad_consent, container, false);
		ButterKnife.bind(this, view);

		//noinspection ConstantConditions
		crossfadingImageView.setImageResources(new int[]{
				R.drawable.person_variant_1_120dp, R.drawable.person_variant_2_120dp,
				R.drawable.person_variant_3_120dp, R.drawable.person_variant_4_120dp,
				R.drawable.person_variant_5_120dp, R.drawable.person_variant_6_120dp
		});

		// Reset on each view creation, so a recreated view always opens on the main frame even if
		// the denied frame was showing before.
		getMainContainer().setVisibility(View.VISIBLE);
		getDeniedContainer().setVisibility(View.GONE);

		return view;
	}

	@OnClick(R.id.btn_accept) public final void onAcceptClick(View v) {
		AnalyticsManager.INSTANCE.logButtonClick("ad_consent_accept");
		// The state is saved before finishOnboarding, so it is stored even when the host is not a
		// WelcomeActivity and nothing else happens.
		ConsentManager.setAdPersonalisationState("yes");
		finishOnboarding();
	}

	@OnClick(R.id.btn_decline) public final void onDeclineClick(View v) {
		AnalyticsManager.INSTANCE.logButtonClick("ad_consent_decline");
		getMainContainer().setVisibility(View.GONE);
		getDeniedContainer().setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.btn_back) public final void onBackClick(View v) {
		AnalyticsManager.INSTANCE.logButtonClick("ad_consent_back");
		getMainContainer().setVisibility(View.VISIBLE);
		getDeniedContainer().setVisibility(View.GONE);
	}

	@OnClick(R.id.btn_decline_accept) public final void onDeclineAcceptClick(View v) {
		AnalyticsManager.INSTANCE.logButtonClick("ad_consent_decline_ok");
		ConsentManager.setAdPersonalisationState("no");
		finishOnboarding();
	}

	public final void finishOnboarding() {
		FragmentActivity fragmentActivity = getActivity();
		// Any other host, or no activity at all, makes this a no-op.
		WelcomeActivity activity = fragmentActivity instanceof WelcomeActivity ? (WelcomeActivity) fragmentActivity : null;
		if (activity == null) {
			return;
		}
		activity.onAdConsentFinished();
	}
}
