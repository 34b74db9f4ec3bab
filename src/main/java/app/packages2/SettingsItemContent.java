/*
 * Menu item content that shows the localized update-settings text. The values 32, 8, 8, 8 are
 * passed to ComposeJava.padding, and all other text style arguments are left at their defaults.
 */
package app.packages2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import hu.torsalor.menetrend.szeged.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

public final class SettingsItemContent extends Lambda implements Function3 {

    public static final SettingsItemContent INSTANCE = new SettingsItemContent();

    public SettingsItemContent() {
        super(3);
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        Composer composer = (Composer) o2;
        int intValue = ((Number) o3).intValue();
        // Skip check for a three-argument composable. It skips when the flags masked by 81 equal
        // 16 and the composer allows skipping. For example, flags 16 may skip, while flags 80 give
        // 80&81^16=64 and compose.
        if ((intValue & 81 ^ 16) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            String stringResource = androidx.compose.ui.res.StringResources_androidKt.stringResource(R.string.menu_update_settings, composer, 0);
            Modifier.Companion companion = Modifier.Companion;
            Modifier padding = app.compose.ComposeJava.padding(companion, 32, 8, 8, 8);
            app.compose.ComposeJava.text(stringResource, padding, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 48, 64, 65532);
        }
        return Unit.INSTANCE;
    }
}
