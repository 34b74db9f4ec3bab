/*
 * Shows one planned route as a vertical list of rows, and offers map, calendar and share actions
 * from the options menu. onCreate restores saved state and decodes the screen arguments into args.
 * onCreateView then fills the container with a header, an optional warning, rows for each segment,
 * spacing and a static map, and replays the saved scroll and expanded lines. pathViewState carries
 * the adapter's saved state from one view to the next: onDestroyView and onSaveInstanceState write
 * it, and onCreateView reads it once and clears it.
 */
package hu.torsalor.menetrend.ui.main.directions.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import eu.oblalix.codelib.staticmap.widget.StaticMapView;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.helpers.platform.CompatibilityUtils;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import transit.model.PathInfo;
import transit.model.Place;
import transit.model.Stop;

import transit.api.Itinerary;
import transit.api.Itinerary.RoutedItinerary;

import app.ads.AdsHelper;
import base.BaseFragment;
import app.widget.TextFormatter;
import app.map.RenderQueue;
import app.map.StaticMapManager;
import app.map4.MinimapDownloadPolicy;
import app.map4.StaticMapBuilder;
import main.ScreenArgsKt;

import theme.ThemeApplier;

import ui.path.ActionClickListener;
import ui.path.AttributionListener;
import ui.path.MapClickListener;
import ui.path.MultiActionClickListener;
import ui.path.PathAdapter;
import ui.path.PathRouteClickListener;
import ui.path.ScrollParentRunnable;
import ui.path.StopLongClickListener;

public final class PathFragment extends BaseFragment {
	public static final int DEFAULT_POSITION = 0;
	public PathAdapter pathAdapter;

	@State
	public Bundle pathViewState;

	@BindView(R.id.path_container_layout)
	public PathLinearLayout containerLayout;

	public final void showOnMap() {
		// Only places that are not Stops go in, plus the path's own origin and destination when
		// non-null, and duplicates are kept. For example, an address source, a Stop destination
		// and a path with both ends set gives three entries.
		ArrayList<Place> knownLocations = new ArrayList<>();
		if (!(args.source instanceof Stop))
			knownLocations.add(args.source);
		if (!(args.destination instanceof Stop))
			knownLocations.add(args.destination);
		if (args.path.getOrigin() != null)
			knownLocations.add(args.path.getOrigin());
		if (args.path.getDestination() != null)
			knownLocations.add(args.path.getDestination());
		// The parameters left out are passed as null
		Screen.MapScreen mapScreen = new Screen.MapScreen(args.regionId, "path", null, null, null, args.path, null,
				knownLocations, null, null, null);
		MainActivity.switchToView(getActivity(), mapScreen, null, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_path, container, false);

		// The cast requires the host to be MainActivity, and its padding insets are copied onto
		// the root view.
		MainActivity mainActivity = (MainActivity) getActivity();
		view.setPadding(mainActivity.paddingInsets.left, mainActivity.paddingInsets.top,
				mainActivity.paddingInsets.right, mainActivity.paddingInsets.bottom);
		ButterKnife.bind(this, view);

		// Reads the theme's mainBackgroundColor and falls back to opaque 0xffe8e8e8 when the
		// attribute is unset. The TypedArray must be recycled after its single read.
		TypedArray typedArray = getContainerLayout().getContext().obtainStyledAttributes(null,
				new int[] {R.attr.mainBackgroundColor}, 0, 0);
		getContainerLayout().setColors(typedArray.getColor(0, 0xffe8e8e8));
		typedArray.recycle();

		// Snapshot is taken before pathViewState is cleared at the end of this method, so the
		// restore block below still sees it.
		Bundle bundle = pathViewState;
		PathAdapter adapter = new PathAdapter(getContainerLayout().getContext(),
				getContainerLayout(), args.regionId, args.path);

		// Add path info header row
		@SuppressLint("InflateParams") View headerView = LayoutInflater.from(getContainerLayout().getContext())
				.inflate(R.layout.path_header, getContainerLayout(), false);
		TextView durationTextView = headerView.findViewById(com.evernote.android.state.R.id.left);
		TextView distanceTextView = headerView.findViewById(com.evernote.android.state.R.id.right);

		PathInfo path = args.path;
		durationTextView.setText(TextFormatter.formatTimeRange(new Date(path.getEndTime()), new Date(path.getStartTime())) +
						" (" + TextFormatter.formatMinutes(path.getStartTime() - path.getEndTime()) + ")");
		distanceTextView.setText(TextFormatter.formatDistance(path.getDistance()));
		// The header goes into rowViews first, so it is the first child added when rowViews are
		// copied into the container.
		adapter.rowViews.add(headerView);

		// Direct paths get an extra warning row. Its click listener uses argument 0, while segment
		// clicks use 1.
		if (path.isDirect()) {
			@SuppressLint("InflateParams") View warningView = LayoutInflater.from(getContainerLayout().getContext())
					.inflate(R.layout.path_warning, getContainerLayout(), false);
			((TextView) warningView.findViewById(com.evernote.android.state.R.id.text)).setText(R.string.planner_result_offline_warning);
			adapter.rowViews.add(warningView);

			warningView.setOnClickListener(new PathRouteClickListener(PathFragment.this, 0));
		}

		adapter.onItemClick = new MultiActionClickListener(PathFragment.this, path);
		adapter.onItemLongClick = new StopLongClickListener(PathFragment.this);
		adapter.onSegmentClick = new PathRouteClickListener(PathFragment.this, 1);
		adapter.sourceInfo = new AttributionListener(PathFragment.this);

		// Now start composing the tree
		adapter.viewsByKey.clear();
		adapter.expandedLines.clear();

		// Remove old views
		adapter.container.removeAllViews();

		// Add header information and warnings
		for (View rowView: adapter.rowViews)
			adapter.container.addView(rowView);

		// Add trip segment rows
		LayoutInflater inflater_ = (LayoutInflater) adapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Routed segments become one segment row. Other segments with more than one leg become a
		// stop row for leg 0, a segment row and a stop row for the last leg; for 3 legs that is
		// stop(0), segment, stop(2). A single-leg segment becomes just one stop row.
		for (Itinerary itinerary: adapter.pathInfo.getSegments()) {
			if (itinerary instanceof RoutedItinerary) {
				adapter.container.addView(adapter.createSegmentView(adapter.container, inflater_, itinerary));
			} else if (itinerary.getLegs().length > 1) {
				adapter.container.addView(adapter.createStopView(adapter.container, inflater_, itinerary, 0));
				adapter.container.addView(adapter.createSegmentView(adapter.container, inflater_, itinerary));
				adapter.container.addView(adapter.createStopView(adapter.container, inflater_, itinerary, itinerary.getLegs().length - 1));
			} else {
				adapter.container.addView(adapter.createStopView(adapter.container, inflater_, itinerary, 0));
			}
		}

		// Spacing row after the last segment
		adapter.container.addView(LayoutInflater.from(adapter.context).inflate(R.layout.path_row_spacing, adapter.container, false));

		// Every segment is fed to the builder in path order, and its mapSource becomes the map
		// shown in the bottom row.
		StaticMapBuilder mapSource = new StaticMapBuilder(adapter.context);
		for (Itinerary itinerary : adapter.pathInfo.getSegments())
			mapSource.addSegment(itinerary);
		RenderQueue map = mapSource.mapSource;
		// Sets a static field, so the download policy applies to every StaticMapManager user, not
		// only this view.
		StaticMapManager.connectivity = MinimapDownloadPolicy.INSTANCE;

		// Add static map at the bottom of the list
		StaticMapView mapView = (StaticMapView) LayoutInflater.from(adapter.context)
				.inflate(R.layout.row_static_map, adapter.container, false);
		mapView.setMap(map);
		mapView.setOnClickListener(new ActionClickListener(adapter, map));
		// Attribution sits on the left when personalised ads are allowed, otherwise on the right.
		mapView.setAttributionPosition(AdsHelper.isPersonalisedAdsAllowed() ?
				StaticMapView.AttributionPosition.LEFT :
				StaticMapView.AttributionPosition.RIGHT);
		mapView.setAttributionClickListener(new MapClickListener(adapter));
		adapter.container.addView(mapView);

		// A missing "path_adapter_scroll_y" key reads as 0, which skips scrolling just as a stored
		// 0 does.
		if (bundle != null) {
			int scrollPos = bundle.getInt("path_adapter_scroll_y");
			if (scrollPos > 0) {
				((View) adapter.container.getParent()).scrollTo(0, scrollPos);
				((View) adapter.container.getParent()).post(new ScrollParentRunnable(adapter, scrollPos));
			}

			// Restore expanded lines
			adapter.expandedLines.clear();
			if (bundle.containsKey("path_adapter_expanded_lines"))
				for (String line : bundle.getStringArrayList("path_adapter_expanded_lines")) {
					// Each saved key is looked up in viewsByKey and its view is clicked to expand
					// it again; keys with no view are skipped.
					View v = adapter.viewsByKey.get(line);
					if (v != null)
						v.performClick();
				}
		}

		// Kept so onDestroyView and onSaveInstanceState can ask the adapter for its current state.
		pathAdapter = adapter;

		// Cleared after use, so the stored state is replayed only once per saved snapshot.
		pathViewState = null;

		return view;
	}

	@Override
	public void onDestroyView() {
		// pathAdapter is null until the first onCreateView. Saving here lets a later view
		// recreation, such as a return from the back stack, restore scroll and expansion.
		if (pathAdapter != null) {
			Bundle saveState = new Bundle();
			pathAdapter.saveState(saveState);
			pathViewState = saveState;
		}
		super.onDestroyView();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The three handled items return true, even when the map is unsupported and nothing
		// happens. Any other item returns false so other handlers can take it.
		switch (item.getItemId()) {
		case R.id.action_show_on_map: {
			if (CompatibilityUtils.isMapsSupportedByPlatform())
				showOnMap();
			return true;
		}
		case R.id.action_add_to_calendar: {
			final Intent intent = new Intent(Intent.ACTION_EDIT);
			intent.setType("vnd.android.cursor.item/event");

			// The event times come from the path's two timestamps, in the same order the header
			// uses for its time range.
			intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, args.path.getEndTime());
			intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, args.path.getStartTime());
			intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false);

			intent.putExtra(CalendarContract.Events.TITLE, getString(R.string.directions_from_loc_to_loc, args.source.getName(), args.destination.getName()));


			intent.putExtra(CalendarContract.Events.DESCRIPTION, buildShareText(requireContext(), args.path, args.source, args.destination));
			// Extras set the title to the from/to text and the description to the share text.
			// HAS_ALARM asks the calendar app for a reminder.
			intent.putExtra(CalendarContract.Events.HAS_ALARM, 1);

			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getActivity(), R.string.no_calendar_apps_installed, Toast.LENGTH_SHORT).show();
			}
			return true;
		}
		case R.id.action_share: {
			Activity activity = getActivity();
			// When the fragment is detached, getActivity is null and sharing is skipped, yet the
			// item still counts as handled.
			if (activity != null) {
				Context context = getActivity();
				if (context == null)
					context = App.getInstance();
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_TEXT,
						buildShareText(context, args.path, args.source, args.destination));
				activity.startActivity(Intent.createChooser(shareIntent, getString(R.string.menu_share)));
			}
			return true;
		}
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The title and default theme are reapplied on every resume, not just on creation.
		ThemeApplier applier = new ThemeApplier(this);
		applier.applyDefaultTheme(getString(R.string.planned_route), null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The live adapter state is refreshed into pathViewState first, so StateSaver writes the
		// current scroll and expansion into outState.
		if (pathAdapter != null) {
			Bundle saveState = new Bundle();
			pathAdapter.saveState(saveState);
			pathViewState = saveState;
		}

		StateSaver.saveInstanceState(this, outState);
	}

	/**
	 * Builds the text as lines: a from/to heading, distance and duration, a blank line, the
	 * departure, lines for each segment, then the arrival.
	 */
	public final String buildShareText(Context context, PathInfo path, Place source, Place destination) {
		StringBuilder builder = new StringBuilder();
		builder.append(context.getString(R.string.directions_from_loc_to_loc, source.getName(), destination.getName()))
				.append("\n");
		builder.append(context.getString(R.string.distance_duration,
				TextFormatter.formatDistance(path.getWaitTime()),
				TextFormatter.formatMinutes(path.getStartTime() - path.getEndTime()))).append("\n");
		builder.append("\n");

		builder.append(context.getString(R.string.departure_from_loc_at_time, source.getName(),
				TextFormatter.formatTime(new Date(path.getEndTime())))).append("\n");
		for (Itinerary itinerary : path.getSegments()) {
			String text;
			// A routed segment adds a get-on line and one line for each leg, with its place name
			// and arrival-to-departure range. The get-off text is left for the shared append at
			// the end of the loop.
			if (itinerary instanceof RoutedItinerary) {
				text = context.getString(R.string.get_on_to_line_at_time_stops_duration,
						((RoutedItinerary) itinerary).getRouteLine().getName(),
						TextFormatter.formatTime(new Date(itinerary.getEndTime())),
						itinerary.getLegs().length,
						TextFormatter.formatMinutes(itinerary.getStartTime() - itinerary.getEndTime()));
				builder.append(text).append("\n");
				for (int i = 0, len = itinerary.getLegs().length; i < len; i++) {
					text = context.getString(R.string.stay_on_line_at_stop_at_time,
							itinerary.getPlaceAt(i).getName(),
							TextFormatter.formatTimeRange(new Date(itinerary.getLegs()[i].getArrivalTime()),
									new Date(itinerary.getLegs()[i].getDepartureTime())));
					builder.append(text).append("\n");
				}
				text = context.getString(R.string.get_off_from_line_at_time,
						((RoutedItinerary) itinerary).getRouteLine().getName(),
						TextFormatter.formatTime(new Date(itinerary.getStartTime())));
			} else if (itinerary.getLegs().length > 1) {
				// A walking segment names the place at index 1 and uses the first and last legs
				// for its range and minutes.
				text = context.getString(R.string.walk_to_loc_interval_distance_duration,
						itinerary.getPlaceAt(1).getName(),
						TextFormatter.formatTimeRange(
								new Date(itinerary.getLastLeg().getDepartureTime()),
								new Date(itinerary.getFirstLeg().getArrivalTime())),
						TextFormatter.formatDistance(itinerary.getWaitTime()),
						TextFormatter.formatMinutes(itinerary.getFirstLeg().getArrivalTime() - itinerary.getLastLeg().getDepartureTime())
				);
				builder.append(text).append("\n");
				// The wait line is added only when the first leg's departure is at least 30000 ms
				// after its arrival. For example, 12:00:00 to 12:00:20 is 20 s, so continue skips
				// it.
				if (itinerary.getFirstLeg().getDepartureTime() < itinerary.getFirstLeg().getArrivalTime() + 30000)
					continue;
				text = context.getString(R.string.wait_interval_duration,
						TextFormatter.formatTimeRange(new Date(itinerary.getFirstLeg().getArrivalTime()),
								new Date(itinerary.getFirstLeg().getDepartureTime())),
						TextFormatter.formatMinutes(itinerary.getFirstLeg().getDepartureTime() - itinerary.getFirstLeg().getArrivalTime()));
			} else {
				// A single-leg segment yields only a wait line for that leg's arrival-to-departure
				// range.
				text = context.getString(R.string.wait_interval_duration,
						TextFormatter.formatTimeRange(new Date(itinerary.getLastLeg().getArrivalTime()),
								new Date(itinerary.getLastLeg().getDepartureTime())),
						TextFormatter.formatMinutes(itinerary.getLastLeg().getDepartureTime() - itinerary.getLastLeg().getArrivalTime()));
			}
			// Appends whichever final line the branch left in text.
			builder.append(text).append("\n");
		}
		builder.append(context.getString(R.string.arrival_to_loc_at_time, destination.getName(),
				TextFormatter.formatTime(new Date(path.getStartTime())))).append("\n");

		String result = builder.toString();
		return result;
	}

	public final PathLinearLayout getContainerLayout() { return containerLayout; }

	/**
	 * Set in onCreate from the arguments bundle. Every other method reads it, so it must not be
	 * used before onCreate.
	 */
	public Screen.PathScreen args;

	/**
	 * setHasOptionsMenu(true) is called at construction, before any of the lifecycle methods below.
	 */
	public PathFragment() { setHasOptionsMenu(true); }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills pathViewState from the bundle saved by onSaveInstanceState, before the arguments
		// are decoded.
		StateSaver.restoreInstanceState(this, savedInstanceState);
		// requireArguments throws IllegalStateException when the fragment was created without
		// arguments.
		Bundle arguments = requireArguments();
		this.args = (Screen.PathScreen) ScreenArgsKt.screenFromBundle(arguments);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.menu_path, menu);
		MenuItem item = menu.findItem(R.id.action_show_on_map);
		// The item is hidden and disabled on platforms without map support. The null check covers
		// a menu that lacks the item.
		if (item != null) {
			if (!CompatibilityUtils.isMapsSupportedByPlatform()) {
				item.setEnabled(false);
				item.setVisible(false);
			}
		}
	}
}
