/*
 * Holds three Compose lambdas used as button contents: install, launch and uninstall. Each draws
 * one text label from a string resource. Each field wraps a singleton label class through
 * composableLambdaInstance with tracking off, so every caller shares the same label object. The
 * three label classes differ only in the string resource they read.
 */
package app.migration;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.foundation.layout.RowScope;

import kotlin.jvm.functions.Function3;

import hu.torsalor.menetrend.szeged.R;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

import app.compose.ComposeJava;

import androidx.compose.ui.res.StringResources_androidKt;

import androidx.compose.runtime.Composer;

public final class MigrationButtons {

    public static final MigrationButtons INSTANCE = new MigrationButtons();

    public static Function3<RowScope, Composer, Integer, Unit> installButton =
            (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-985531476, false, InstallButtonLabel.INSTANCE);
    public static Function3<RowScope, Composer, Integer, Unit> launchButton =
            (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-985530902, false, LaunchButtonLabel.INSTANCE);
    public static Function3<RowScope, Composer, Integer, Unit> uninstallButton =
            (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-985530578, false, UninstallButtonLabel.INSTANCE);

    /**
     * Compose calls it with the button's row scope, the composer and the change bitmask; the scope
     * is only null-checked.
     */
    public static final class InstallButtonLabel extends Lambda implements Function3 {
        public static final InstallButtonLabel INSTANCE = new InstallButtonLabel();

        public InstallButtonLabel() {
            super(3);
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3) {
            RowScope scope = (RowScope) obj;
            Composer composer = (Composer) obj2;
            int intValue = ((Number) obj3).intValue();
            Intrinsics.checkNotNullParameter(scope, "$this$Button");
            // Drawing is skipped only when the masked change bits equal 16 and the composer allows
            // skipping. A mask of 16 gives (16 & 81) ^ 16 = 0, so it may skip, while 0 gives 16
            // and always draws.
            if (((intValue & 81) ^ 16) != 0 || !composer.getSkipping()) {
                // The label is resolved through the composer from the current resources. Only the
                // text and the composer carry values; the remaining arguments are passed as zero
                // or null.
                ComposeJava.text(StringResources_androidKt.stringResource(R.string.migration_button_install, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 64, 65534);
            } else {
                // Tells Compose to keep what this group drew last time instead of running the body
                // again.
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Same as the install label, except that it reads the launch string.
     */
    public static final class LaunchButtonLabel extends Lambda implements Function3 {
        public static final LaunchButtonLabel INSTANCE = new LaunchButtonLabel();

        public LaunchButtonLabel() {
            super(3);
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3) {
            RowScope scope = (RowScope) obj;
            Composer composer = (Composer) obj2;
            int intValue = ((Number) obj3).intValue();
            Intrinsics.checkNotNullParameter(scope, "$this$Button");
            // Same skip rule as the install label: only a masked value of 16 on a skipping
            // composer avoids redrawing.
            if (((intValue & 81) ^ 16) != 0 || !composer.getSkipping()) {
                ComposeJava.text(StringResources_androidKt.stringResource(R.string.migration_button_launch, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 64, 65534);
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
    }

    /**
     * Same as the install label, except that it reads the uninstall string.
     */
    public static final class UninstallButtonLabel extends Lambda implements Function3 {
        public static final UninstallButtonLabel INSTANCE = new UninstallButtonLabel();

        public UninstallButtonLabel() {
            super(3);
        }

        @Override
        public Object invoke(Object obj, Object obj2, Object obj3) {
            RowScope scope = (RowScope) obj;
            Composer composer = (Composer) obj2;
            int intValue = ((Number) obj3).intValue();
            Intrinsics.checkNotNullParameter(scope, "$this$Button");
            if (((intValue & 81) ^ 16) != 0 || !composer.getSkipping()) {
                ComposeJava.text(StringResources_androidKt.stringResource(R.string.migration_button_uninstall, composer, 0), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null, composer, 0, 64, 65534);
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        }
    }
}
