/*
 * Shows a screen explaining that purchases are unavailable, made of text labels with a tappable
 * phrase in each. onCreateView inflates the layout, checks that every label view exists and fills
 * the texts from string resources. linkifyText turns the asterisk-marked part of three labels into
 * a link. Each link logs an analytics click and starts an activity: another app's store page, the
 * Play subscriptions page, or a feedback intent. A missing handler app shows a short toast instead
 * of crashing.
 */
package app.donation;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import analytics.AnalyticsManager;
import kotlin.collections.CollectionsKt;
import app.config.ConfigStore;
import hu.torsalor.menetrend.szeged.R;
import app.text.links.LinkHighlightMovement;
import app.ui.util.ShareHelper;
import androidx.viewbinding.ViewBindings;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class DonationDisabledFragment extends Fragment {
    /**
     * Precondition: str must hold at least two asterisks; otherwise start or end is negative or
     * out of range and setSpan fails.
     */
    public final void linkifyText(TextView textView, String str, Function0<Unit> zeroArgFunction) {
        // The clickable part is enclosed in a pair of asterisks, which are removed from the shown text
        int start = StringsKt.indexOf(str, "*", 0, false);
        // Minus one because removing the first asterisk shifts later characters left by one, while
        // start needs no shift. Example: in Tap *here* now the asterisks sit at 4 and 9, so the
        // span runs from 4 to 8, which is here in Tap here now.
        int end = StringsKt.indexOf(str, "*", start + 1, false) - 1;
        Pattern compile = Pattern.compile("\\*");
        Intrinsics.checkNotNullExpressionValue(compile, "Pattern.compile(pattern)");
        // Every asterisk is removed from the shown text, but only the first pair becomes a link.
        String replaceAll = compile.matcher(str).replaceAll("");
        Intrinsics.checkNotNullExpressionValue(replaceAll, "nativePattern.matcher(in…).replaceAll(replacement)");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(replaceAll);
        // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge does not join the link.
        spannableStringBuilder.setSpan(new CallbackSpan(zeroArgFunction), start, end, 33);
        textView.setText(spannableStringBuilder);
        // A ClickableSpan only receives taps when the TextView has a movement method set.
        textView.setMovementMethod(LinkHighlightMovement.getInstance());
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated without attaching to the container; the fragment's root is attached by the
        // fragment manager once returned.
        View root = layoutInflater.inflate(R.layout.fragment_donation_disabled, viewGroup, false);
        // missingId is updated before each lookup, so the exception at the end names the first
        // label that is absent.
        int missingId = R.id.label1;
        TextView label1 = (TextView) ViewBindings.findChildViewById(root, R.id.label1);
        if (label1 != null) {
            missingId = R.id.label2;
            TextView label2 = (TextView) ViewBindings.findChildViewById(root, R.id.label2);
            if (label2 != null) {
                missingId = R.id.label3;
                TextView label3 = (TextView) ViewBindings.findChildViewById(root, R.id.label3);
                if (label3 != null) {
                    missingId = R.id.label4;
                    TextView label4 = (TextView) ViewBindings.findChildViewById(root, R.id.label4);
                    if (label4 != null) {
                        // The layout root must be a ScrollView or this cast throws.
                        ScrollView scrollView = (ScrollView) root;
                        String appName = label1.getResources().getString(R.string.app_name);
                        Intrinsics.checkNotNullExpressionValue(appName, "binding.label1.resources…String(R.string.app_name)");
                        // Uses the name of the first configured region; first throws if the region
                        // list is empty.
                        String currentCityName = CollectionsKt.first(ConfigStore.INSTANCE.getDataConfig().regions).regionName.resolve();
                        Intrinsics.checkNotNullExpressionValue(label1, "binding.label1");
                        String label1Text = label1.getResources().getString(R.string.donate_disabled_1, appName, currentCityName);
                        Intrinsics.checkNotNullExpressionValue(label1Text, "binding.label1.resources…AppName, currentCityName)");
                        linkifyText(label1, label1Text, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                installNewApp();
                                return Unit.INSTANCE;
                            }

                            public final void installNewApp() {
                                // The tap may arrive after the fragment is detached; without this
                                // check, requireContext below would throw.
                                if (DonationDisabledFragment.this.getContext() != null) {
                                    AnalyticsManager.INSTANCE.logButtonClick("install_new_app");
                                    Context context = DonationDisabledFragment.this.requireContext();
                                    Intrinsics.checkNotNullParameter(context, "context");
                                    Intent intent = ShareHelper.buildMarketIntentInfo(context, "hu.example.menetrend.budapest", Intrinsics.areEqual("play", "huawei")).intent;
                                    try {
                                        DonationDisabledFragment.this.startActivity(intent);
                                    } catch (ActivityNotFoundException ignored) {
                                        // 0 is Toast.LENGTH_SHORT.
                                        Toast.makeText(DonationDisabledFragment.this.requireContext(), R.string.no_browser_apps_installed, 0).show();
                                    }
                                }
                            }
                        });
                        Intrinsics.checkNotNullExpressionValue(label3, "binding.label3");
                        String label3Text = label3.getContext().getString(R.string.donate_disabled_3);
                        Intrinsics.checkNotNullExpressionValue(label3Text, "binding.label3.context.g…string.donate_disabled_3)");
                        linkifyText(label3, label3Text, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                manageSubscriptions();
                                return Unit.INSTANCE;
                            }

                            public final void manageSubscriptions() {
                                if (DonationDisabledFragment.this.getContext() != null) {
                                    AnalyticsManager.INSTANCE.logButtonClick("manage_subscriptions");
                                    try {
                                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions"));
                                        DonationDisabledFragment.this.startActivity(intent);
                                    } catch (ActivityNotFoundException ignored) {
                                        Toast.makeText(DonationDisabledFragment.this.requireContext(), R.string.no_browser_apps_installed, 0).show();
                                    }
                                }
                            }
                        });
                        Intrinsics.checkNotNullExpressionValue(label4, "binding.label4");
                        String label4Text = label3.getContext().getString(R.string.donate_disabled_4);
                        Intrinsics.checkNotNullExpressionValue(label4Text, "binding.label3.context.g…string.donate_disabled_4)");
                        linkifyText(label4, label4Text, new Function0<Unit>() {
                            @Override
                            public Unit invoke() {
                                contactSupport();
                                return Unit.INSTANCE;
                            }

                            public final void contactSupport() {
                                if (DonationDisabledFragment.this.getContext() != null) {
                                    AnalyticsManager.INSTANCE.logButtonClick("contact_support");
                                    // Same feedback intent, with the same arguments, that
                                    // OptionsClickListener starts for its feedback kind.
                                    Intent feedbackIntent = ShareHelper.createFeedbackIntent(DonationDisabledFragment.this.requireContext(), null, false);
                                    try {
                                        DonationDisabledFragment.this.startActivity(feedbackIntent);
                                    } catch (ActivityNotFoundException ignored) {
                                        // Unlike the other two links, a failure here shows the
                                        // no-email-apps message.
                                        Toast.makeText(DonationDisabledFragment.this.requireContext(), R.string.no_email_apps_installed, 0).show();
                                    }
                                }
                            }
                        });
                        Intrinsics.checkNotNullExpressionValue(scrollView, "binding.root");
                        return scrollView;
                    }
                }
            }
        }
        // Reached only when a lookup above returned null; the message carries the full resource
        // name of that id.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
