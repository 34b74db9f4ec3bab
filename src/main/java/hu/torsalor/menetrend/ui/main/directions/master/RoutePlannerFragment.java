/*
 * Plans trips between two chosen places at a chosen time and shows what each path source found,
 * keeping the places, the time mode and the search state in RoutePlannerState so they outlive
 * recreation. onCreate wires one source to one presenter and, where the region has trip plans, the
 * bike source to its view; each reports to its listener, and the fragment hears back through
 * PathListener and DataSourceHost. plan() sets IN_PROGRESS and starts the sources, onSectionLoaded
 * sets FINISHED, and updateIntroVisibility turns that state into the intro, the list or the
 * spinner. Picking a time runs chooseTimeMode, then chooseDate, then chooseTime, with the mode
 * held in pendingStartTimeMode until a time is set or a picker is cancelled.
 */
package hu.torsalor.menetrend.ui.main.directions.master;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.ButterKnife;

import hu.torsalor.menetrend.config.entities.data.OtherApisConfig;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;
import hu.torsalor.menetrend.ui.main.directions.master.common.blocks.EmptyItemBinder;
import hu.torsalor.menetrend.ui.main.directions.master.common.blocks.ResultsHeaderItemBinder;
import hu.torsalor.menetrend.ui.places.PlaceSearchActivity;

import java.util.AbstractList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.config.ConfigStore;
import app.obrenia.ObreNiaDataSource;
import app.obrenia.ObreNiaView;
import app.planner.PlannerPresenter;
import app.planner.PlannerSource;
import app.planner.online.OnlineDataSource;
import app.planner.online.OnlineResultsPresenter;
import app.recycler.delegates.DelegationAdapter;
import app.result.Outcome;
import app.rows.PathAdapter;
import app.ui.callbacks.PathListener;
import app.widget.RegionApi;
import app.widget.TextFormatter;
import base.BaseFragment;
import geo.DistanceUtils;
import main.ScreenArgsKt;
import items.ItemSink;
import offline.search.OfflineDataSource;
import offline.search.OfflineFooterDelegate;
import theme.ContentInsets;
import theme.ThemeApplier;

import transit.model.Place;

import trip.option.TripTimeType;
import trips.DataSourceHost;

/**
 * The trip planner: the start and the destination, the time to leave or arrive by, and the paths
 * found between them, online by the region's realtime API or offline in the region's timetable.
 * A tap on a path opens it in PathFragment.
 * The source of paths (online OnlineDataSource, offline OfflineDataSource over the engine's path
 * finder) and the walk and bike plan (ObreNiaDataSource) each search on their own and tell their
 * presenter, whose section of the list shows what it found.
 */
public final class RoutePlannerFragment extends BaseFragment implements PathListener, DataSourceHost {

	/**
	 * The request code tells onActivityResult which place the search result replaces.
	 */
	public static final int REQUEST_SOURCE = 1;
	public static final int REQUEST_DESTINATION = 2;

	/**
	 * These views exist only after onCreateView, so code that can run without a view checks
	 * headerContainer or refreshLayout for null first.
	 */
	public View headerContainer;
	public ViewStub introStub;
	public SwipeRefreshLayout refreshLayout;
	public RecyclerView recyclerView;

	/**
	 * Read from the fragment arguments in onCreate; its regionId picks the API, the config and the
	 * sources.
	 */
	public Screen.DirectionsScreen launchArgs;
	/**
	 * Built from the launch arguments and the saved bundle, and written back key by key in
	 * onSaveInstanceState.
	 */
	public RoutePlannerState plannerState;

	/** Whether this screen plans online (OnlineDataSource) rather than offline (OfflineDataSource). */
	public boolean online;
	/**
	 * The source of the paths and its section of the list (its header, the paths, its message;
	 * offline, then the footer on offline plans).
	 */
	public PlannerSource source;
	/**
	 * Listens to source and is observed by ResultsAdapter; the results list reads pathInfos and
	 * routeState from it, so it must be set before either is used.
	 */
	public PlannerPresenter presenter;

	/** The walk and bike plan of the region's trip-plan server, where it has one (else null). */
	public ObreNiaDataSource bikeSource;
	/**
	 * Listener of bikeSource; it stays null with bikeSource when the region config has no
	 * simpleTripPlans.
	 */
	public ObreNiaView bikeView;

	/**
	 * What the search found, as the list shows it: the paths, or the message of a search that
	 * found none.
	 */
	public final List<Object> results = new AbstractList<Object>() {
		@Override
		public Object get(int index) {
			// Paths come first, and a Text outcome is shown only at index 0 when there are no
			// paths: three paths give indices 0 to 2, while no paths and a single Text outcome
			// give index 0 as its text.
			if (index < presenter.pathInfos.size())
				return presenter.pathInfos.get(index);
			if (index == 0 && presenter.routeState.size() == 1 && presenter.routeState.item instanceof Outcome.Text)
				return ((Outcome.Text) presenter.routeState.item).getText();
			throw new IndexOutOfBoundsException("No result at " + index);
		}

		@Override
		public int size() {
			// With paths the size is their count; with none it is 1 only for a single Text outcome
			// whose text is not empty, else 0.
			if (presenter.pathInfos.size() > 0)
				return presenter.pathInfos.size();
			return presenter.routeState.size() == 1 && presenter.routeState.item instanceof Outcome.Text
					&& !((Outcome.Text) presenter.routeState.item).getText().isEmpty() ? 1 : 0;
		}
	};
	public ResultsAdapter adapter;
	public View introView;
	public TextView emptyView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The arguments must hold a DirectionsScreen, or the cast fails.
		launchArgs = (Screen.DirectionsScreen) ScreenArgsKt.screenFromBundle(requireArguments());
		// savedInstanceState is null on first creation and carries the keys of onSaveInstanceState
		// after recreation.
		plannerState = new RoutePlannerState(launchArgs, savedInstanceState);

		// Online through the region's realtime API (its plan-trip) where the region has one and
		// realtime data is on (the drawer's offline switch is off); else offline, through the
		// engine's path finder over the region's timetable. Either source takes its walking limits
		// from the planner settings when it first searches.
		String regionId = launchArgs.regionId;
		online = RegionApi.getForRegion(regionId).realtimeEnabled && RegionApi.isRealtimeDataEnabled();
		if (online) {
			OnlineDataSource onlineSource = new OnlineDataSource(regionId);
			source = onlineSource;
			presenter = new OnlineResultsPresenter(requireContext(), onlineSource);
		} else {
			OfflineDataSource offlineSource = new OfflineDataSource(regionId);
			source = offlineSource;
			presenter = new OfflineFooterDelegate(requireContext(), offlineSource);
		}
		// The presenter reports taps back to this fragment, and the source hands its results to
		// the presenter; both links are set before any search can start.
		presenter.addTripListener(this);
		source.setListener(presenter);

		// A region without simpleTripPlans gets no walk and bike row, and bikeSource and bikeView
		// stay null.
		OtherApisConfig.SimpleTripPlansExtension tripPlans = ConfigStore.INSTANCE.getDataConfig().getDataForRegion(regionId).otherApis.simpleTripPlans;
		if (tripPlans != null) {
			bikeView = new ObreNiaView(regionId);
			bikeView.addTripListener(this);
			bikeSource = new ObreNiaDataSource(regionId, tripPlans);
			// The bike source reports to its own view, never to the main presenter, so its row is
			// filled apart from the paths.
			bikeSource.setListener(bikeView);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_route_planner, container, false);
		// The activity must be a MainActivity; its padding insets keep the content clear of the
		// system bars.
		ContentInsets paddingInsets = ((MainActivity) getActivity()).paddingInsets;
		view.setPadding(paddingInsets.left, paddingInsets.top, paddingInsets.right, paddingInsets.bottom);
		// Binding must come before the header lookups below, which read headerContainer.
		ButterKnife.bind(this, view);

		((TextView) headerContainer.findViewById(R.id.planner_source_view)).setText(getString(R.string.planner_from,
				TextFormatter.placeName(requireContext(), plannerState.source, R.string.no_source_given)));
		((TextView) headerContainer.findViewById(R.id.planner_destination_view)).setText(getString(R.string.planner_to,
				TextFormatter.placeName(requireContext(), plannerState.destination, R.string.no_destination_given)));
		((TextView) headerContainer.findViewById(R.id.planner_time_view)).setText(timeText());
		headerContainer.findViewById(R.id.planner_plan_button).setOnClickListener(v -> plan());
		headerContainer.findViewById(R.id.planner_source_view).setOnClickListener(v -> choosePlace(REQUEST_SOURCE));
		headerContainer.findViewById(R.id.planner_destination_view).setOnClickListener(v -> choosePlace(REQUEST_DESTINATION));
		headerContainer.findViewById(R.id.planner_time_view).setOnClickListener(v -> chooseTimeMode());

		// The adapter observes presenter and bikeView, so it can only be built after onCreate has
		// set them.
		adapter = new ResultsAdapter(this);
		recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
		recyclerView.setAdapter(adapter);
		// Pulling is off; the layout serves only as the spinner that updateIntroVisibility turns
		// on during a search.
		refreshLayout.setEnabled(false);
		// The state restored from the bundle decides at once whether the intro or the list shows.
		updateIntroVisibility();
		// A date and time being picked when the screen was recreated: the pickers open again.
		if (plannerState.pendingStartTimeMode != null)
			chooseDate();
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The title and theme are applied again on every resume.
		new ThemeApplier(this).applyDefaultTheme(getString(R.string.planner_title), null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		RoutePlannerState state = plannerState;
		// These keys carry the state to the savedInstanceState given to RoutePlannerState on
		// recreation.
		outState.putParcelable("source", state.source);
		outState.putParcelable("destination", state.destination);
		outState.putInt("start_time_mode", state.startTimeMode.value);
		// No start time is written for the now mode, so its absence means no time was chosen.
		if (state.startTime != null)
			outState.putLong("start_time", state.startTime);
		// A search cut short by the state save starts over from the intro.
		outState.putInt("search_state", (state.searchState == RoutePlannerState.SearchState.IN_PROGRESS
				? RoutePlannerState.SearchState.INTRO : state.searchState).value);
		// Saving the pending mode lets onCreateView reopen the pickers after recreation.
		if (state.pendingStartTimeMode != null)
			outState.putInt("pending_start_time_mode", state.pendingStartTimeMode.value);
	}

	@Override
	public void onDestroy() {
		// The main source is cancelled and then destroyed, while the bike source is only
		// cancelled.
		source.cancel();
		source.destroy();
		if (bikeSource != null)
			bikeSource.cancel();
		super.onDestroy();
	}

	/**
	 * Opens the place search for the start or the destination; the chosen place comes back in
	 * onActivityResult.
	 */
	public final void choosePlace(int requestCode) {
		// The place search is limited to this screen's region by the region id extra.
		Intent intent = new Intent(requireContext(), PlaceSearchActivity.class);
		intent.putExtra("region_id", launchArgs.regionId);
		startActivityForResult(intent, requestCode);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled search or one with no data leaves both places as they were.
		if (resultCode != android.app.Activity.RESULT_OK || data == null) return;
		Place place = data.getParcelableExtra("result");
		// Unknown request codes fall through; a new place only changes the header and the state,
		// and no search starts until plan runs.
		if (requestCode == REQUEST_SOURCE) {
			plannerState.source = place;
			((TextView) headerContainer.findViewById(R.id.planner_source_view)).setText(getString(R.string.planner_from,
					TextFormatter.placeName(requireContext(), place, R.string.no_source_given)));
		} else if (requestCode == REQUEST_DESTINATION) {
			plannerState.destination = place;
			((TextView) headerContainer.findViewById(R.id.planner_destination_view)).setText(getString(R.string.planner_to,
					TextFormatter.placeName(requireContext(), place, R.string.no_destination_given)));
		}
	}

	/**
	 * Leaving now, or leaving at or arriving by a time: the latter two go on to the date and the
	 * time pickers, the chosen mode pending until a time is set.
	 */
	public final void chooseTimeMode() {
		final TripTimeType[] modes = {TripTimeType.DEPART_NOW, TripTimeType.DEPART_AT, TripTimeType.ARRIVE_BY};
		String[] labels = {getString(R.string.planner_time_mode_now), getString(R.string.planner_time_mode_depart_at),
				getString(R.string.planner_time_mode_arrive_by)};
		// The current mode is checked in the list; indexOf gives -1 for a mode not among the
		// three, which checks no item.
		int checked = java.util.Arrays.asList(modes).indexOf(plannerState.startTimeMode);
		new AlertDialog.Builder(requireContext())
				.setTitle(R.string.planner_time_mode_title)
				.setSingleChoiceItems(labels, checked, (dialog, which) -> {
					dialog.dismiss();
					// Now takes effect at once and drops any stored time; the other modes stay
					// pending, leaving startTimeMode as it was until chooseTime finishes.
					if (modes[which] == TripTimeType.DEPART_NOW) {
						plannerState.startTimeMode = TripTimeType.DEPART_NOW;
						plannerState.startTime = null;
						showTime();
					} else {
						plannerState.pendingStartTimeMode = modes[which];
						chooseDate();
					}
				})
				.show();
	}

	/** The day of the pending mode, from the time chosen before (else today). */
	public final void chooseDate() {
		// One calendar is shared by the date and time callbacks, so the picked day is kept when
		// the time is set on it.
		final Calendar calendar = pickerCalendar();
		DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view, year, month, dayOfMonth) -> {
			// DatePickerDialog and Calendar both count months from zero, so the month passes
			// through unchanged.
			calendar.set(year, month, dayOfMonth);
			chooseTime(calendar);
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		// Cancelling clears the pending mode, so a recreated screen does not reopen the pickers.
		dialog.setOnCancelListener(d -> plannerState.pendingStartTimeMode = null);
		dialog.show();
	}

	/** The time of day on the chosen day; setting it makes the pending mode the planner's. */
	public final void chooseTime(final Calendar calendar) {
		// The picker shows the hours as the app shows times (24 hours unless its format says otherwise).
		boolean hours24 = getString(R.string.format_time_of_day).contains("H");
		// Seconds and milliseconds are zeroed so the stored time is a whole minute: a pick of
		// 14:05 stores 14:05:00.000 on the chosen day.
		TimePickerDialog dialog = new TimePickerDialog(requireContext(), (view, hourOfDay, minute) -> {
			calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
			calendar.set(Calendar.MINUTE, minute);
			calendar.set(Calendar.SECOND, 0);
			calendar.set(Calendar.MILLISECOND, 0);
			// A time set after the pending mode was cleared changes nothing.
			if (plannerState.pendingStartTimeMode == null) return;
			plannerState.startTimeMode = plannerState.pendingStartTimeMode;
			plannerState.startTime = calendar.getTimeInMillis();
			plannerState.pendingStartTimeMode = null;
			showTime();
		}, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), hours24);
		// Cancelling the time keeps the old mode and time, since only the pending mode is cleared.
		dialog.setOnCancelListener(d -> plannerState.pendingStartTimeMode = null);
		dialog.show();
	}

	private Calendar pickerCalendar() {
		// The pickers start at the stored start time, or at the current moment when none is set.
		Calendar calendar = Calendar.getInstance();
		if (plannerState.startTime != null)
			calendar.setTimeInMillis(plannerState.startTime);
		return calendar;
	}

	public final void showTime() {
		// Called from dialog callbacks, which may run when no view exists; the state still holds
		// the new time for the next onCreateView.
		if (headerContainer != null)
			((TextView) headerContainer.findViewById(R.id.planner_time_view)).setText(timeText());
	}

	public final CharSequence timeText() {
		RoutePlannerState state = plannerState;
		// The now mode, or any mode without a time, reads as leaving now.
		if (state.startTimeMode == TripTimeType.DEPART_NOW || state.startTime == null)
			return getString(R.string.planner_depart_now);
		// The day (today, tomorrow or its date), then the time.
		Date date = new Date(state.startTime);
		String time = TextFormatter.formatDay(date, true) + " " + TextFormatter.formatTime(date);
		// ARRIVE_BY gets the arrive-by text; DEPART_AT gets the depart-at text with the same day
		// and time.
		return getString(state.startTimeMode == TripTimeType.ARRIVE_BY ? R.string.planner_arrive_by : R.string.planner_depart_at, time);
	}

	/**
	 * Plans between the chosen places for the chosen time: now, a departure or an arrival.
	 */
	public final void plan() {
		final RoutePlannerState state = plannerState;
		// In the now mode the clock is read at the moment plan runs, not when the mode was chosen.
		final long time = state.startTimeMode == TripTimeType.DEPART_NOW || state.startTime == null
				? System.currentTimeMillis() : state.startTime;
		// IN_PROGRESS is set before the sources start, so the spinner and list already show if a
		// result comes back at once.
		state.setSearchState(RoutePlannerState.SearchState.IN_PROGRESS);
		updateIntroVisibility();
		// The sources take the time in seconds.
		source.startSearch(time / 1000L, state.startTimeMode, state.source, state.destination);
		// The walk and bike plan beside it, leaving now, when both places are known.
		if (bikeSource != null && DistanceUtils.isValid(state.source) && DistanceUtils.isValid(state.destination))
			bikeSource.startSearch(time / 1000L, state.startTimeMode, state.source, state.destination);
	}

	/**
	 * The intro shows until the first search; the results and the spinner after it.
	 */
	public final void updateIntroVisibility() {
		boolean intro = plannerState.searchState == RoutePlannerState.SearchState.INTRO;
		// The stub is inflated only the first time the intro is needed, since a ViewStub can be
		// inflated only once; later calls toggle visibility.
		if (intro && introView == null)
			introView = introStub.inflate();
		if (introView != null)
			introView.setVisibility(intro ? View.VISIBLE : View.GONE);
		// The list and spinner share refreshLayout, so hiding it in the intro state hides both.
		refreshLayout.setVisibility(intro ? View.GONE : View.VISIBLE);
		// The spinner turns only while IN_PROGRESS; FINISHED leaves the list visible without it.
		refreshLayout.setRefreshing(plannerState.searchState == RoutePlannerState.SearchState.IN_PROGRESS);
	}

	/** The planner's state changed: the intro, the list and the spinner show it. */
	public final void onStateChanged() {
		// Called when the planner state changes, so the views follow it.
		updateIntroVisibility();
	}

	/** A source's search has ended: its section shows its paths or why it found none. */
	public final void onSectionLoaded(PlannerPresenter section) {
		// The first section to finish, main or bike, sets FINISHED and stops the spinner.
		plannerState.setSearchState(RoutePlannerState.SearchState.FINISHED);
		// A section can finish when no view exists; the state is still stored, so the next
		// onCreateView shows the results.
		if (refreshLayout != null)
			updateIntroVisibility();
	}

	/**
	 * The source's section: its header (ResultsHeaderItemBinder), the found paths, one row each
	 * (PathAdapter), and a spinner or the message of a search that found none (EmptyItemBinder);
	 * offline, then the footer that opens the notes on offline plans (OfflineFooterItemBinder,
	 * registered by its presenter). After them the walk and bike row, where the region has a
	 * trip-plan server.
	 */
	public static final class ResultsAdapter extends DelegationAdapter<ItemSink<Object>> {
		public ResultsAdapter(RoutePlannerFragment fragment) {
			// Path rows use the fragment as their tap listener.
			registerDelegate(new PathAdapter(fragment));
			// One shared sink holds every section; the presenter observes it first, so its section
			// lies above the bike row.
			ItemSink<Object> sections = new ItemSink<>();
			registerDelegate(new ResultsHeaderItemBinder());
			registerDelegate(new EmptyItemBinder());
			fragment.presenter.observe(this, sections);
			if (fragment.bikeView != null)
				fragment.bikeView.observe(this, sections);
			// The sink becomes the adapter's collection only after all delegates and observers are
			// in place.
			collectionProperty.setValue(this, DelegationAdapter.properties[0], sections);
		}
	}
}
