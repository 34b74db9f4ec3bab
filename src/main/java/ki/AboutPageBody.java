/*
 * Builds the about page each time Compose calls invoke with a composer and its changed flags.
 * invoke sets the system bars, remembers one scroll state, then opens a full-size outer box that
 * holds the footer, an inner scrolling box with the page content, and the top bar. The inner box
 * and the top bar share that scroll state. startBox and endBox open and close a box node by hand,
 * so they must be called in matching pairs, and each endBox closes the most recent startBox.
 */
package ki;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;

import com.google.accompanist.systemuicontroller.SystemUiController;

import app.compose.ComposeJava;

import hu.torsalor.menetrend.ui.secondary.about.AboutLink;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

/**
 * Compose lambda for the about page inside the app theme: the system bars become transparent,
 * with dark icons on a light theme, and a full-size box stacks the footer artwork, the scrolling
 * content and the top bar drawn over it. The top bar reads the same scroll state to fade in its
 * background as the content scrolls under it.
 */
public final class AboutPageBody extends Lambda implements Function2 {

    /**
     * Values captured when the lambda is made; invoke reads them on every composition and passes
     * them on to the page's parts.
     */
    public final SystemUiController systemUiController;
    public final Function0<Unit> onBackClick;
    public final int changed;
    public final String versionName;
    public final String subscriptionStatus;
    public final String targetAppStore;
    public final Function1<? super AboutLink, Unit> onLinkClick;

    public AboutPageBody(SystemUiController systemUiController, Function0<Unit> onBackClick, int changed, String versionName,
                         String subscriptionStatus, String targetAppStore, Function1<? super AboutLink, Unit> onLinkClick) {
        // Arity two, because Compose calls invoke with the composer and the changed flags.
        super(2);
        this.systemUiController = systemUiController;
        this.onBackClick = onBackClick;
        this.changed = changed;
        this.versionName = versionName;
        this.subscriptionStatus = subscriptionStatus;
        this.targetAppStore = targetAppStore;
        this.onLinkClick = onLinkClick;
    }

    @Override
    public Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        int flags = ((Number) second).intValue();
        // Since & binds tighter than ^, this holds only when flags & 11 equals exactly 2; if the
        // composer also allows skipping, the earlier output is kept and nothing is rebuilt.
        if ((flags & 11 ^ 2) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        boolean lightTheme = MaterialTheme.INSTANCE.getColors(composer, 6).isLight();
        // Set on every composition, so the bar icons follow the theme when it switches between
        // light and dark.
        ComposeJava.setSystemBarsColor(systemUiController, ComposeJava.transparent(), lightTheme, null, 4);
        // Remembered across compositions; the same instance drives the inner box's scrolling and
        // the top bar's fade, so both see the same offset.
        ScrollState scrollState = ScrollKt.rememberScrollState(0, composer, 0, 1);

        Modifier.Companion companion = Modifier.Companion;
        startBox(composer, SizeKt.fillMaxSize(companion, 1.0F));
        // Children of a box stack in call order, so the footer is drawn first, beneath the content
        // and the bar.
        AboutScreenKt.Footer(BoxScopeInstance.INSTANCE, composer, 6);
        startBox(composer, ScrollKt.verticalScroll(SizeKt.fillMaxSize(companion, 1.0F), scrollState, true, null, false));
        // A zero mask makes AboutContent compare each argument itself.
        AboutScreenKt.AboutContent(versionName, subscriptionStatus, targetAppStore, onLinkClick, composer, 0);
        // The inner box is closed before TopBar, so the bar is a child of the outer box and stays
        // fixed while the content scrolls.
        endBox(composer);
        AboutScreenKt.TopBar(scrollState, onBackClick, composer, 0);
        endBox(composer);
        return Unit.INSTANCE;
    }

    /**
     * Opens a Box node (top-start alignment) with the given modifier, as the Box composable does;
     * its children follow until endBox.
     */
    private static void startBox(Composer composer, Modifier modifier) {
        composer.startReplaceableGroup(-1990474327);
        MeasurePolicy measurePolicy = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(
                androidx.compose.ui.Alignment.Companion.getTopStart(), false, composer, 0);
        composer.startReplaceableGroup(1376089335);
        androidx.compose.ui.unit.Density density = composer.consume(CompositionLocalsKt.getLocalDensity());
        androidx.compose.ui.unit.LayoutDirection layoutDirection = composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
        Function0<ComposeUiNode> nodeFactory = ComposeUiNode.Companion.getConstructor();
        Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer = LayoutKt.materializerOf(modifier);
        if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
            androidx.compose.runtime.ComposablesKt.invalidApplier();
            throw null;
        }
        composer.startReusableNode();
        // On the first composition the layout node is created; on later ones the existing node is
        // reused.
        if (composer.getInserting()) {
            composer.createNode(nodeFactory);
        } else {
            composer.useNode();
        }
        // The measure policy, density and layout direction are written to the node while reusing
        // is turned off, then reusing is turned back on.
        composer.disableReusing();
        ComposeJava.updaterSet(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
        ComposeJava.updaterSet(composer, density, ComposeUiNode.Companion.getSetDensity());
        ComposeJava.updaterSet(composer, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
        composer.enableReusing();
        SkippableUpdater updater = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
        ((androidx.compose.runtime.internal.ComposableLambda) (Object) materializer).invoke(updater, composer, 0);
        // These two groups stay open for the caller's children, and endBox closes them first.
        composer.startReplaceableGroup(2058660585);
        composer.startReplaceableGroup(-1253629305);
    }

    /**
     * Closes the groups and the node that startBox opened, in reverse order.
     */
    private static void endBox(Composer composer) {
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
        // endNode matches startReusableNode; the two groups closed after it are the ones opened
        // before the node.
        composer.endNode();
        composer.endReplaceableGroup();
        composer.endReplaceableGroup();
    }
}
