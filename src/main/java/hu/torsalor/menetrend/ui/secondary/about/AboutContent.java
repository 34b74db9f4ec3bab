/*
 * Composable body of the about screen, built from the values AboutActivity gathered. Each call
 * either skips, when the composer reports nothing changed, or renders AboutPage. AboutPage gets
 * the version, app name, target store, a click handler for the about items and a close action. The
 * close action is a FinishAction remembered in the composition and rebuilt only when the host
 * activity changes, so recomposition reuses the same instance.
 */
package hu.torsalor.menetrend.ui.secondary.about;

import kotlin.jvm.internal.Lambda;

import hu.torsalor.menetrend.config.entities.app.AboutConfig;

import androidx.compose.runtime.Composer;

import app.ui.util.ShareHelper;

import ki.AboutScreenKt;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AboutContent extends Lambda implements Function2 {

    public AboutContent(String versionName, String appName, ShareHelper.MarketIntentInfo marketInfo, AboutActivity hostActivity, AboutConfig aboutConfig) {
        // Arity 2 matches invoke's two arguments: the composer and the changed-flags integer.
        super(2);
        this.versionName = versionName;
        this.appName = appName;
        this.marketInfo = marketInfo;
        this.hostActivity = hostActivity;
        this.aboutConfig = aboutConfig;
    }

    public final String versionName;
    public final String appName;
    public final AboutActivity hostActivity;
    public final ShareHelper.MarketIntentInfo marketInfo;
    public final AboutConfig aboutConfig;

    @Override
    public Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skips this content when nothing has changed since the last composition
        if (((((Number) obj2).intValue() & 11) ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        String versionName = AboutContent.this.versionName;
        final String appName = AboutContent.this.appName;
        final String targetStore = marketInfo.targetStore;
        // A new click handler is built on every composition that is not skipped, unlike the
        // remembered finish action below.
        final AboutItemClickHandler aboutItemClickHandler = new AboutItemClickHandler(hostActivity, aboutConfig, marketInfo);
        final AboutActivity aboutActivity = AboutContent.this.hostActivity;
        composer.startReplaceableGroup(-3686930);
        boolean changed = composer.changed(aboutActivity);
        Object rememberedValue = composer.rememberedValue();
        // Composer.Companion.getEmpty() marks an empty slot, meaning nothing has been remembered yet.
        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new FinishAction(aboutActivity);
            composer.updateRememberedValue(rememberedValue);
        }
        composer.endReplaceableGroup();
        // The trailing 0 is the changed-flags value passed on to AboutPage.
        AboutScreenKt.AboutPage(versionName, appName, targetStore, aboutItemClickHandler, (Function0) rememberedValue, composer, 0);
        return Unit.INSTANCE;
    }
}
