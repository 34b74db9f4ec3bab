/*
 * Builds the About screen from Compose runtime calls. AboutPage wraps its body in the app theme
 * and a window-insets provider. TopBar turns the scroll offset into a toolbar fraction.
 * AboutContent lays out a logo header, three social buttons and sections of link rows. Footer
 * draws a gradient, a filled area and artwork. Every link row and social button reports a click by
 * passing one AboutLink constant to the single onLinkClick callback, so the caller decides what
 * each link opens. Each function opens a restart group, folds parameter changes into a bitmask,
 * skips when nothing changed, otherwise emits nodes inside balanced groups, and finally registers
 * a block that reruns it with the force bit set.
 */
package ki;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.RowKt;

import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.InspectableValueKt;
import androidx.compose.ui.platform.InspectorInfo;

import androidx.compose.ui.unit.LayoutDirection;

import androidx.compose.ui.geometry.OffsetKt;
import kotlin.ranges.RangesKt;

import app.compose.ComposeJava;
import com.google.accompanist.insets.WindowInsetsKt;
import com.google.accompanist.systemuicontroller.SystemUiController;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.ColorsKt;

import hu.torsalor.menetrend.ui.secondary.about.AboutLink;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.Composer;
import com.google.accompanist.systemuicontroller.SystemUiControllerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;

import java.util.List;
import java.util.Objects;

import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.Unit;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.ScrollState;

import kotlin.jvm.internal.Intrinsics;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AboutScreenKt {
    /**
     * Emits one column that holds a centred header column and then the sectioned link rows, closed
     * by a 180-high spacer box. The four parameters are tracked in the three-bit slots of changed
     * masked by 14, 112, 896 and 7168.
     */
    public static final void AboutContent(String versionName, String subscriptionStatus, String targetAppStore,
                                          Function1<? super AboutLink, Unit> onLinkClick, Composer outerComposer, int changed) {
        // dirty starts as the caller's bits. Each slot the caller left at zero is filled from the
        // composer: 4 when the value differs from the last composition, 2 when it is the same.
        int dirty = changed;
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        Intrinsics.checkNotNullParameter(subscriptionStatus, "subscriptionStatus");
        Intrinsics.checkNotNullParameter(targetAppStore, "targetAppStore");
        Intrinsics.checkNotNullParameter(onLinkClick, "onLinkClick");
        // The key identifies this call in the slot table. Every start group opened below must be
        // closed in reverse order before endRestartGroup, or later recompositions read the wrong
        // slots.
        Composer composer = outerComposer.startRestartGroup(584720085);
        Function3 composerOperation = null;
        if ((changed & 14) == 0) {
            dirty = (composer.changed(versionName) ? 4 : 2) | changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composer.changed(subscriptionStatus) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= composer.changed(targetAppStore) ? 256 : 128;
        }
        // Skips only when bit 1 (the force bit) is clear and every slot reads as unchanged.
        // Example: if all four changed() calls return false, dirty = 2|16|128|1024 = 1170; 1170 &
        // 5851 = 1170 and 1170 ^ 1170 = 0, so the body is skipped when the composer allows it. If
        // only versionName changed, dirty = 1172; 1172 & 5851 = 1168 and 1168 ^ 1170 = 2, so the
        // body runs.
        if ((((changed & 7168) == 0 ? dirty | (composer.changed(onLinkClick) ? 2048 : 1024) : dirty) & 5851 ^ 1170) == 0
                && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;
            // The outer column first passes IndicationModifier through composed(), so the
            // status-bar padding it reads is resolved in composition where the modifier is used.
            // The padding helper is then applied on top of that.
            androidx.compose.ui.Modifier screenModifier = ComposeJava.padding(androidx.compose.ui.ComposedModifierKt.composed(companion, androidx.compose.ui.platform.InspectableValueKt.getNoInspectorInfo(), IndicationModifier.INSTANCE), 0.0F, 56, 0.0F,
                    0.0F, 13);
            // Keys -1113031299 and 1376089335 bracket the column's measure policy and node. They
            // are closed, in the opposite order, only at the very end of the body, after the
            // header column's own pair.
            composer.startReplaceableGroup(-1113031299);
            androidx.compose.foundation.layout.Arrangement arrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE;
            androidx.compose.foundation.layout.Arrangement.Vertical top = androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop();
            // Top arrangement with start alignment: children stack from the top and hug the start
            // edge, so any centring has to come from a child's own layout, as the header column
            // does.
            MeasurePolicy columnMeasure = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(top, androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
            composer.startReplaceableGroup(1376089335);
            ProvidableCompositionLocal<androidx.compose.ui.unit.Density> localDensity = CompositionLocalsKt.getLocalDensity();
            // Density and layout direction are read once through the composer and reused for the
            // header column, which also subscribes this group to changes in either value.
            androidx.compose.ui.unit.Density density = composer.consume(localDensity);
            ProvidableCompositionLocal<LayoutDirection> localLayoutDirection = CompositionLocalsKt.getLocalLayoutDirection();
            LayoutDirection layoutDirection = composer.consume(localLayoutDirection);
            androidx.compose.ui.node.ComposeUiNode.Companion nodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion;
            Objects.requireNonNull(nodeCompanion);
            // The same node factory serves both the outer node and the header node.
            Function0<androidx.compose.ui.node.ComposeUiNode> nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            // materializerOf turns the modifier chain into an updater block, which is run only
            // after the node has been started.
            Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, Composer, Integer, Unit> columnContent = LayoutKt.materializerOf(screenModifier);
            // Layout nodes can only be emitted when the composer's applier is a Compose Applier.
            // Otherwise invalidApplier throws before any node is touched.
            if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            // On first composition (inserting) a fresh node is built from the factory. On
            // recomposition the node already at this position is reused, so its state survives.
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            // Reuse is switched off while the measure policy, density and layout direction are
            // written, and switched back on afterwards. Each value goes to the node through the
            // setter paired with it.
            composer.disableReusing();
            Function2<androidx.compose.ui.node.ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeJava.updaterSet(composer, columnMeasure, setMeasurePolicy);
            Objects.requireNonNull(nodeCompanion);
            Function2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.unit.Density, Unit> setDensity = androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity();
            ComposeJava.updaterSet(composer, density, setDensity);
            Objects.requireNonNull(nodeCompanion);
            Function2<androidx.compose.ui.node.ComposeUiNode, LayoutDirection, Unit> setLayoutDirection = androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection();
            ComposeJava.updaterSet(composer, layoutDirection, setLayoutDirection);
            composer.enableReusing();
            SkippableUpdater columnUpdate = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
            Integer columnZero = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) columnContent).invoke(columnUpdate, composer, columnZero);
            // These two groups wrap the column's children. They are the first two closed in the
            // endReplaceableGroup pair just before endNode.
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(276693241);
            androidx.compose.ui.Modifier headerModifier = SizeKt.fillMaxWidth(companion, 1.0F);
            // The header column fills the width and centres its children horizontally, which is
            // how the logo, name and version line end up centred.
            androidx.compose.ui.Alignment.Horizontal headerAlignment = androidx.compose.ui.Alignment.Companion.getCenterHorizontally();
            composer.startReplaceableGroup(-1113031299);
            // Uses the same top arrangement as the outer column but with the header's centred
            // alignment.
            MeasurePolicy headerMeasure = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(top, headerAlignment, composer, 0);
            composer.startReplaceableGroup(1376089335);
            androidx.compose.ui.unit.Density headerDensity = composer.consume(localDensity);
            LayoutDirection headerLayoutDirection = composer.consume(localLayoutDirection);
            Objects.requireNonNull(nodeCompanion);
            Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, Composer, Integer, Unit> headerContent = LayoutKt.materializerOf(headerModifier);
            if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            composer.disableReusing();
            ComposeJava.updaterSet(composer, headerMeasure, setMeasurePolicy);
            ComposeJava.updaterSet(composer, headerDensity, setDensity);
            ComposeJava.updaterSet(composer, headerLayoutDirection, setLayoutDirection);
            composer.enableReusing();
            SkippableUpdater headerUpdate = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
            Integer headerZero = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) headerContent).invoke(headerUpdate, composer, headerZero);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(276693241);
            float horizontalPadding = 16;
            float smallPadding = 4;
            // The padding helper gets 16 on both sides, 24 and 4. Width and height are then both
            // fixed at 120, so the logo takes a 120 square whatever the drawable's own size.
            androidx.compose.ui.Modifier logoPadding = ComposeJava.padding(companion, horizontalPadding, 24, horizontalPadding, smallPadding);
            float logoSize = 120;
            androidx.compose.ui.Modifier logoModifier = ComposeJava.height(ComposeJava.width(logoPadding, logoSize), logoSize);
            // A null content description makes accessibility services pass over the logo.
            ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(hu.torsalor.menetrend.szeged.R.drawable.menetrend_logo_120dp, composer, 0), null,
                    logoModifier, null, null, 0.0F, null, composer, 56, 120);
            String appName = androidx.compose.ui.res.StringResources_androidKt.stringResource(hu.torsalor.menetrend.szeged.R.string.about_app_name, composer, 0);
            long titleColor = app.theme.ThemeColors.brandColor;
            androidx.compose.ui.text.font.FontWeight.Companion fontWeightCompanion = androidx.compose.ui.text.font.FontWeight.Companion;
            androidx.compose.ui.text.font.FontWeight titleWeight = androidx.compose.ui.text.font.FontWeight.Companion.getBold();
            // The app name is drawn in the brand colour, at 20 sp and bold.
            ComposeJava.text(appName, null, titleColor, androidx.compose.ui.unit.TextUnitKt.getSp(20), null, titleWeight, null, 0L, null, 3, 0L, 0,
                    false, 0, null, null, composer, 1073745280, 64, 64978);
            // Formats about_version_fmt with versionName first and subscriptionStatus second, so
            // the resource must take two arguments in that order.
            String versionText = androidx.compose.ui.res.StringResources_androidKt.stringResource(hu.torsalor.menetrend.szeged.R.string.about_version_fmt,
                    new Object[]{versionName, subscriptionStatus}, composer, 0);
            androidx.compose.ui.Modifier versionModifier = ComposeJava.padding(companion, 36, smallPadding);
            long versionFontSize = androidx.compose.ui.unit.TextUnitKt.getSp(13);
            Function3 versionOperation = null;
            // The colour is a copy of the theme's secondary colour, read from LocalColors, with
            // 0.6 passed as the first copy argument; the text is 13 sp.
            ComposeJava.text(versionText, versionModifier, ComposeJava.colorCopy(ComposeJava.secondary(composer.consume(ColorsKt.getLocalColors())), 0.6F, 0.0F, 0.0F, 0.0F, 14),
                    versionFontSize, null, null, null, 0L, null, 3, 0L, 0, false, 0, null, null, composer,
                    1073744896, 64, 65008);
            // Each click lambda is memoised in its own group keyed -3686930. It is rebuilt and
            // stored only when onLinkClick differs from the last composition or the slot is still
            // empty. Otherwise the stored instance is returned, so SocialLinks and LinkItem get
            // equal arguments and can skip.
            composer.startReplaceableGroup(-3686930);
            boolean facebookChanged = composer.changed(onLinkClick);
            Object facebookClick = composer.rememberedValue();
            if (facebookChanged || facebookClick == Composer.Companion.getEmpty()) {
                facebookClick = (Function0<Unit>) () -> {
                    onLinkClick.invoke(AboutLink.FACEBOOK);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(facebookClick);
            }
            composer.endReplaceableGroup();
            Function0<Unit> onFacebookClick = (Function0<Unit>) facebookClick;
            composer.startReplaceableGroup(-3686930);
            boolean instagramChanged = composer.changed(onLinkClick);
            Object instagramClick = composer.rememberedValue();
            if (instagramChanged || instagramClick == Composer.Companion.getEmpty()) {
                instagramClick = (Function0<Unit>) () -> {
                    onLinkClick.invoke(AboutLink.INSTAGRAM);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(instagramClick);
            }
            composer.endReplaceableGroup();
            Function0<Unit> onInstagramClick = (Function0<Unit>) instagramClick;
            composer.startReplaceableGroup(-3686930);
            boolean twitterChanged = composer.changed(onLinkClick);
            Object twitterClick = composer.rememberedValue();
            if (twitterChanged || twitterClick == Composer.Companion.getEmpty()) {
                twitterClick = (Function0<Unit>) () -> {
                    onLinkClick.invoke(AboutLink.TWITTER);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(twitterClick);
            }
            composer.endReplaceableGroup();
            // The three remembered lambdas go to SocialLinks as FACEBOOK, INSTAGRAM, TWITTER,
            // matching its parameter order.
            SocialLinks(onFacebookClick, onInstagramClick, (Function0<Unit>) twitterClick, composer, 0);
            // Closes the header column in reverse order of opening: its two child groups, the
            // node, then its policy and node groups.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // From here on children go straight into the outer column, below the header. Each
            // section header is followed by its link rows.
            SectionHeader(hu.torsalor.menetrend.szeged.R.string.about_category_developer, composer, 0);
            composer.startReplaceableGroup(-3686930);
            boolean developerChanged = composer.changed(onLinkClick);
            Object developerClick = composer.rememberedValue();
            if (developerChanged || developerClick == Composer.Companion.getEmpty()) {
                developerClick = (Function0<Unit>) () -> {
                    onLinkClick.invoke(AboutLink.DEVELOPER);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(developerClick);
            }
            composer.endReplaceableGroup();
            // Like every row below, this one gets a lambda that calls onLinkClick with a single
            // fixed AboutLink constant.
            LinkItem(hu.torsalor.menetrend.szeged.R.drawable.ic_fac_oblalix_18dp,
                    hu.torsalor.menetrend.szeged.R.string.about_link_developer_title, (Function0<Unit>) developerClick,
                    composer, 0);
            composer.startReplaceableGroup(-3686930);
            boolean mapsChanged = composer.changed(onLinkClick);
            Object mapsClick = composer.rememberedValue();
            if (mapsChanged || mapsClick == Composer.Companion.getEmpty()) {
                mapsClick = (Function0<Unit>) () -> {
                    onLinkClick.invoke(AboutLink.MAPS);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(mapsClick);
            }
            composer.endReplaceableGroup();
            LinkItem(hu.torsalor.menetrend.szeged.R.drawable.ic_far_globe_africa_18dp,
                    hu.torsalor.menetrend.szeged.R.string.about_link_maps_title, (Function0<Unit>) mapsClick, composer,
                    0);
            composer.startReplaceableGroup(-3686930);
            boolean dataSourcesChanged = composer.changed(onLinkClick);
            Object dataSourcesClick = composer.rememberedValue();
            if (dataSourcesChanged || dataSourcesClick == Composer.Companion.getEmpty()) {
                dataSourcesClick = (Function0<Unit>) () -> {
                    onLinkClick.invoke(AboutLink.DATA_SOURCES);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(dataSourcesClick);
            }
            composer.endReplaceableGroup();
            LinkItem(hu.torsalor.menetrend.szeged.R.drawable.ic_far_rss_18dp,
                    hu.torsalor.menetrend.szeged.R.string.about_link_data_sources_title,
                    (Function0<Unit>) dataSourcesClick, composer, 0);
            SectionHeader(hu.torsalor.menetrend.szeged.R.string.about_category_contact, composer, 0);
            composer.startReplaceableGroup(-3686930);
            boolean websiteChanged = composer.changed(onLinkClick);
            Object websiteClick = composer.rememberedValue();
            if (websiteChanged || websiteClick == Composer.Companion.getEmpty()) {
                websiteClick = (Function0<Unit>) () -> {
                    onLinkClick.invoke(AboutLink.WEBSITE);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(websiteClick);
            }
            composer.endReplaceableGroup();
            LinkItem(hu.torsalor.menetrend.szeged.R.drawable.ic_far_globe_africa_18dp,
                    hu.torsalor.menetrend.szeged.R.string.about_link_website_title, (Function0<Unit>) websiteClick,
                    composer, 0);
            composer.startReplaceableGroup(-3686930);
            boolean blogChanged = composer.changed(onLinkClick);
            Object blogClick = composer.rememberedValue();
            if (blogChanged || blogClick == Composer.Companion.getEmpty()) {
                blogClick = (Function0<Unit>) () -> {
                    onLinkClick.invoke(AboutLink.BLOG);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(blogClick);
            }
            composer.endReplaceableGroup();
            LinkItem(hu.torsalor.menetrend.szeged.R.drawable.ic_far_globe_africa_18dp,
                    hu.torsalor.menetrend.szeged.R.string.about_link_blog_title, (Function0<Unit>) blogClick, composer,
                    0);
            // isGooglePlay is false only when targetAppStore is exactly "app-gallery". "play"
            // gives true, and so does "App-Gallery", because the comparison is case-sensitive.
            boolean isGooglePlay = !Intrinsics.areEqual(targetAppStore, "app-gallery");
            composer.startReplaceableGroup(-3686930);
            boolean feedbackChanged = composer.changed(onLinkClick);
            Object feedbackClick = composer.rememberedValue();
            if (feedbackChanged || feedbackClick == Composer.Companion.getEmpty()) {
                feedbackClick = (Function0<Unit>) () -> {
                    onLinkClick.invoke(AboutLink.FEEDBACK);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(feedbackClick);
            }
            composer.endReplaceableGroup();
            LinkItem(hu.torsalor.menetrend.szeged.R.drawable.ic_far_envelope_open_18dp,
                    hu.torsalor.menetrend.szeged.R.string.about_link_feedback_title, (Function0<Unit>) feedbackClick,
                    composer, 0);
            // The two branches open groups with different keys. When the branch taken changes, the
            // composer replaces the content instead of matching one branch's remembered lambdas
            // against the other's.
            if (!Intrinsics.areEqual("szeged", "budapest") && !Intrinsics.areEqual("szeged", "perth")) {
                composer.startReplaceableGroup(836052170);
            } else {
                composer.startReplaceableGroup(836051645);
                // With isGooglePlay true, the row uses ic_fab_google_play_18dp and
                // about_link_rate_title_google_play. With targetAppStore "app-gallery" it uses
                // ic_fac_appgallery_18dp and the matching app_gallery title.
                int googlePlayOrAppGalleryIcon = isGooglePlay
                        ? hu.torsalor.menetrend.szeged.R.drawable.ic_fab_google_play_18dp
                        : hu.torsalor.menetrend.szeged.R.drawable.ic_fac_appgallery_18dp;
                int googlePlayOrAppGalleryTitle = isGooglePlay
                        ? hu.torsalor.menetrend.szeged.R.string.about_link_rate_title_google_play
                        : hu.torsalor.menetrend.szeged.R.string.about_link_rate_title_app_gallery;
                composer.startReplaceableGroup(-3686930);
                boolean rateChanged = composer.changed(onLinkClick);
                Object rateClick = composer.rememberedValue();
                if (rateChanged || rateClick == Composer.Companion.getEmpty()) {
                    rateClick = (Function0<Unit>) () -> {
                        onLinkClick.invoke(AboutLink.RATE);
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(rateClick);
                }
                composer.endReplaceableGroup();
                // The RATE and SHARE rows are emitted only inside this branch, with their remember
                // groups nested in group 836051645.
                LinkItem(googlePlayOrAppGalleryIcon, googlePlayOrAppGalleryTitle, (Function0<Unit>) rateClick,
                        composer, 0);
                composer.startReplaceableGroup(-3686930);
                boolean shareChanged = composer.changed(onLinkClick);
                Object shareClick = composer.rememberedValue();
                if (shareChanged || shareClick == Composer.Companion.getEmpty()) {
                    shareClick = (Function0<Unit>) () -> {
                        onLinkClick.invoke(AboutLink.SHARE);
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(shareClick);
                }
                composer.endReplaceableGroup();
                LinkItem(hu.torsalor.menetrend.szeged.R.drawable.ic_far_share_alt_18dp,
                        hu.torsalor.menetrend.szeged.R.string.about_link_share_title, (Function0<Unit>) shareClick,
                        composer, 0);
            }
            // Closes whichever branch group was opened above. Both branches end here, so the group
            // count stays balanced.
            composer.endReplaceableGroup();
            SectionHeader(hu.torsalor.menetrend.szeged.R.string.about_category_others, composer, 0);
            composer.startReplaceableGroup(-3686930);
            boolean licencesChanged = composer.changed(onLinkClick);
            Object licencesClick = composer.rememberedValue();
            if (licencesChanged || licencesClick == Composer.Companion.getEmpty()) {
                licencesClick = (Function0<Unit>) () -> {
                    onLinkClick.invoke(AboutLink.LICENCES);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(licencesClick);
            }
            composer.endReplaceableGroup();
            LinkItem(hu.torsalor.menetrend.szeged.R.drawable.ic_far_file_contract_18dp,
                    hu.torsalor.menetrend.szeged.R.string.about_link_open_source_licences_title,
                    (Function0<Unit>) licencesClick, composer, 0);
            composer.startReplaceableGroup(-3686930);
            boolean termsOfUseChanged = composer.changed(onLinkClick);
            Object termsOfUseClick = composer.rememberedValue();
            if (termsOfUseChanged || termsOfUseClick == Composer.Companion.getEmpty()) {
                termsOfUseClick = (Function0<Unit>) () -> {
                    onLinkClick.invoke(AboutLink.TERMS_OF_USE);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(termsOfUseClick);
            }
            composer.endReplaceableGroup();
            LinkItem(hu.torsalor.menetrend.szeged.R.drawable.ic_far_file_contract_18dp,
                    hu.torsalor.menetrend.szeged.R.string.about_link_tems_of_use_title,
                    (Function0<Unit>) termsOfUseClick, composer, 0);
            composer.startReplaceableGroup(-3686930);
            boolean privacyPolicyChanged = composer.changed(onLinkClick);
            Object privacyPolicyClick = composer.rememberedValue();
            if (privacyPolicyChanged || privacyPolicyClick == Composer.Companion.getEmpty()) {
                privacyPolicyClick = (Function0<Unit>) () -> {
                    onLinkClick.invoke(AboutLink.PRIVACY_POLICY);
                    return Unit.INSTANCE;
                };
                composer.updateRememberedValue(privacyPolicyClick);
            }
            composer.endReplaceableGroup();
            LinkItem(hu.torsalor.menetrend.szeged.R.drawable.ic_far_file_contract_18dp,
                    hu.torsalor.menetrend.szeged.R.string.about_link_privacy_policy_title,
                    (Function0<Unit>) privacyPolicyClick, composer, 0);
            // A full-width box 180 high ends the column, leaving empty space after the last row.
            androidx.compose.foundation.layout.BoxKt.Box(ComposeJava.height(SizeKt.fillMaxWidth(companion, 1.0F), 180), composer, 6);
            // Closes the outer column: child groups, node, then the policy and node groups opened
            // at the top.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        }
        // endRestartGroup returns null when nothing read here can trigger a recomposition.
        // Otherwise the block is stored and later reruns this function on its own.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            Function2<Composer, Integer, Unit> block = (restartComposer, force) -> {
                // The rerun passes the original changed with bit 1 set. That bit lies inside the
                // 5851 mask, so the skip test fails and the body is always re-executed on a
                // restart.
                AboutContent(versionName, subscriptionStatus, targetAppStore, onLinkClick, restartComposer,
                        changed | 1);
                return Unit.INSTANCE;
            };
            scope.updateScope(block);
        }
    }

    /**
     * Inside a Box, emits a column sized to the box: a 150-high gradient strip, a weighted box
     * filled with footerBackground, and the footer artwork scaled to full width.
     */
    public static final void Footer(BoxScope columnScope, Composer outerComposer, int changed) {
        Intrinsics.checkNotNullParameter(columnScope, "<this>");
        Composer composer = outerComposer.startRestartGroup(-1693784563);
        Function3 composerOperation = null;
        // Single-parameter skip test. With columnScope unchanged, dirty is 2; 2 & 11 = 2 and 2 ^ 2
        // = 0, so the body is skipped. A changed scope gives 4; 4 & 11 = 0 and 0 ^ 2 = 2, so the
        // body runs.
        if ((((changed & 14) == 0 ? (composer.changed(columnScope) ? 4 : 2) | changed : changed) & 11 ^ 2) == 0
                && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;
            // matchParentSize sizes the column to the box after the box's other children are
            // measured, so the footer takes part in layout without growing the box.
            androidx.compose.ui.Modifier footerModifier = columnScope.matchParentSize(companion);
            composer.startReplaceableGroup(-1113031299);
            androidx.compose.foundation.layout.Arrangement arrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE;
            MeasurePolicy columnMeasure = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getTop(), androidx.compose.ui.Alignment.Companion.getStart(), composer, 0);
            composer.startReplaceableGroup(1376089335);
            androidx.compose.ui.unit.Density density = composer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            androidx.compose.ui.node.ComposeUiNode.Companion nodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion;
            Objects.requireNonNull(nodeCompanion);
            Function0<androidx.compose.ui.node.ComposeUiNode> nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, Composer, Integer, Unit> columnContent = LayoutKt.materializerOf(footerModifier);
            if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            composer.disableReusing();
            ComposeJava.updaterSet(composer, columnMeasure, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy());
            Objects.requireNonNull(nodeCompanion);
            ComposeJava.updaterSet(composer, density, androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity());
            Objects.requireNonNull(nodeCompanion);
            ComposeJava.updaterSet(composer, layoutDirection, androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection());
            composer.enableReusing();
            SkippableUpdater columnUpdate = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
            Integer columnZero = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) columnContent).invoke(columnUpdate, composer, columnZero);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(276693241);
            // A 150-tall gradient that runs vertically between the footer gradient colours.
            androidx.compose.ui.Modifier gradientModifier = ComposeJava.height(SizeKt.fillMaxWidth(companion, 1.0F), 150);
            // Both colours are read from currentColors during this composition, start before end,
            // so footerGradientStart is at the top of the strip.
            Long[] gradientColors = new Long[2];
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            long startColor = app.theme.AppTheme.currentColors(materialTheme, composer).footerGradientStart;
            gradientColors[0] = startColor;
            long endColor = app.theme.AppTheme.currentColors(materialTheme, composer).footerGradientEnd;
            gradientColors[1] = endColor;
            List colors = kotlin.collections.CollectionsKt.listOf(gradientColors);
            // 4 & 14 is 4, which is non-zero, so endY is Float.POSITIVE_INFINITY. An infinite end
            // offset stretches the gradient to the bottom of the area it is drawn in, here the
            // 150-high strip.
            float endY = (4 & 14) != 0 ? Float.POSITIVE_INFINITY : 0.0F;
            Intrinsics.checkNotNullParameter(colors, "colors");
            long start = OffsetKt.Offset(0.0F, 0.0F);
            long end = OffsetKt.Offset(0.0F, endY);
            Intrinsics.checkNotNullParameter(colors, "colors");
            androidx.compose.foundation.layout.BoxKt.Box(androidx.compose.foundation.BackgroundKt.background(gradientModifier, ComposeJava.linearGradient(colors, start, end, 0), androidx.compose.ui.graphics.RectangleShapeKt.getRectangleShape(), 1.0F), composer,
                    0);
            androidx.compose.ui.Modifier fillModifier = SizeKt.fillMaxWidth(companion, 1.0F);
            // 2 & 2 is non-zero, so fill is true and the weighted box is given exactly the
            // remaining height, not merely up to it.
            boolean fill = (2 & 2) != 0;
            Intrinsics.checkNotNullParameter(fillModifier, "<this>");
            // The weight is 1.0, above zero, so this check passes. A weight of zero or less would
            // throw IllegalArgumentException with the message built here.
            if ((1.0F > 0.0 ? 1 : 0) == 0) {
                String message = new StringBuilder().append("invalid weight ").append(1.0F)
                        .append("; must be greater than zero").toString().toString();
                throw new IllegalArgumentException(message);
            }
            Function1<InspectorInfo, Unit> inspectorInfo = InspectableValueKt.getNoInspectorInfo();
            Function1<InspectorInfo, Unit> weightInspectorInfo = InspectableValueKt.getNoInspectorInfo();
            // The column measures the gradient and the artwork first, then gives this weighted box
            // all the height left between them, painted in footerBackground.
            androidx.compose.foundation.layout.BoxKt.Box(ComposeJava.background(fillModifier.then(new LayoutWeightElement(1.0F, fill)),
                    app.theme.AppTheme.currentColors(materialTheme, composer).footerBackground, null, 2), composer, 0);
            androidx.compose.ui.Modifier artworkModifier = SizeKt.fillMaxWidth(companion, 1.0F);
            // ContentScale.FillWidth scales the artwork to the column's width while keeping its
            // aspect ratio, and that ratio sets its height.
            ImageKt.Image(androidx.compose.ui.res.PainterResources_androidKt.painterResource(hu.torsalor.menetrend.szeged.R.drawable.about_footer_artwork, composer, 0), null,
                    artworkModifier, null, androidx.compose.ui.layout.ContentScale.Companion.getFillWidth(), 0.0F, null, composer, 440, 104);
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        }
        // Same restart protocol as AboutContent: the rerun sets bit 1, which the mask 11 keeps, so
        // it is never skipped.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            Function2<Composer, Integer, Unit> block = (restartComposer, force) -> {
                Footer(columnScope, restartComposer, changed | 1);
                return Unit.INSTANCE;
            };
            scope.updateScope(block);
        }
    }

    /**
     * Shows the toolbar titled by R.string.about and feeds it how far the content has scrolled, as
     * a fraction from 0 to 1.
     */
    public static final void TopBar(ScrollState scrollState, Function0<Unit> onBackClick, Composer outerComposer, int changed) {
        Intrinsics.checkNotNullParameter(scrollState, "scrollState");
        Intrinsics.checkNotNullParameter(onBackClick, "onBackClick");
        Composer composer = outerComposer.startRestartGroup(471284773);
        Function3 composerOperation = null;
        int dirty;
        if ((changed & 14) == 0) {
            dirty = (composer.changed(scrollState) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composer.changed(onBackClick) ? 32 : 16;
        }
        // With both parameters unchanged, dirty = 2|16 = 18; 18 & 91 = 18 and 18 ^ 18 = 0, so the
        // body is skipped if the composer allows it.
        if ((dirty & 91 ^ 18) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The scroll offset is converted using the current density, divided by 36 and clamped.
            // A converted value of 18 gives 0.5, 36 gives 1, and 72 would give 2 but is clamped to
            // 1; an offset of 0 gives 0.
            float scrolledFraction = RangesKt.coerceIn(ComposeJava.toDp(composer.consume(CompositionLocalsKt.getLocalDensity()), scrollState.getValue()) / 36, 0.0F, 1.0F);
            // Shifting dirty left by 6 moves onBackClick's slot bits from 16 or 32 to 1024 or
            // 2048, inside Toolbar's fourth slot (7168), so Toolbar reuses the known change state.
            // scrollState's bits land at 128 or 256 and are masked away, since Toolbar gets the
            // derived fraction instead.
            app.ui.ToolbarKt.Toolbar(androidx.compose.ui.res.StringResources_androidKt.stringResource(hu.torsalor.menetrend.szeged.R.string.about, composer, 0), scrolledFraction, null,
                    onBackClick, composer, dirty << 6 & 7168, 4);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            Function2<Composer, Integer, Unit> block = (restartComposer, force) -> {
                TopBar(scrollState, onBackClick, restartComposer, changed | 1);
                return Unit.INSTANCE;
            };
            scope.updateScope(block);
        }
    }

    /**
     * Emits one clickable rounded row: an icon, the title taking the remaining width, and a
     * trailing chevron. A click anywhere inside the coloured area calls onClick.
     */
    public static final void LinkItem(int iconRes, int titleRes, Function0<Unit> onClick, Composer outerComposer,
                                      int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        Composer composer = outerComposer.startRestartGroup(-726611553);
        Function3 composerOperation = null;
        if ((changed & 14) == 0) {
            dirty = (composer.changed(iconRes) ? 4 : 2) | changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composer.changed(titleRes) ? 32 : 16;
        }
        int fullDirty = (changed & 896) == 0 ? dirty | (composer.changed(onClick) ? 256 : 128) : dirty;
        // All three parameters unchanged gives 2|16|128 = 146; 146 & 731 = 146 and 146 ^ 146 = 0,
        // so the row skips.
        if ((fullDirty & 731 ^ 146) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            float cornerRadius = 8;
            androidx.compose.foundation.shape.RoundedCornerShape shape = ComposeJava.roundedCornerShape(cornerRadius);
            androidx.compose.ui.Modifier companion = androidx.compose.ui.Modifier.Companion;
            float textPadding = 4;
            float outerPadding = 12;
            // Modifiers apply outside-in. The first padding stays outside the clip, background and
            // click area, so gaps between rows are neither coloured nor clickable. The 8-radius
            // clip cuts both the rowBackground fill and the click indication. The final padding of
            // 8 on every side sits inside the click area.
            androidx.compose.ui.Modifier rowModifier = ComposeJava.padding(ComposeJava.clickable(ComposeJava.background(androidx.compose.ui.draw.ClipKt.clip(ComposeJava.padding(companion, outerPadding, textPadding,
                    outerPadding, 0.0F, 8), shape), app.theme.AppTheme.currentColors(MaterialTheme.INSTANCE, composer).rowBackground, null, 2), false, null,
                    0, onClick, 3), cornerRadius, cornerRadius, cornerRadius, cornerRadius);
            // Start arrangement with vertical centring lines the small icons up with the middle of
            // the title.
            androidx.compose.ui.Alignment.Vertical verticalAlignment = androidx.compose.ui.Alignment.Companion.getCenterVertically();
            composer.startReplaceableGroup(-1989997546);
            androidx.compose.foundation.layout.Arrangement arrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE;
            MeasurePolicy rowMeasure = RowKt.rowMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.getStart(), verticalAlignment, composer, 0);
            composer.startReplaceableGroup(1376089335);
            androidx.compose.ui.unit.Density density = composer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            androidx.compose.ui.node.ComposeUiNode.Companion nodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion;
            Objects.requireNonNull(nodeCompanion);
            Function0<androidx.compose.ui.node.ComposeUiNode> nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, Composer, Integer, Unit> rowContent = LayoutKt.materializerOf(rowModifier);
            if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            composer.disableReusing();
            ComposeJava.updaterSet(composer, rowMeasure, androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy());
            Objects.requireNonNull(nodeCompanion);
            ComposeJava.updaterSet(composer, density, androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity());
            Objects.requireNonNull(nodeCompanion);
            ComposeJava.updaterSet(composer, layoutDirection, androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection());
            composer.enableReusing();
            SkippableUpdater rowUpdate = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
            Integer rowZero = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) rowContent).invoke(rowUpdate, composer, rowZero);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(-326682743);
            androidx.compose.ui.Modifier iconModifier = ComposeJava.padding(companion, 3);
            // iconRes's own change bits (fullDirty & 14) are forwarded so painterResource can tell
            // whether the id changed.
            ComposeJava.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(iconRes, composer, fullDirty & 14), null, iconModifier, 0L, composer, 440, 8);
            String title = androidx.compose.ui.res.StringResources_androidKt.stringResource(titleRes, composer, 0);
            boolean fill = (2 & 2) != 0;
            Intrinsics.checkNotNullParameter(companion, "<this>");
            // The weight of 1.0 passes this check, so the exception path is not taken for this
            // row.
            if ((!(1.0F > 0.0) ? 0 : 1) == 0) {
                String message = new StringBuilder().append("invalid weight ").append(1.0F)
                        .append("; must be greater than zero").toString().toString();
                throw new IllegalArgumentException(message);
            }
            Function1<InspectorInfo, Unit> inspectorInfo = InspectableValueKt.getNoInspectorInfo();
            Function1<InspectorInfo, Unit> weightInspectorInfo = InspectableValueKt.getNoInspectorInfo();
            LayoutWeightElement weightModifier = new LayoutWeightElement(1.0F, fill);
            companion.then(weightModifier);
            // The title's modifier starts from the weight element, so the title takes all width
            // left after the two icons and pushes the chevron to the row's end. The text is 15 sp
            // in the default colour.
            ComposeJava.text(title, ComposeJava.padding(weightModifier, textPadding, 0.0F, textPadding, 0.0F, 10), 0L, androidx.compose.ui.unit.TextUnitKt.getSp(15), null,
                    null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 3072, 64, 65524);
            // Every row ends with the same chevron drawable, whatever iconRes is.
            ComposeJava.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(hu.torsalor.menetrend.szeged.R.drawable.ic_regions_chevron_18dp, composer, 0), null, null,
                    0L, composer, 56, 12);
            // Closes the row in reverse order: child groups, node, then the policy and node
            // groups.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            Function2<Composer, Integer, Unit> block = (restartComposer, force) -> {
                LinkItem(iconRes, titleRes, onClick, restartComposer, changed | 1);
                return Unit.INSTANCE;
            };
            scope.updateScope(block);
        }
    }

    /**
     * Shows a bold 15 sp label from titleRes, with 20 on each side, 24 and 4 given to the padding
     * helper. Only titleRes is tracked, so an unchanged id lets the header skip.
     */
    public static final void SectionHeader(int titleRes, Composer outerComposer, int changed) {
        Composer composer = outerComposer.startRestartGroup(-939531717);
        Function3 composerOperation = null;
        // titleRes is compared as an int. Unchanged gives 2, and 2 & 11 ^ 2 = 0 skips; a new id
        // gives 4 and the body runs.
        if ((((changed & 14) == 0 ? (composer.changed(titleRes) ? 4 : 2) | changed : changed) & 11 ^ 2) == 0
                && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String title = androidx.compose.ui.res.StringResources_androidKt.stringResource(titleRes, composer, 0);
            androidx.compose.ui.Modifier.Companion modifierMarker = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;
            float horizontalPadding = 20;
            androidx.compose.ui.Modifier headerModifier = ComposeJava.padding(companion, horizontalPadding, 24, horizontalPadding, 4);
            long fontSize = androidx.compose.ui.unit.TextUnitKt.getSp(15);
            androidx.compose.ui.text.font.FontWeight.Companion fontWeightCompanion = androidx.compose.ui.text.font.FontWeight.Companion;
            ComposeJava.text(title, headerModifier, 0L, fontSize, null, androidx.compose.ui.text.font.FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, null,
                    null, composer, 3072, 64, 65492);
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            Function2<Composer, Integer, Unit> block = (restartComposer, force) -> {
                SectionHeader(titleRes, restartComposer, changed | 1);
                return Unit.INSTANCE;
            };
            scope.updateScope(block);
        }
    }

    /**
     * Lays out a full-width row of three circular tap targets, centred, in parameter order. Each
     * holds an icon tinted with iconColor and calls its own callback when tapped.
     */
    public static final void SocialLinks(Function0<Unit> onFacebookClick, Function0<Unit> onInstagramClick,
                                         Function0<Unit> onTwitterClick, Composer outerComposer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(onFacebookClick, "onFacebookClick");
        Intrinsics.checkNotNullParameter(onInstagramClick, "onInstagramClick");
        Intrinsics.checkNotNullParameter(onTwitterClick, "onTwitterClick");
        Composer composer = outerComposer.startRestartGroup(986286668);
        Function3 composerOperation = null;
        if ((changed & 14) == 0) {
            dirty = (composer.changed(onFacebookClick) ? 4 : 2) | changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composer.changed(onInstagramClick) ? 32 : 16;
        }
        // Unchanged callbacks give 2|16|128 = 146, which the mask 731 leaves equal to 146, so the
        // row skips.
        if ((((changed & 896) == 0 ? dirty | (composer.changed(onTwitterClick) ? 256 : 128) : dirty) & 731 ^ 146) == 0
                && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier rowModifier = ComposeJava.padding(SizeKt.fillMaxWidth(companion, 1.0F), 0.0F, 16, 0.0F, 4, 5);
            androidx.compose.foundation.layout.Arrangement arrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE;
            // Center arrangement groups the three buttons in the middle of the full-width row. Top
            // alignment lines up their top edges.
            androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical horizontalArrangement = androidx.compose.foundation.layout.Arrangement.INSTANCE.getCenter();
            composer.startReplaceableGroup(-1989997546);
            MeasurePolicy rowMeasure = RowKt.rowMeasurePolicy(horizontalArrangement, androidx.compose.ui.Alignment.Companion.getTop(), composer, 0);
            composer.startReplaceableGroup(1376089335);
            ProvidableCompositionLocal<androidx.compose.ui.unit.Density> localDensity = CompositionLocalsKt.getLocalDensity();
            androidx.compose.ui.unit.Density density = composer.consume(localDensity);
            ProvidableCompositionLocal<LayoutDirection> localLayoutDirection = CompositionLocalsKt.getLocalLayoutDirection();
            LayoutDirection layoutDirection = composer.consume(localLayoutDirection);
            androidx.compose.ui.node.ComposeUiNode.Companion nodeCompanion = androidx.compose.ui.node.ComposeUiNode.Companion;
            Objects.requireNonNull(nodeCompanion);
            Function0<androidx.compose.ui.node.ComposeUiNode> nodeFactory = androidx.compose.ui.node.ComposeUiNode.Companion.getConstructor();
            Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, Composer, Integer, Unit> rowContent = LayoutKt.materializerOf(rowModifier);
            if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            composer.disableReusing();
            Function2<androidx.compose.ui.node.ComposeUiNode, MeasurePolicy, Unit> setMeasurePolicy = androidx.compose.ui.node.ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeJava.updaterSet(composer, rowMeasure, setMeasurePolicy);
            Objects.requireNonNull(nodeCompanion);
            Function2<androidx.compose.ui.node.ComposeUiNode, androidx.compose.ui.unit.Density, Unit> setDensity = androidx.compose.ui.node.ComposeUiNode.Companion.getSetDensity();
            ComposeJava.updaterSet(composer, density, setDensity);
            Objects.requireNonNull(nodeCompanion);
            Function2<androidx.compose.ui.node.ComposeUiNode, LayoutDirection, Unit> setLayoutDirection = androidx.compose.ui.node.ComposeUiNode.Companion.getSetLayoutDirection();
            ComposeJava.updaterSet(composer, layoutDirection, setLayoutDirection);
            composer.enableReusing();
            SkippableUpdater rowUpdate = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
            Integer rowZero = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) rowContent).invoke(rowUpdate, composer, rowZero);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(-326682743);
            // Only the outer buttons are offset, 8 here and -8 for the last, which draws them
            // closer to the middle one. Offset moves placement without changing the space the row
            // reserves for them.
            androidx.compose.ui.Modifier facebookOffset = ComposeJava.offset(companion, 8, 0.0F, 2);
            androidx.compose.foundation.shape.RoundedCornerShape circleShape = androidx.compose.foundation.shape.RoundedCornerShapeKt.getCircleShape();
            // The clip comes before the click modifier, so the click indication is cut to the
            // circle.
            androidx.compose.ui.Modifier facebookModifier = ComposeJava.clickable(androidx.compose.ui.draw.ClipKt.clip(facebookOffset, circleShape), false, null, 0,
                    onFacebookClick, 3);
            composer.startReplaceableGroup(-1990474327);
            androidx.compose.ui.Alignment boxAlignment = androidx.compose.ui.Alignment.Companion.getTopStart();
            // Each button is a Box with top-start alignment and propagateMinConstraints false.
            // rememberBoxMeasurePolicy returns the same policy while those two inputs stay the
            // same.
            MeasurePolicy facebookMeasure = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(boxAlignment, false, composer, 0);
            composer.startReplaceableGroup(1376089335);
            androidx.compose.ui.unit.Density facebookDensity = composer.consume(localDensity);
            LayoutDirection facebookLayoutDirection = composer.consume(localLayoutDirection);
            Objects.requireNonNull(nodeCompanion);
            Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, Composer, Integer, Unit> facebookContent = LayoutKt.materializerOf(facebookModifier);
            if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            composer.disableReusing();
            ComposeJava.updaterSet(composer, facebookMeasure, setMeasurePolicy);
            ComposeJava.updaterSet(composer, facebookDensity, setDensity);
            ComposeJava.updaterSet(composer, facebookLayoutDirection, setLayoutDirection);
            composer.enableReusing();
            SkippableUpdater facebookUpdate = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
            Integer facebookZero = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) facebookContent).invoke(facebookUpdate, composer, facebookZero);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(-1253629305);
            // The 12 of padding around the icon enlarges the circle, and with it the tap area,
            // beyond the drawable itself.
            androidx.compose.ui.Modifier facebookIconModifier = ComposeJava.padding(companion, 12);
            androidx.compose.ui.graphics.painter.Painter facebookPainter = androidx.compose.ui.res.PainterResources_androidKt.painterResource(hu.torsalor.menetrend.szeged.R.drawable.ic_fab_facebook_square_36dp,
                    composer, 0);
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            ComposeJava.icon(facebookPainter, null, facebookIconModifier, app.theme.AppTheme.currentColors(materialTheme, composer).iconColor, composer, 440, 0);
            // Closes the first button's box before the next starts, so the three boxes are
            // siblings in the row, not nested.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // The middle button has no offset and stays where the centred row places it.
            androidx.compose.ui.Modifier instagramModifier = ComposeJava.clickable(androidx.compose.ui.draw.ClipKt.clip(companion, circleShape), false, null, 0,
                    onInstagramClick, 3);
            composer.startReplaceableGroup(-1990474327);
            MeasurePolicy instagramMeasure = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(boxAlignment, false, composer, 0);
            composer.startReplaceableGroup(1376089335);
            androidx.compose.ui.unit.Density instagramDensity = composer.consume(localDensity);
            LayoutDirection instagramLayoutDirection = composer.consume(localLayoutDirection);
            Objects.requireNonNull(nodeCompanion);
            Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, Composer, Integer, Unit> instagramContent = LayoutKt.materializerOf(instagramModifier);
            if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            composer.disableReusing();
            ComposeJava.updaterSet(composer, instagramMeasure, setMeasurePolicy);
            ComposeJava.updaterSet(composer, instagramDensity, setDensity);
            ComposeJava.updaterSet(composer, instagramLayoutDirection, setLayoutDirection);
            composer.enableReusing();
            SkippableUpdater instagramUpdate = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
            Integer instagramZero = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) instagramContent).invoke(instagramUpdate, composer, instagramZero);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(-1253629305);
            androidx.compose.ui.Modifier instagramIconModifier = ComposeJava.padding(companion, 12);
            ComposeJava.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(hu.torsalor.menetrend.szeged.R.drawable.ic_fab_instagram_square_36dp, composer, 0), null,
                    instagramIconModifier, app.theme.AppTheme.currentColors(materialTheme, composer).iconColor, composer, 440, 0);
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // The -8 offset mirrors the first button's 8.
            androidx.compose.ui.Modifier twitterModifier = ComposeJava.clickable(androidx.compose.ui.draw.ClipKt.clip(ComposeJava.offset(companion, -8, 0.0F, 2), circleShape), false, null,
                    0, onTwitterClick, 3);
            composer.startReplaceableGroup(-1990474327);
            MeasurePolicy twitterMeasure = androidx.compose.foundation.layout.BoxKt.rememberBoxMeasurePolicy(boxAlignment, false, composer, 0);
            composer.startReplaceableGroup(1376089335);
            androidx.compose.ui.unit.Density twitterDensity = composer.consume(localDensity);
            LayoutDirection twitterLayoutDirection = composer.consume(localLayoutDirection);
            Objects.requireNonNull(nodeCompanion);
            Function3<SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>, Composer, Integer, Unit> twitterContent = LayoutKt.materializerOf(twitterModifier);
            if (!(composer.getApplier() instanceof androidx.compose.runtime.Applier)) {
                androidx.compose.runtime.ComposablesKt.invalidApplier();
                throw null;
            }
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            composer.disableReusing();
            ComposeJava.updaterSet(composer, twitterMeasure, setMeasurePolicy);
            ComposeJava.updaterSet(composer, twitterDensity, setDensity);
            ComposeJava.updaterSet(composer, twitterLayoutDirection, setLayoutDirection);
            composer.enableReusing();
            SkippableUpdater twitterUpdate = (SkippableUpdater) ComposeJava.skippableUpdater(composer);
            Integer twitterZero = 0;
            ((androidx.compose.runtime.internal.ComposableLambda) (Object) twitterContent).invoke(twitterUpdate, composer, twitterZero);
            composer.startReplaceableGroup(2058660585);
            composer.startReplaceableGroup(-1253629305);
            androidx.compose.ui.Modifier twitterIconModifier = ComposeJava.padding(companion, 12);
            ComposeJava.icon(androidx.compose.ui.res.PainterResources_androidKt.painterResource(hu.torsalor.menetrend.szeged.R.drawable.ic_fab_twitter_square_36dp, composer, 0), null,
                    twitterIconModifier, app.theme.AppTheme.currentColors(materialTheme, composer).iconColor, composer, 440, 0);
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            // After the third button, these calls close the row itself: its child groups, node,
            // then its policy and node groups.
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            Function2<Composer, Integer, Unit> block = (restartComposer, force) -> {
                SocialLinks(onFacebookClick, onInstagramClick, onTwitterClick, restartComposer, changed | 1);
                return Unit.INSTANCE;
            };
            scope.updateScope(block);
        }
    }

    /**
     * Top-level entry point. Tracks five parameters, remembers the system UI controller, and
     * composes the body inside the app theme and a window-insets provider.
     */
    public static final void AboutPage(String versionName, String subscriptionStatus, String targetAppStore,
                                       Function1<? super AboutLink, Unit> onLinkClick, Function0<Unit> onBackClick,
                                       Composer outerComposer, int changed) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(versionName, "versionName");
        Intrinsics.checkNotNullParameter(subscriptionStatus, "subscriptionStatus");
        Intrinsics.checkNotNullParameter(targetAppStore, "targetAppStore");
        Intrinsics.checkNotNullParameter(onLinkClick, "onLinkClick");
        Intrinsics.checkNotNullParameter(onBackClick, "onBackClick");
        Composer composer = outerComposer.startRestartGroup(1069319251);
        Function3 composerOperation = null;
        if ((changed & 14) == 0) {
            dirty = (composer.changed(versionName) ? 4 : 2) | changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composer.changed(subscriptionStatus) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            dirty |= composer.changed(targetAppStore) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            dirty |= composer.changed(onLinkClick) ? 2048 : 1024;
        }
        // The fifth slot (57344) holds onBackClick: 16384 if it changed, 8192 if not.
        int fullDirty = (57344 & changed) == 0 ? dirty | (composer.changed(onBackClick) ? 16384 : 8192) : dirty;
        // All five unchanged gives 2|16|128|1024|8192 = 9362; 9362 & 46811 = 9362 and the xor is
        // 0, so the page skips.
        if ((46811 & fullDirty ^ 9362) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Remembered, so the same controller instance is kept across recompositions and handed
            // to the body.
            SystemUiController colors = SystemUiControllerKt.rememberSystemUiController(null, composer, 0, 1);
            Function2<Composer, Integer, Unit> themedContent = (contentComposer, contentChanged) -> {
                // The themed lambda receives its own changed bits. With 2 (unchanged, no force)
                // and skipping allowed, it does nothing.
                if ((contentChanged & 11 ^ 2) == 0 && contentComposer.getSkipping()) {
                    contentComposer.skipToGroupEnd();
                } else {
                    // ProvideWindowInsets supplies LocalWindowInsets below this call;
                    // IndicationModifier reads it. The body is a composableLambda keyed
                    // -819892543, so the same lambda object is kept across recompositions and only
                    // its captured values are refreshed. fullDirty goes to the body along with the
                    // values it describes.
                    WindowInsetsKt.ProvideWindowInsets(false, false, (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(contentComposer, -819892543, true,
                            new AboutPageBody(colors, onBackClick, fullDirty, versionName, subscriptionStatus,
                                    targetAppStore, onLinkClick)), contentComposer, 384, 3);
                }
                return Unit.INSTANCE;
            };
            // The outer composableLambda keyed -819892545 wraps the themed content, so
            // ThemedContent gets a stable lambda while the captured parameters change.
            app.theme.AppTheme.ThemedContent(false, (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambda(composer, -819892545, true, themedContent), composer, 48, 1);
        }
        // A restart reruns AboutPage with bit 1 set, which the 46811 mask keeps, so the page is
        // always rebuilt.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            Function2<Composer, Integer, Unit> block = (restartComposer, force) -> {
                AboutPage(versionName, subscriptionStatus, targetAppStore, onLinkClick, onBackClick, restartComposer,
                        changed | 1);
                return Unit.INSTANCE;
            };
            scope.updateScope(block);
        }
    }
}
