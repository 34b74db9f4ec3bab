/*
 * Holds four composable lambdas for the package screen. These are the overflow icon, the
 * update-settings menu text, and the update and delete button icons. Each is wrapped once, when
 * the class is initialized, so every use shares one instance. MenuContent reads settingsItem,
 * which triggers this initialization before its first use.
 */
package app.packages2;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class MenuItemContent {

    public static final MenuItemContent INSTANCE = new MenuItemContent();

    /**
     * The fields are public and not final, so any code can replace a lambda after initialization.
     */
    public static Function2<Composer, Integer, Unit> overflowIcon;
    public static Function3<RowScope, Composer, Integer, Unit> settingsItem;
    public static Function2<Composer, Integer, Unit> updateButton;
    public static Function2<Composer, Integer, Unit> deleteButton;

    static {
        // Each fixed integer is the group key of that composable lambda. The false flag turns off
        // tracking for these stateless lambdas.
        overflowIcon = (Function2<Composer, Integer, Unit>) (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985536445, false, OverflowIconContent.INSTANCE);
        settingsItem = (Function3<RowScope, Composer, Integer, Unit>) (Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985535213, false, SettingsItemContent.INSTANCE);
        updateButton = (Function2<Composer, Integer, Unit>) (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985553690, false, UpdateButtonContent.INSTANCE);
        deleteButton = (Function2<Composer, Integer, Unit>) (Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985553167, false, DeleteButtonContent.INSTANCE);
    }
}
