package app.theme;

import ak.k_2;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import androidx.compose.material.MaterialTheme;
import g0.q1_2;
import g0.q_2;
import g0.r_2;

import androidx.compose.runtime.ProvidableCompositionLocal;
import i0.c1_2;
import androidx.compose.runtime.Composer;
import i0.n_2;
import androidx.compose.runtime.ScopeUpdateScope;
import i0.u_2;

import s.f_2;

import v.r0_2;

import zj.p_2;

/**
 * Provides the app colors for the chosen theme to the composable content.
 */
public final class AppTheme {

	/**
	 * When no theme is passed, it follows the system's night mode.
	 */
	public static void ThemedContent(
			boolean darkTheme,
			p_2<? super Composer, ? super Integer, oj.q_2> content,
			Composer composer_param,
			int changed,
			int defaultsFlags) {
		// The bit tests on changed and defaultsFlags follow the Compose calling convention; bit 1
		// of defaultsFlags means darkTheme was not passed.
		Composer composer = composer_param.startRestartGroup(-1953652295);
		zj.q_2 tracer = n_2.a_5;

		int effectiveChanged = changed;
		if ((effectiveChanged & 14) == 0) {
			effectiveChanged |= ((defaultsFlags & 1) == 0 && composer.changed(darkTheme)) ? 4 : 2;
		}
		if ((defaultsFlags & 2) != 0) {
			effectiveChanged |= 48;
		} else if ((effectiveChanged & 112) == 0) {
			effectiveChanged |= composer.changed(content) ? 32 : 16;
		}
		// Skips recomposition only when both inputs are known unchanged and the composer allows
		// skipping.
		if ((effectiveChanged & 91) != 18 || !composer.getSkipping()) {
			if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
				composer.skipCurrentGroup();
				if ((defaultsFlags & 1) != 0) {
					effectiveChanged &= -15;
				}
			} else {
				composer.startDefaults();
				if ((defaultsFlags & 1) != 0) {
					int uiMode = composer.consume(androidx.compose.ui.platform.AndroidCompositionLocals_androidKt.getLocalConfiguration()).uiMode;
					// Without an explicit theme, night mode is read from the configuration's
					// uiMode night bits, 32 meaning night.
					darkTheme = (uiMode & 48) == 32;
					effectiveChanged &= -15;
				}
				composer.endDefaults();
			}
			// Note the mapping as written: darkTheme selects lightColors and otherwise darkColors.
			final AppColors colors = darkTheme ? lightColors : darkColors;
			final int capturedChanged = effectiveChanged;
			final class ContentLambda extends k_2 implements p_2 {
				@Override
				public Object invoke(Object first, Object second) {
					Composer innerComposer = (Composer) first;
					Number commitChanged = (Number) second;
					if ((commitChanged.intValue() & 11) != 2 || !innerComposer.getSkipping()) {
						q_2 materialColors = colors.materialColors;
						q1_2.a(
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
					return oj.q_2.a;
				}

				ContentLambda() {
					super(2);
				}
			}
			// Provides the chosen colors through localColors so currentColors returns them inside
			// content.
			u_2.a(new c1_2[]{
					localColors.b(colors),
			}, f_2.c(
					composer,
					-819893718,
					true,
					new ContentLambda()), composer, 56);
		} else {
			composer.skipToGroupEnd();
		}
		// Registers a restart that re-invokes with the same arguments, marking changed with bit 1.
		ScopeUpdateScope scope = composer.endRestartGroup();
		if (scope != null) {
			final boolean restartDarkTheme = darkTheme;
			final class RestartLambda extends k_2 implements p_2 {
				@Override
				public Object invoke(Object first, Object second) {
					Composer innerComposer = (Composer) first;
					((Number) second).intValue();
					ThemedContent(restartDarkTheme, content, innerComposer, changed | 1, defaultsFlags);
					return oj.q_2.a;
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
	 * Outside any provider, reads fall back to darkColors.
	 */
	public static final ProvidableCompositionLocal<AppColors> localColors =
			u_2.d(DarkColorsProvider.instance);

	public static AppColors currentColors(MaterialTheme theme, Composer composer) {
		ProvidableCompositionLocal<AppColors> colorsLocal = localColors;
		zj.q_2 tracer = n_2.a_5;
		return composer.consume(colorsLocal);
	}

	private static final class DarkColorsProvider extends k_2 implements zj.a_2 {
		static final DarkColorsProvider instance = new DarkColorsProvider();
		@Override
		public Object p() {
			return AppTheme.darkColors;
		}
		DarkColorsProvider() {
			super(0);
		}
	}

	static {
		q_2 darkScheme = r_2.c(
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

		darkColors = new AppColors(
				darkScheme,
				r0_2.c(4280391411L),
				z0.q_2.c,
				z0.q_2.b(z0.q_2.c, 0.6f, 0f, 0f, 0f, 14),
				z0.q_2.b(z0.q_2.c, 0.1f, 0f, 0f, 0f, 14),
				r0_2.b(1090505472),
				r0_2.c(4280391411L),
				r0_2.c(4293718001L),
				r0_2.c(4284513675L),
				r0_2.c(4294965700L),
				r0_2.c(4294551589L),
				z0.q_2.g,
				r0_2.c(4293456888L),
				z0.q_2.d,
				z0.q_2.d,
				z0.q_2.h,
				r0_2.b(550293713),
				r0_2.b(1090500429),
				r0_2.c(2160906449L),
				r0_2.b(1087164625),
				null
		);

		q_2 lightScheme = new q_2(
				ThemeColors.brandColor,
				ThemeColors.brandColor,
				ThemeColors.brandColor,
				ThemeColors.brandColor,
				r0_2.c(4279374354L),
				r0_2.c(4279374354L),
				r0_2.c(4291782265L),
				z0.q_2.c,
				z0.q_2.c,
				z0.q_2.d,
				z0.q_2.d,
				z0.q_2.c,
				false, null);

		lightColors = new AppColors(
				lightScheme,
				r0_2.c(4280361249L),
				z0.q_2.d,
				z0.q_2.b(z0.q_2.d, 0.6f, 0f, 0f, 0f, 14),
				z0.q_2.b(z0.q_2.d, 0.1f, 0f, 0f, 0f, 14),
				r0_2.b(1090505472),
				r0_2.c(4280391411L),
				r0_2.b(861961611),
				r0_2.c(4284513675L),
				r0_2.b(872410712),
				r0_2.c(4294551589L),
				z0.q_2.g,
				r0_2.c(4280362803L),
				r0_2.c(4279374354L),
				r0_2.c(4279374354L),
				z0.q_2.d,
				r0_2.b(550688214),
				r0_2.b(1089829888),
				r0_2.c(2160906449L),
				r0_2.b(1087164625),
				null
		);
	}
}
