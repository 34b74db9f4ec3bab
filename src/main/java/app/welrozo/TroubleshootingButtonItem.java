package app.welrozo;

import app.theme.AppTheme;

import g0.m3_2;
import androidx.compose.material.MaterialTheme;

import hu.torsalor.menetrend.szeged.R;

import app.ads4.ie_2;

/**
 * Link-coloured troubleshooting text; tapping it runs the supplied callback.
 */
public final class TroubleshootingButtonItem
        extends ak.k_2
        implements zj.q_2 {

    public final zj.a_2<oj.q_2> onClick;

    public TroubleshootingButtonItem(zj.a_2<oj.q_2> onClick, int changed) {
        super(3);
        this.onClick = onClick;
    }

    @Override
    public Object u(Object $this$item, Object $composer_, Object $changed_) {
        int $changed = ((Number) $changed_).intValue();

        androidx.compose.foundation.lazy.LazyItemScope item = (androidx.compose.foundation.lazy.LazyItemScope) $this$item;
        androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) $composer_;

        ie_2.g(item, "$this$item");
        // Skips recomposition when inputs are unchanged and the composer allows skipping.
        if ((($changed & 81) ^ 16) == 0 && $composer.getSkipping()) {
            $composer.skipToGroupEnd();
        } else {
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion;
            androidx.compose.ui.Modifier modifier = f.n_2.w(companion, 16, 4, 4, 20);

            zj.a_2<oj.q_2> onClick = this.onClick;
            $composer.startReplaceableGroup(-3686930);
            boolean invalid$iv = $composer.changed(onClick);
            Object it = $composer.rememberedValue();

            // Reuse the remembered click action unless the callback changed.
            if (invalid$iv || it == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                it = new RetryAction(onClick);
                $composer.updateRememberedValue(it);
            }
            // Ends the remember group opened above; the calls must stay paired.
            $composer.endReplaceableGroup();

            // The remembered action is attached as the click handler, then 4 vertical padding is
            // added.
            androidx.compose.ui.Modifier padded = f.n_2.v(x.l_2.d(modifier, false, null, null, (zj.a_2) it, 7), 0.0f, 4, 1);

            m3_2.c(androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.favorite_watcher_troubleshooting_button, $composer, 0), padded, AppTheme.currentColors(MaterialTheme.INSTANCE, $composer).linkText, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, $composer, 0, 64, 65528);
        }

        return oj.q_2.a;
    }

}
