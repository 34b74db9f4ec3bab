/*
 * Makes a text span that, when tapped, opens the terms of use address from the app configuration
 * with a view intent started from the terms fragment.
 */
package onboarding;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.config.ConfigStore;

import hu.torsalor.menetrend.config.entities.app.AboutConfig;
import hu.torsalor.menetrend.ui.onboarding.TermsOfServiceFragment;

public final class TermsLinkSpan extends ClickableSpan {

    public final TermsOfServiceFragment fragment;

    public TermsLinkSpan(TermsOfServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        // The configuration is read at click time, so the link follows whatever configuration is
        // loaded when the user taps.
        AboutConfig about = ConfigStore.INSTANCE.getAppConfig().aboutConfig;
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(about.webLinks.termsOfUse.url.resolve()));
        intent.addFlags(268435456);
        fragment.startActivity(intent);
    }
}
