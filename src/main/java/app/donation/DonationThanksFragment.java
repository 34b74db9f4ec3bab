/*
 * Builds a screen from the donation thanks layout. It looks up each required child view, then
 * wires the share, rate and feedback buttons to click listeners. It also turns a line of text
 * marked with asterisks into a clickable span that opens the store's subscription page, or shows a
 * toast when no app can open it. If any required view is absent, the ID of the first missing one
 * is reported through a NullPointerException. On every resume a coroutine is launched in this
 * fragment's scope, whose context is the main dispatcher.
 */
package app.donation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;

import java.util.regex.Pattern;

import analytics.AnalyticsManager;
import androidx.viewbinding.ViewBindings;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.MainDispatcherLoader;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import hu.torsalor.menetrend.szeged.R;
import app.text.links.LinkHighlightMovement;
import app.rows.ViewClickListener;
import kotlin.text.StringsKt;

public final class DonationThanksFragment extends Fragment implements CoroutineScope {
    @Override
    public CoroutineContext getCoroutineContext() {
        // Reading Dispatchers.INSTANCE makes that class load before the main dispatcher field is
        // read; the local itself is not used.
        Dispatchers holder = Dispatchers.INSTANCE;
        // The scope's context is the dispatcher alone, so coroutines launched from this fragment
        // run on the main thread.
        return MainDispatcherLoader.dispatcher;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_donation_thanks, container, false);

        // i always holds the ID currently being looked up, so when a lookup fails it still names
        // that view for the error at the end.
        int i = R.id.animationView;
        LottieAnimationView animationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.animationView);
        if (animationView != null) {
            i = R.id.feedbackButton;
            Button feedbackButton = (Button) ViewBindings.findChildViewById(view, R.id.feedbackButton);
            if (feedbackButton != null) {
                i = R.id.manageSubscriptionView;
                TextView manageSubscription = (TextView) ViewBindings.findChildViewById(view, R.id.manageSubscriptionView);
                if (manageSubscription != null) {
                    i = R.id.rateAppButton;
                    Button rateAppButton = (Button) ViewBindings.findChildViewById(view, R.id.rateAppButton);
                    if (rateAppButton != null) {
                        i = R.id.shareAppButton;
                        Button shareApp = (Button) ViewBindings.findChildViewById(view, R.id.shareAppButton);
                        if (shareApp != null) {
                            // The inflated root itself is the LinearLayout, and it becomes the
                            // fragment's view.
                            LinearLayout root = (LinearLayout) view;
                            // OptionsClickListener takes a mode number: 0 here for share and 1
                            // below for feedback, while rating uses a separate listener type.
                            shareApp.setOnClickListener(new
                                                                OptionsClickListener(this, 0));
                            rateAppButton.setOnClickListener(new
                                                                     ViewClickListener(this));
                            feedbackButton.setOnClickListener(new
                                                                      OptionsClickListener(this, 1));

                            // The clickable part of the text is enclosed in asterisks.
                            String manageText = manageSubscription.getContext().getString(R.string.donate_manage_subscriptions_link);
                            // The string must contain both asterisks, or the indices go negative
                            // and setSpan rejects them. Example: for "Manage *here* now",
                            // linkStart is 7 and the second asterisk is at 12, so linkEnd is 11.
                            int linkStart = StringsKt.indexOf(manageText, "*", 0, false);
                            int linkEnd = StringsKt.indexOf(manageText, "*", linkStart + 1, false) - 1;
                            // Removing the asterisks leaves the start unchanged, because it lies
                            // before the first one, and shifts the end left by one, hence the -1
                            // above. In "Manage here now" the span [7, 11) covers exactly "here".
                            String plainText = Pattern.compile("\\*").matcher(manageText).replaceAll("");
                            SpannableStringBuilder spannableText = new SpannableStringBuilder(plainText);
                            spannableText.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    // The click can arrive after the fragment has been detached,
                                    // so it is ignored when getContext() returns null.
                                    if (DonationThanksFragment.this.getContext() == null) {
                                        return;
                                    }
                                    // The click is logged before the browser is tried, so it is
                                    // recorded even when no app can open the link.
                                    AnalyticsManager.INSTANCE.logButtonClick("manage_subscriptions");
                                    try {
                                        // startActivity throws ActivityNotFoundException when no
                                        // installed app handles this VIEW intent, and the catch
                                        // turns that into a toast.
                                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions"));
                                        DonationThanksFragment.this.startActivity(intent);
                                    } catch (ActivityNotFoundException e) {
                                        // requireContext cannot fail here, because a null context
                                        // already returned early above.
                                        Toast.makeText(DonationThanksFragment.this.requireContext(), R.string.no_browser_apps_installed, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, linkStart, linkEnd, Editable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            manageSubscription.setText(spannableText);
                            // A TextView only passes taps to a ClickableSpan through a movement
                            // method, so without this the link would not respond.
                            manageSubscription.setMovementMethod(LinkHighlightMovement.getInstance());
                            return root;
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. For example, if the animation view exists but the
        // feedback button does not, i is R.id.feedbackButton.
        String missingId = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh coroutine with an empty extra context and default start, so
        // it runs on the main dispatcher. The WelcomeViewModel, given this fragment and a null
        // continuation, is the block that runs.
        BuildersKt.launch(this, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new WelcomeViewModel(this, null));
    }
    public static final int INITIAL_STATE= 0;
}
