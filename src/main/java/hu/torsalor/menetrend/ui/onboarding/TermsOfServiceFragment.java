/*
 * Shows the terms text with its two link words turned into clickable spans. Accepting stores the
 * consent before telling the hosting WelcomeActivity to move on.
 */
package hu.torsalor.menetrend.ui.onboarding;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import analytics.AnalyticsManager;
import consent.ConsentManager;
import hu.torsalor.menetrend.szeged.R;
import onboarding.PrivacyLinkSpan;
import onboarding.TermsLinkSpan;

/**
 * The first onboarding step: the terms of use and the privacy policy, each a link to its page in
 * the configuration, and the button that accepts them.
 */
public final class TermsOfServiceFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_terms_of_service, container, false);
        String terms = getString(R.string.onboarding_terms_link);
        String privacy = getString(R.string.onboarding_privacy_link);
        // The link words are placed into the text through the format string; each span is then set
        // on the first place its word appears.
        String text = getString(R.string.onboarding_terms_text, terms, privacy);
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new TermsLinkSpan(this), text.indexOf(terms), text.indexOf(terms) + terms.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new PrivacyLinkSpan(this), text.indexOf(privacy), text.indexOf(privacy) + privacy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = view.findViewById(R.id.terms_text);
        textView.setText(spannable);
        // Without this movement method the spans would not receive taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        view.findViewById(R.id.btn_accept_terms).setOnClickListener(v -> {
            AnalyticsManager.INSTANCE.logButtonClick("terms_accept");
            // Stored before proceed, so a later start of the flow skips this step through
            // isTosAccepted. The host must be a WelcomeActivity for the cast.
            ConsentManager.acceptTerms();
            ((WelcomeActivity) requireActivity()).proceed();
        });
        return view;
    }
}
