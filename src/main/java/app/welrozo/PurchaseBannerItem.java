package app.welrozo;

import layout.Arrangements;
import layout.RowContent;
import layout.RowLayoutScope;
import layout.RowPolicies;
import layout.Sizing;

import androidx.compose.ui.platform.i0_2;

import app.ads4.Intrinsics;
import app.resources.Styling;
import app.theme.AppTheme;
import composables.ComposableBody;
import core.UnitValue;
import drawing.Clipping;
import functions.ThreeArgFunction;
import functions.ZeroArgFunction;
import gestures.Clickables;
import helpers.Padding;
import hu.torsalor.menetrend.szeged.R;
import lambdas.Lambda;
import layouts.GroupClosing;
import layouts.NodeSetup;
import androidx.compose.foundation.lazy.LazyItemScope;
import material.IconViews;
import material.TextViews;
import material.ThemeAccess;
import measure.LayoutMaterializer;
import measure.LayoutPolicy;
import metrics.Direction;
import metrics.ScreenDensity;
import nodes.UiNode;
import painting.ComposeResources;

import runtime.NodeApplier;
import runtime.NodeSetters;
import runtime.RuntimeHelpers;
import androidx.compose.runtime.Composer;
import runtime.UpdaterScope;

import java.util.Objects;

import shapes.RoundedShapes;
import support.ComposeSupport;
import ui.UiAlignment;
import ui.UiModifier;

/**
 * List item that shows a rounded purchase banner with an icon and text only when the loaded state
 * asks for it.
 */
public final class PurchaseBannerItem extends Lambda implements ThreeArgFunction {
    public final ZeroArgFunction<UnitValue> onPurchase;
    public final WatcherState state;

    public PurchaseBannerItem(WatcherState watcherState, ZeroArgFunction<UnitValue> zeroArgFunction) {
        this.state = watcherState;
        this.onPurchase = zeroArgFunction;
        super(3);
    }

    @Override // functions.ThreeArgFunction
    public Object invoke(Object obj, Object obj2, Object obj3) {
        LazyItemScope itemScope = (LazyItemScope) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        Intrinsics.checkNotNullParameter(itemScope, "$this$item");
        if ((intValue & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Casts without checking, so this item must only be built while the state is a
            // WatcherStateLoaded; any other state throws ClassCastException.
            if (((WatcherState.WatcherStateLoaded) this.state).showPurchase) {
                // Each branch opens a group with its own key so the composer can tell the two
                // shapes apart; both are closed by the single endGroup below.
                composer.startReplaceableGroup(-747854281);
                UiModifier.Empty companion = UiModifier.Empty.INSTANCE;
                // Order matters: outer padding first, then minimum height 64, then clip,
                // background and click, so the rounded highlight excludes the outer margin.
                UiModifier h = Sizing.minHeight(Padding.padding(companion, 16, 0, 16, 16), 64, 0.0f, 2);
                float f = 8;
                UiModifier paddingOuter = Padding.padding(Clickables.clickable(Styling.background(Clipping.clip(h, RoundedShapes.rounded(f)), AppTheme.currentColors(ThemeAccess.INSTANCE, composer).highlightColor, null, 2), false, null, null, this.onPurchase, 7), 12, f, 12, f);
                composer.startReplaceableGroup(-1989997546);
                ThreeArgFunction invocation = RuntimeHelpers.INVOCATION;
                Arrangements arrangements = Arrangements.INSTANCE;
                LayoutPolicy measurePolicy = RowPolicies.rowPolicy(Arrangements.rowDefault, UiAlignment.Presets.rowAlignment, composer, 0);
                composer.startReplaceableGroup(1376089335);
                ScreenDensity density = composer.consume(i0_2.e_4);
                Direction direction = composer.consume(i0_2.i_3);
                Objects.requireNonNull(UiNode.SETTERS);
                ZeroArgFunction<UiNode> factory = UiNode.Setters.FACTORY;
                ThreeArgFunction<UpdaterScope<UiNode>, Composer, Integer, UnitValue> materializer = LayoutMaterializer.of(paddingOuter);
                // Row nodes can only be emitted into a node applier; any other applier ends
                // composition here.
                if (!(composer.getApplier() instanceof NodeApplier)) {
                    ComposeSupport.invalidApplier();
                    throw null;
                }
                composer.startNode();
                // A fresh node is created on first insertion; on recomposition the existing node
                // is reused instead.
                if (composer.getInserting()) {
                    composer.createNode(factory);
                } else {
                    composer.useNode();
                }
                composer.disableReusing();
                Intrinsics.checkNotNullParameter(composer, "composer");
                NodeSetters.set(composer, measurePolicy, UiNode.Setters.SET_POLICY);
                NodeSetters.set(composer, density, UiNode.Setters.SET_DENSITY);
                UpdaterScope updaterScope = NodeSetup.update(composer, direction, UiNode.Setters.SET_DIRECTION, composer, "composer", composer);
                ((ComposableBody) materializer).invoke(updaterScope, composer, 0);
                composer.startReplaceableGroup(2058660585);
                composer.startReplaceableGroup(-326682743);
                RowContent rowContent = RowContent.INSTANCE;
                IconViews.icon(ComposeResources.painterResource(R.drawable.ic_drawer_unlock_mtr_alpha, composer, 0), null, rowContent.align(Padding.paddingAll(companion, 4), UiAlignment.Presets.iconAlignment), 0L, composer, 56, 8);
                // Weight 1 makes the text take the remaining width after the icon.
                TextViews.text(ComposeSupport.stringResource(R.string.favorite_watcher_purchase_text, composer), Padding.paddingWithDefaults(RowLayoutScope.Defaults.weight(rowContent, companion, 1.0f, false, 2, null), 6, 2, 6, 0.0f, 8), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 64, 65532);
                GroupClosing.closeRow(composer);
            } else {
                // Empty group keeps the group structure balanced with the shown branch.
                composer.startReplaceableGroup(-747852906);
            }
            composer.endReplaceableGroup();
        }
        return UnitValue.INSTANCE;
    }
}
