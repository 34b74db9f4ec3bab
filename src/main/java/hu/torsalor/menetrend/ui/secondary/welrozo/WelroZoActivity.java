/*
 * This activity hosts the favorite watcher screen in Compose. The constructor forces
 * LocaleHolder.locale as the configuration locale. onCreate turns on edge-to-edge drawing, updates
 * TextFormatter's locale and sets a composable that gets a WelroZoViewModel and collects its state
 * flow as Compose State. That composable passes the state and seven callbacks to
 * WelroZoScreens.WelroZoScreen. onResume reports the screen to analytics each time the activity
 * comes to the foreground.
 */
package hu.torsalor.menetrend.ui.secondary.welrozo;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.appcompat.app.AppCompatActivity;

import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;

import app.widget.LocaleHolder;
import app.widget.TextFormatter;

import welrozo.WelroZoViewModel;
import app.welrozo.WelroZoScreens;
import app.welrozo.WatcherState;

import kotlin.jvm.functions.Function2;

import analytics.AnalyticsManager;

public final class WelroZoActivity extends AppCompatActivity {

	public WelroZoActivity() {
		Configuration configuration = new Configuration();
		configuration.setLocale(LocaleHolder.locale);
		// applyOverrideConfiguration only works before the base context is attached, which the
		// constructor guarantees; called later, it throws IllegalStateException.
		applyOverrideConfiguration(configuration);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With false, the content draws behind the status and navigation bars.
		androidx.core.view.WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
		TextFormatter.updateLocale(this);

		androidx.activity.compose.ComponentActivityKt.setContent(
				this,
				null,
				(Function2) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(
						-985533140,
						true,
						new Function2() {
							@Override
							public Object invoke(Object o, Object changed) {
								Composer composer = (Composer) o;
								// Skips the whole body and keeps the previous UI when the composer
								// allows skipping and the changed flags masked with 0xb equal
								// exactly 2. For example, changed = 2 gives 2 & 0xb = 2, and 2 ^ 2
								// = 0, so the body is skipped.
								if (((((Number) changed).intValue() & 0xb) ^ 2) == 0 && composer.getSkipping()) {
									composer.skipToGroupEnd();
								} else {
									composer.startReplaceableGroup(564614654);
									// The view model is scoped to this owner, so recomposition and
									// configuration changes reuse the same instance while the
									// owner lives.
									ViewModelStoreOwner current = androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 0);
									if (current == null) {
										throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner".toString());
									}
									ViewModel model = androidx.lifecycle.viewmodel.compose.ViewModelKt.viewModel(kotlin.jvm.JvmClassMappingKt.getKotlinClass(WelroZoViewModel.class), current, null, null, null, composer, 0, 16);
									composer.endReplaceableGroup();
									WelroZoViewModel viewModel = (WelroZoViewModel) model;
									// The screen sees WatcherState.Default until the flow has
									// emitted, and recomposes on each later emission.
									State collectAsState = androidx.compose.runtime.SnapshotStateKt.collectAsState(viewModel.state, WatcherState.Default, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, composer, 0, 0);
									final WelroZoActivity welroZoActivity = WelroZoActivity.this;
									// This remember keyed on the activity creates a FinishAction
									// only on first composition or if the activity reference
									// changes. Each recomposition therefore passes the same
									// instance. DonationAction and DismissAction below follow the
									// same pattern.
									composer.startReplaceableGroup(-3686930);
									boolean changedInstance = composer.changed(welroZoActivity);
									Object rememberedValue = composer.rememberedValue();
									if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
										rememberedValue = new FinishAction(welroZoActivity);
										composer.updateRememberedValue(rememberedValue);
									}
									composer.endReplaceableGroup();
									kotlin.jvm.functions.Function0 zeroArgFunction = (kotlin.jvm.functions.Function0) rememberedValue;
									final WelroZoActivity welroZoActivity2 = WelroZoActivity.this;
									composer.startReplaceableGroup(-3686930);
									boolean changedInstance2 = composer.changed(welroZoActivity2);
									Object rememberedValue2 = composer.rememberedValue();
									if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
										rememberedValue2 = new DonationAction(welroZoActivity2);
										composer.updateRememberedValue(rememberedValue2);
									}
									composer.endReplaceableGroup();
									kotlin.jvm.functions.Function0 zeroArgFunction2 = (kotlin.jvm.functions.Function0) rememberedValue2;
									// Unlike the three remembered callbacks,
									// TestNotificationAction, RefreshWatchersAction and
									// WatcherChangeHandler are created anew on every
									// recomposition.
									TestNotificationAction testNotificationAction = new TestNotificationAction(WelroZoActivity.this, viewModel);
									final WelroZoActivity welroZoActivity3 = WelroZoActivity.this;
									composer.startReplaceableGroup(-3686930);
									boolean changedInstance3 = composer.changed(welroZoActivity3);
									Object rememberedValue3 = composer.rememberedValue();
									if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
										rememberedValue3 = new DismissAction(welroZoActivity3);
										composer.updateRememberedValue(rememberedValue3);
									}
									composer.endReplaceableGroup();
									// The arguments, in order, are state, finish, donation, test
									// notification, dismiss, refresh and watcher change; the
									// callbacks are matched by position, so they must stay in this
									// order.
									WelroZoScreens.WelroZoScreen(
											collectAsState,
											zeroArgFunction,
											zeroArgFunction2,
											testNotificationAction,
											(kotlin.jvm.functions.Function0) rememberedValue3,
											new RefreshWatchersAction(WelroZoActivity.this, viewModel),
											new WatcherChangeHandler(WelroZoActivity.this, viewModel),
											composer,
											0
																		  );
								}
								return kotlin.Unit.INSTANCE;
							}
						}
										  )
					   );
	}

	@Override
	public void onResume() {
		super.onResume();

		// Runs on every resume, including the return from DonationActivity, so the screen name is
		// recorded again each time.
		AnalyticsManager.INSTANCE.setCurrentScreen(this, "favorite_watcher", null);
	}
}
