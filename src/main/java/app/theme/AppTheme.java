/*
 * Supplies the app's colors to Compose content. ThemedContent picks one of two AppColors sets,
 * provides it through localColors and wraps the content in MaterialTheme with that set's Material
 * Colors. When bit 1 of defaultsFlags is set, darkTheme is read from the configuration's night
 * mode instead. currentColors reads the nearest provided set, and outside any provider localColors
 * falls back to darkColors. The static initializer builds both sets once, when the class loads.
 */
package app.theme;

import kotlin.jvm.internal.Lambda;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import androidx.compose.material.MaterialTheme;
import androidx.compose.material.MaterialThemeKt;
import androidx.compose.material.Colors;
import androidx.compose.material.ColorsKt;

import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.Composer;
import app.compose.ComposeJava;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.CompositionLocalKt;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.graphics.ColorKt;

import kotlin.jvm.functions.Function2;

/**
 * Provides the app colors for the chosen theme to the composable content.
 */
public final class AppTheme {

	/**
	 * When no theme is passed, it follows the system's night mode.
	 */
	public static void ThemedContent(
			boolean darkTheme,
			Function2<? super Composer, ? super Integer, kotlin.Unit> content,
			Composer composer_param,
			int changed,
			int defaultsFlags) {
		// The restart group opened here is closed by endRestartGroup below, on both the skipping
		// path and the composing path.
		Composer composer = composer_param.startRestartGroup(-1953652295);
		kotlin.jvm.functions.Function3 tracer = null;

		int effectiveChanged = changed;
		// The bits under mask 14 describe darkTheme: when the caller left them unset, they become
		// 4 if the value changed and 2 if it didn't, and a defaulted value always counts as 2.
		if ((effectiveChanged & 14) == 0) {
			effectiveChanged |= ((defaultsFlags & 1) == 0 && composer.changed(darkTheme)) ? 4 : 2;
		}
		// Bit 2 of defaultsFlags marks content as static (48); otherwise the bits under mask 112
		// get 32 if content changed and 16 if it didn't.
		if ((defaultsFlags & 2) != 0) {
			effectiveChanged |= 48;
		} else if ((effectiveChanged & 112) == 0) {
			effectiveChanged |= composer.changed(content) ? 32 : 16;
		}
		// The masked value equals 18 only when both darkTheme (2) and content (16) are unchanged
		// and bits 1, 8 and 64 are clear; only then, and only while the composer is skipping, is
		// the body skipped.
		if ((effectiveChanged & 91) != 18 || !composer.getSkipping()) {
			// Bit 1 in changed marks a restart, which RestartLambda passes in, so the defaults
			// from the earlier run are kept unless the composer reports them as invalid.
			if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
				composer.skipCurrentGroup();
				if ((defaultsFlags & 1) != 0) {
					// Adding -15 with AND clears darkTheme's bits, because its value came from a
					// default rather than from the caller.
					effectiveChanged &= -15;
				}
			} else {
				composer.startDefaults();
				if ((defaultsFlags & 1) != 0) {
					// Night mode is the uiMode bits under mask 48: uiMode 33 gives 32, so the
					// theme is dark, while 17 gives 16, so it is light.
					int uiMode = composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalConfiguration()).uiMode;
					darkTheme = (uiMode & 48) == 32;
					effectiveChanged &= -15;
				}
				composer.endDefaults();
			}
			final AppColors colors = darkTheme ? lightColors : darkColors;
			final int capturedChanged = effectiveChanged;
			final class ContentLambda extends Lambda implements Function2 {
				@Override
				public Object invoke(Object first, Object second) {
					Composer innerComposer = (Composer) first;
					Number commitChanged = (Number) second;
					if ((commitChanged.intValue() & 11) != 2 || !innerComposer.getSkipping()) {
						Colors materialColors = colors.materialColors;
						// Shifting by 6 moves content's change bits from mask 112 to mask 7168,
						// the slot for MaterialTheme's fourth argument; 32 becomes 2048.
						MaterialThemeKt.MaterialTheme(
								materialColors,
								null,
								null,
								content,
								innerComposer,
								(capturedChanged << 6) & 7168,
								6);
					} else {
						innerComposer.skipToGroupEnd();
					}
					return kotlin.Unit.INSTANCE;
				}

				ContentLambda() {
					super(2);
				}
			}
			// Content composed inside this provider reads the chosen set through localColors and
			// currentColors.
			CompositionLocalKt.CompositionLocalProvider(new ProvidedValue[]{
					localColors.provides(colors),
			}, (Function2) ComposableLambdaKt.composableLambda(
					composer,
					-819893718,
					true,
					new ContentLambda()), composer, 56);
		} else {
			composer.skipToGroupEnd();
		}
		// A non-null scope means the group must be able to rerun; RestartLambda calls
		// ThemedContent again with the resolved darkTheme and with changed | 1.
		ScopeUpdateScope scope = composer.endRestartGroup();
		if (scope != null) {
			final boolean restartDarkTheme = darkTheme;
			final class RestartLambda extends Lambda implements Function2 {
				@Override
				public Object invoke(Object first, Object second) {
					Composer innerComposer = (Composer) first;
					((Number) second).intValue();
					ThemedContent(restartDarkTheme, content, innerComposer, changed | 1, defaultsFlags);
					return kotlin.Unit.INSTANCE;
				}

				RestartLambda() {
					super(2);
				}
			}
			scope.updateScope(new RestartLambda());
		}
	}

	public static final AppColors darkColors;
	public static final AppColors lightColors;

	/**
	 * Because this is a static composition local, the default supplier is used only where no
	 * provider sits above the caller.
	 */
	public static final ProvidableCompositionLocal<AppColors> localColors =
			CompositionLocalKt.staticCompositionLocalOf(DarkColorsProvider.instance);

	/**
	 * The result is the AppColors from the nearest provider, or darkColors when there is none.
	 */
	public static AppColors currentColors(MaterialTheme theme, Composer composer) {
		ProvidableCompositionLocal<AppColors> colorsLocal = localColors;
		kotlin.jvm.functions.Function3 tracer = null;
		return composer.consume(colorsLocal);
	}

	/**
	 * The supplier reads darkColors only when it is invoked, so creating localColors before the
	 * static block assigns the sets is not a problem.
	 */
	private static final class DarkColorsProvider extends Lambda implements kotlin.jvm.functions.Function0 {
		static final DarkColorsProvider instance = new DarkColorsProvider();
		@Override
		public Object invoke() {
			return AppTheme.darkColors;
		}
		DarkColorsProvider() {
			super(0);
		}
	}

	static {
		Colors darkScheme = ComposeJava.lightColors(
				ThemeColors.brandColor,
				ThemeColors.brandColor,
				ThemeColors.brandColor,
				0L,
				0L,
				0L,
				0L,
				0L,
				0L,
				0L,
				0L,
				0L,
				4088);

		// Both AppColors sets list their entries in the same positions, so a change at one
		// position in one set usually needs a matching entry in the other.
		darkColors = new AppColors(
				darkScheme,
				ColorKt.Color(4280391411L),
				ComposeJava.black(),
				ComposeJava.colorCopy(ComposeJava.black(), 0.6f, 0f, 0f, 0f, 14),
				ComposeJava.colorCopy(ComposeJava.black(), 0.1f, 0f, 0f, 0f, 14),
				ColorKt.Color(1090505472),
				ColorKt.Color(4280391411L),
				ColorKt.Color(4293718001L),
				ColorKt.Color(4284513675L),
				ColorKt.Color(4294965700L),
				ColorKt.Color(4294551589L),
				ComposeJava.transparent(),
				ColorKt.Color(4293456888L),
				ComposeJava.white(),
				ComposeJava.white(),
				ComposeJava.unspecified(),
				ColorKt.Color(550293713),
				ColorKt.Color(1090500429),
				ColorKt.Color(2160906449L),
				ColorKt.Color(1087164625),
				null
		);

		Colors lightScheme = ComposeJava.colors(
				ThemeColors.brandColor,
				ThemeColors.brandColor,
				ThemeColors.brandColor,
				ThemeColors.brandColor,
				ColorKt.Color(4279374354L),
				ColorKt.Color(4279374354L),
				ColorKt.Color(4291782265L),
				ComposeJava.black(),
				ComposeJava.black(),
				ComposeJava.white(),
				ComposeJava.white(),
				ComposeJava.black(),
				false);

		lightColors = new AppColors(
				lightScheme,
				ColorKt.Color(4280361249L),
				ComposeJava.white(),
				ComposeJava.colorCopy(ComposeJava.white(), 0.6f, 0f, 0f, 0f, 14),
				ComposeJava.colorCopy(ComposeJava.white(), 0.1f, 0f, 0f, 0f, 14),
				ColorKt.Color(1090505472),
				ColorKt.Color(4280391411L),
				ColorKt.Color(861961611),
				ColorKt.Color(4284513675L),
				ColorKt.Color(872410712),
				ColorKt.Color(4294551589L),
				ComposeJava.transparent(),
				ColorKt.Color(4280362803L),
				ColorKt.Color(4279374354L),
				ColorKt.Color(4279374354L),
				ComposeJava.white(),
				ColorKt.Color(550688214),
				ColorKt.Color(1089829888),
				ColorKt.Color(2160906449L),
				ColorKt.Color(1087164625),
				null
		);
	}
}
