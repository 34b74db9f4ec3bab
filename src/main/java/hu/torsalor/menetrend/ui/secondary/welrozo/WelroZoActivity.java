package hu.torsalor.menetrend.ui.secondary.welrozo;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import g.i_2;

import i0.f2_2;
import i0.g_2;

import app.widget.LocaleHolder;
import app.widget.TextFormatter;

import welrozo.BikeStationsListViewModel;
import app.welrozo.WelroZoScreens;
import app.welrozo.WatcherState;

import zj.p_2;

import analytics.AnalyticsManager;

/**
 * Hosts the favorite watcher screen; the UI callbacks below close over this activity and its view
 * model.
 */
public final class WelroZoActivity extends i_2 {

	/**
	 * The override must be applied before the base context is attached, so it is set in the
	 * constructor rather than in onCreate.
	 */
	public WelroZoActivity() {
		Configuration configuration = new Configuration();
		configuration.setLocale(LocaleHolder.locale);
		applyOverrideConfiguration(configuration);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		y2.y_2.a(getWindow(), false);
		TextFormatter.updateLocale(this);

		c.a_2.a(
				this,
				null,
				s.f_2.d(
						-985533140,
						true,
						new p_2() {
							@Override
							public Object invoke(Object o, Object changed) {
								g_2 composer = (g_2) o;
								// When the changed bits say nothing relevant changed and the
								// composer can skip, the whole body is skipped.
								if (((((Number) changed).intValue() & 0xb) ^ 2) == 0 && composer.r()) {
									composer.y();
								} else {
									composer.e(564614654);
									ViewModelStoreOwner current = n3.a_2.a(composer);
									if (current == null) {
										// The view model is scoped to the nearest store owner, so
										// composing without one is an error rather than a silent
										// fallback.
										throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString());
									}
									ViewModel model = j.a_2.f(BikeStationsListViewModel.class, current, null, null, composer, 0);
									composer.J();
									BikeStationsListViewModel viewModel = (BikeStationsListViewModel) model;
									f2_2 collectAsState = q0.c_2.b(viewModel.state, WatcherState.Companion.Default, composer);
									final WelroZoActivity welroZoActivity = WelroZoActivity.this;
									// Each remembered action is recreated only when the activity
									// instance changes, so recomposition keeps passing the same
									// lambda object.
									composer.e(-3686930);
									boolean changedInstance = composer.M(welroZoActivity);
									Object rememberedValue = composer.f();
									if (changedInstance || rememberedValue == g_2.a_2.b) {
										rememberedValue = new FinishAction(welroZoActivity);
										composer.F(rememberedValue);
									}
									composer.J();
									zj.a_2 zeroArgFunction = (zj.a_2) rememberedValue;
									final WelroZoActivity welroZoActivity2 = WelroZoActivity.this;
									composer.e(-3686930);
									boolean changedInstance2 = composer.M(welroZoActivity2);
									Object rememberedValue2 = composer.f();
									if (changedInstance2 || rememberedValue2 == g_2.a_2.b) {
										rememberedValue2 = new DonationAction(welroZoActivity2);
										composer.F(rememberedValue2);
									}
									composer.J();
									zj.a_2 zeroArgFunction2 = (zj.a_2) rememberedValue2;
									// These actions are built on every recomposition rather than
									// remembered.
									TestNotificationAction testNotificationAction = new TestNotificationAction(WelroZoActivity.this, viewModel);
									final WelroZoActivity welroZoActivity3 = WelroZoActivity.this;
									composer.e(-3686930);
									boolean changedInstance3 = composer.M(welroZoActivity3);
									Object rememberedValue3 = composer.f();
									if (changedInstance3 || rememberedValue3 == g_2.a_2.b) {
										rememberedValue3 = new DismissAction(welroZoActivity3);
										composer.F(rememberedValue3);
									}
									composer.J();
									WelroZoScreens.WelroZoScreen(
											collectAsState,
											zeroArgFunction,
											zeroArgFunction2,
											testNotificationAction,
											(zj.a_2) rememberedValue3,
											new RefreshWatchersAction(WelroZoActivity.this, viewModel),
											new WatcherChangeHandler(WelroZoActivity.this, viewModel),
											composer,
											0
																		  );
								}
								return oj.q_2.a;
							}
						}
										  ),
				1
					   );
	}

	@Override
	public void onResume() {
		super.onResume();

		AnalyticsManager.INSTANCE.setCurrentScreen(this, "favorite_watcher", null);
	}
}
