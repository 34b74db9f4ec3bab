/*
 * Shows a region's stops in one of two modes, both filtered by the search text. The nearby mode is
 * sorted by distance from a chosen place or the last known location; the all mode has first-letter
 * section headers. Stop lists are computed on a background HandlerThread by StopsUpdateHandler,
 * which writes the shared stops and nearby-cache fields and then posts MESSAGE_* codes to
 * mainHandler. mainHandler's handleMessage pushes the list into StopsAdapter and picks the
 * progress, empty or error view. Lifecycle, search and location callbacks start this chain:
 * onResume and query changes send MSG_RELOAD_STOPS, and location updates send
 * MSG_UPDATE_NEARBY_STOPS or post a ReloadTask. Long-pressing a stop opens a support action mode
 * whose selection lives in selectionManager and is carried across view re-creation through
 * viewState and pendingSelectionRestore.
 */
package hu.torsalor.menetrend.ui.main.stops.list;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;

import app.highlight.HelpManager;
import app.highlight.HelpSteps;
import app.highlight.EmptyHelpListener;
import app.highlight.HighlightTracker;
import app.highlight.ToolbarUtils;

import app.rows.StopAdapter;
import app.rows.LocationPermissionAdapter;

import app.selection.SelectionSet;

import app.handler.SafeHandler;

import app.callbacks.Callback;

import app.ui.callbacks.RefreshListener;
import app.ui.callbacks.StopListener;

import app.location.Providers;

import app.location2.LocationUpdateListener;
import tracking.TrackingListener;

import app.favorite.Favorite;
import app.favorite.FavoriteBase;
import app.favorite.StopSearchFavorite;

import app.map2.FragmentCallback;

import app.widget.TextFormatter;

import app.recycler.delegates.DelegationAdapter;

import analytics.AnalyticsManager;

import theme.ThemeApplier;
import theme.ContentInsets;

import locationpermission.LocationPermissionFlow;

import main.ScreenArgsKt;

import bundles.BundleArgs;


import stopstate.ViewState;
import stopstate.DistanceComparator;

import ids.StopId;

import hu.torsalor.menetrend.helpers.platform.CompatibilityUtils;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.common.widget.loading.LoadingView;
import hu.torsalor.menetrend.ui.common.widget.recycler.TintedFastScrollRecyclerView;
import hu.torsalor.menetrend.ui.main.MainActivity;
import hu.torsalor.menetrend.ui.main.Screen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import geo.DistanceUtils;

import lists.ListCallbacks;

import scrolling.ListHelper;

import views.ViewUtils;

import transit.model.Location;
import transit.model.Place;
import transit.model.Stop;

import app.geo.model.SimpleLocation;
import wl.Orientation;

import items.ItemList;
import items.ItemSink;
import items.SingleItem;

import decorations.DividerDecoration;
import decorations.StickyHeaderDecoration;

import base.BaseFragment;

import tasks.ReloadTask;
import tasks.StopsPermissionCallback;

public class StopsListFragment extends BaseFragment
  implements LocationUpdateListener,
    ListCallbacks,
    SafeHandler.MessageListener,
    StopListener,
    SelectionSet.UpdateListener,
    RefreshListener,
    TrackingListener,
    Callback
{
	public static final int INITIAL_FLAGS;

	static {
		INITIAL_FLAGS = 0;
	}

	// Messages handled on the main thread
	private static final int MESSAGE_INIT_ADAPTER = 3;
	private static final int MESSAGE_UPDATE_ADAPTER = 4;
	private static final int MESSAGE_RELOAD_VIEWS = 5;
	private static final int MESSAGE_FINALIZE_ADAPTER = 6;

	@State
	public Parcelable recyclerLayoutState;
	@State
	public boolean shouldScrollToTop;
	/**
	 * Set when a saved selection exists but the view is created before any stops are loaded. The
	 * first MESSAGE_UPDATE_ADAPTER then starts selection mode, and startSelectionMode clears the
	 * flag.
	 */
	public boolean pendingSelectionRestore;

	@BindView(R.id.loading_view) public LoadingView loadingView;
	@BindView(R.id.recycler_view) public TintedFastScrollRecyclerView recyclerView;
	@BindView(R.id.stops_notes) public ViewGroup notesContainer;
	@BindView(R.id.stops_notes_text) public TextView notesTitleView;
	@BindView(R.id.stops_notes_close) public ImageButton notesCloseButton;

	public Screen.StopsListScreen stopsArgs;
	public ViewState viewState;

	public StopsAdapter adapter;

	public SelectionSet<StopId> selectionManager;
	public androidx.appcompat.view.ActionMode actionMode;

	public Location lastKnownLocation;
	public Orientation locationSource;
	public LocationPermissionFlow locationPermission = new LocationPermissionFlow();

	public HandlerThread updaterThread;
	public SafeHandler mainHandler;
	public StopsUpdateHandler updaterHandler;

	/**
	 * Nearby-mode cache of stops that matched lastFilterQuery and passed the rough distance cutoff
	 * around lastFilterLocation. It is rebuilt only when the location moves far enough or the
	 * query changes (see updateNearbyStops).
	 */
	public List<Stop> nearbyCandidates;
	public Location lastFilterLocation;
	public String lastFilterQuery;
	/**
	 * Current list shown by the adapter. It is written on the updater thread and read on the main
	 * thread after MESSAGE_UPDATE_ADAPTER, and it is null until the first load finishes.
	 */
	public List<Stop> stops;

	public StopsListFragment() {
		setHasOptionsMenu(true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the @State fields before anything reads them, so a saved recyclerLayoutState is
		// applied on the first adapter update.
		StateSaver.restoreInstanceState(this, savedInstanceState);

		this.lastKnownLocation = Providers.getLocationProvider().getLocationState();
		this.locationSource = Providers.getTrackingProvider().getState();

		stopsArgs = (Screen.StopsListScreen) ScreenArgsKt.screenFromBundle(requireArguments());
		viewState = new ViewState(stopsArgs, savedInstanceState);

		this.selectionManager = new SelectionSet<>(this, 0, 2);

		// Stop searches and sorting run on this dedicated looper thread through
		// StopsUpdateHandler, while mainHandler delivers results back to handleMessage on the main
		// thread. The thread lives until onDestroy quits its looper.
		this.updaterThread = new HandlerThread("Stops Updater");
		this.updaterThread.start();
		this.updaterHandler = new StopsUpdateHandler(this.updaterThread.getLooper());
		this.mainHandler = new SafeHandler(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_stops, container, false);

		// Assumes the host is MainActivity; its content insets become the root view's padding.
		ContentInsets insets = ((MainActivity) getActivity()).paddingInsets;
		view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
		ButterKnife.bind(this, view);

		loadingView.setOnRetryClickListener(this);
		loadingView.contentViews = new View[]{recyclerView};
		loadingView.showProgress();

		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
		recyclerView.setHasFixedSize(true);
		// Nearby lists reorder as the location changes, so they keep move animations but drop
		// change animations. Other lists update without any animation.
		if (viewState.mode.equals("nearby")) {
			androidx.recyclerview.widget.DefaultItemAnimator itemAnimator = new androidx.recyclerview.widget.DefaultItemAnimator();
			itemAnimator.setSupportsChangeAnimations(false);
			recyclerView.setItemAnimator(itemAnimator);
			recyclerView.setViewClippingEnabled(true);
		} else {
			recyclerView.setItemAnimator(null);
		}
		recyclerView.addItemDecoration(new StickyHeaderDecoration(recyclerView.getContext()));
		recyclerView.addItemDecoration(new DividerDecoration(recyclerView.getContext()));
		// The adapter is created only after the recycler view is bound, because its constructor
		// reads recyclerView's recycled view pool.
		recyclerView.setAdapter(adapter = new StopsAdapter());

		Place place = viewState.place;
		if (place != null) {
			notesTitleView.setText(getString(R.string.near_poi_2, place.getName()));
		}
		// The notes bar appears only when the list is centred on a place; 0 is View.VISIBLE.
		notesContainer.setVisibility((place != null) ? 0 : View.GONE);

		// A selection saved in viewState is restored at once if stops survived from an earlier
		// view of this same fragment. Otherwise it waits for the first MESSAGE_UPDATE_ADAPTER.
		if (!viewState.selectedIds.isEmpty()) {
			if (this.stops != null) {
				startSelectionMode(this.viewState.selectedIds);
			} else {
				this.pendingSelectionRestore = true;
			}
		}

		return view;
	}

	@Override
	public boolean shouldShowNavigation() {
		return true;
	}

	// region Permission Requests

	@Override
	public void onPermissionRefresh() {
		locationPermission.requestLocationPermission(this, new FragmentCallback(this));
	}

	@Override
	public void onRefresh() {
		locationPermission.requestLocationPermission(this, new StopsPermissionCallback(this));
	}

	@Override
	public void run() {
		// Callback entry point: reloads through a posted ReloadTask with viaLocationUpdate false.
		reloadStops(false);
	}

	// endregion

	// region Stop Updates and Sorting

	@Override
	public void onLocationUpdate() {
		this.lastKnownLocation = Providers.getLocationProvider().getLocationState();
		// Only nearby mode without a fixed place depends on the device location, so only it takes
		// the updater-thread nearby path, which can reuse the candidate cache. Every other
		// combination posts a full reload.
		if (viewState.mode.equals("nearby") &&
		    viewState.place == null) {
			this.updaterHandler.sendEmptyMessage(StopsUpdateHandler.MSG_UPDATE_NEARBY_STOPS);
		} else {
			reloadStops(true);
		}
	}

	@Override
	public void onTrackingStateChanged() {
		// The stop rows' compasses follow the new heading.
		if (adapter != null) {
			adapter.stopItems.notifyChanged(null);
		}
	}

	public final void reloadStops(boolean viaLocationUpdate) {
		ViewUtils.post(recyclerView, new ReloadTask(viaLocationUpdate, 1));
	}

	/**
	 * Runs on the updater thread. It first rebuilds nearbyCandidates if needed, then sorts a fresh
	 * copy with DistanceComparator and trims it to stops within 1000.0 by DistanceUtils.distance.
	 * The result is stored in fragment.stops, and the method returns true when it differs by
	 * List.equals from the previous list; that return value decides whether the caller pushes an
	 * adapter update.
	 */
	public static boolean updateNearbyStops(StopsListFragment fragment, Location lastKnownLocation) {
		SimpleLocation location = new SimpleLocation(lastKnownLocation.getLatitude(), lastKnownLocation.getLongitude());

		// The candidate search reruns on the first call, when the location has moved more than
		// 250.0 since the last search, or when the query differs. A null filter leaves
		// lastFilterQuery null, so with a null filter the search reruns on every call.
		if (fragment.lastFilterLocation == null || DistanceUtils.distance(location, fragment.lastFilterLocation) > 250.0 ||
		    fragment.lastFilterQuery == null || !fragment.lastFilterQuery.equals(fragment.viewState.filter)) {
			fragment.lastFilterLocation = location;
			fragment.lastFilterQuery = fragment.viewState.filter;

			List<Stop> filteredStops = ContentManager.INSTANCE.getLoadedDatabaseForRegion(fragment.stopsArgs.regionId).searchStops(fragment.viewState.filter, false);

			Iterator<Stop> it = filteredStops.iterator();
			while (it.hasNext()) {
				Stop stop = it.next();
				// Rough planar distance estimate, used to pre-filter the candidates
				double roughDistance;
				if (stop == null) {
					roughDistance = Double.POSITIVE_INFINITY;
				} else {
					double latitudeDelta = location.getLatitude() - stop.getLatitude();
					double longitudeDelta = location.getLongitude() - stop.getLongitude();
					roughDistance = Math.sqrt(longitudeDelta * longitudeDelta + latitudeDelta * latitudeDelta) * 102575;
				}
				// Worked example: deltas of 0.01 in both latitude and longitude give sqrt(0.0002)
				// ≈ 0.014142, times 102575 ≈ 1450.6. That is above 1350.0, so the stop is dropped;
				// a null stop gets infinity and is always dropped.
				if (roughDistance > 1350.0) {
					it.remove();
				}
			}
			fragment.nearbyCandidates = filteredStops;
		}

		// Sorting a copy leaves the cached candidates untouched, so a later call that skips the
		// search still starts from the full candidate set.
		List<Stop> stops = new ArrayList<>(fragment.nearbyCandidates);
		Collections.sort(stops, new DistanceComparator(fragment, location));

		Iterator<Stop> it = stops.iterator();
		while (it.hasNext()) {
			Stop stop = it.next();
			if (DistanceUtils.distance(location, stop) > 1000.0) {
				it.remove();
			}
		}

		// List.equals also compares order, so the same stops in a new order still count as a
		// change.
		boolean changed = !stops.equals(fragment.stops);
		fragment.stops = stops;
		return changed;
	}

	@Override
	public void handleMessage(Message msg) {
		// Results that arrive while the fragment is not visible are dropped; the next onResume
		// queues a fresh reload.
		if (!isVisible()) {
			return;
		}
		switch (msg.what) {
			case MESSAGE_INIT_ADAPTER:
				loadingView.showProgress();
				break;

			case MESSAGE_UPDATE_ADAPTER:
				// With an action mode open, the selection is captured before the items change and
				// re-applied afterwards. setSelectedIds keeps only ids present in the new stops,
				// so selected stops that left the list are deselected.
				if (actionMode != null) {
					ArrayList<StopId> selectedIds = getSelectedIds();
					adapter.stopItems.setItems(stops);
					setSelectedIds(selectedIds);
				} else {
					adapter.stopItems.setItems(stops);
				}

				// A saved scroll position wins over a requested scroll to top. Each is consumed
				// once, so later updates keep the user's position.
				if (recyclerLayoutState != null) {
					recyclerView.getLayoutManager().onRestoreInstanceState(recyclerLayoutState);
					recyclerLayoutState = null;
				} else if (shouldScrollToTop) {
					recyclerView.scrollToPosition(0);
					shouldScrollToTop = false;
				}

				// Starts the selection deferred by onCreateView, now that stops exist.
				if (pendingSelectionRestore && !viewState.selectedIds.isEmpty()) {
					startSelectionMode(viewState.selectedIds);
				}

				// Empty results pick one of three messages. In nearby mode with no valid reference
				// location, a missing permission shows a retryable error, otherwise a
				// wait-for-location message; every other case shows the no-results text.
				if (stops.isEmpty()) {
					Location location = (viewState.place != null) ? viewState.place : lastKnownLocation;
					if (viewState.mode.equals("nearby") && !DistanceUtils.isValid(location)) {
						if (!locationPermission.hasLocationPermission()) {
							loadingView.showError(R.string.missing_location_permission, true);
							return;
						}
						loadingView.showEmpty(R.string.location_not_yet_available);
					} else {
						loadingView.showEmpty(R.string.stops_no_results);
					}
				} else {
					loadingView.hide();
				}
				break;

			case MESSAGE_RELOAD_VIEWS:
				// The nearby path found no change, so a full reload is posted instead.
				reloadStops(true);
				break;
		}
	}

	// endregion

	// region Options Menu
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
		menuInflater.inflate(R.menu.menu_stops_list, menu);

		SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
		searchView.setMaxWidth(Integer.MAX_VALUE);

		// The listener is detached while the saved filter is written back, so restoring the text
		// does not fire onQueryTextChange and a second reload.
		searchView.setOnQueryTextListener(null);
		searchView.setQuery((this.viewState.filter == null) ? "" : this.viewState.filter, false);
		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextChange(String newText) {
				if (!isVisible()) {
					return true;
				}

				// Unchanged text is ignored. An empty box with a null filter does not match (""
				// versus null), so it still resets the filter to null and reloads.
				if (newText.equals(viewState.filter)) {
					return true;
				}

				viewState.filter = (newText.isEmpty() ? null : newText);
				StopsListFragment.this.updateActionModeTitle();

				// A new query drops any queued nearby update and asks for a full reload with arg1
				// 0, which skips the progress view; the list then jumps to the top once.
				shouldScrollToTop = true;
				updaterHandler.removeMessages(StopsUpdateHandler.MSG_UPDATE_NEARBY_STOPS);
				updaterHandler.sendMessage(updaterHandler.obtainMessage(StopsUpdateHandler.MSG_RELOAD_STOPS, 0, 0));
				return true;
			}

			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}
		});

		MenuItem actionViewAllStops = menu.findItem(R.id.action_stops_view_all);
		MenuItem actionViewNearBy = menu.findItem(R.id.action_stops_view_nearby);
		// The mode items may be absent from the inflated menu, so visibility is set only when both
		// exist.
		if (actionViewAllStops == null || actionViewNearBy == null) {
			return;
		}

		// Each mode shows the action that switches to the other; any other mode leaves the menu's
		// defaults.
		if (viewState.mode.equals("nearby")) {
			actionViewAllStops.setVisible(true);
			actionViewNearBy.setVisible(false);
		} else if (viewState.mode.equals("all")) {
			actionViewAllStops.setVisible(false);
			actionViewNearBy.setVisible(true);
		}
	}

	@Override
	public Favorite createFavorite() {
		// The favourite records mode, filter and place, which is what this screen's arguments are
		// rebuilt from.
		return new StopSearchFavorite(new FavoriteBase(), viewState.mode, viewState.filter, viewState.place);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_stops_view_all) {
			Screen.StopsListScreen screen = new Screen.StopsListScreen(this.stopsArgs.regionId,
			                                                           "all", viewState.filter,
			                                                           viewState.place);
			MainActivity.switchToView(getActivity(), screen, null, true);
			return true;
		}

		if (item.getItemId() == R.id.action_stops_view_nearby) {
			Screen.StopsListScreen screen = Screen.StopsListScreen.ofNearby(this.stopsArgs.regionId, viewState.filter,
			                                                                viewState.place);
			MainActivity.switchToView(getActivity(), screen, null, true);
			return true;
		}

		return false;
	}

	// endregion

	// region SelectionSet
	@Override
	public boolean canSelectStop(Stop stop) {
		// Long-press path: opens the action mode on the first long press, then toggles this stop.
		// It always returns true.
		AnalyticsManager.INSTANCE.logListItemLongClick("stop");
		if (this.actionMode == null) {
			startSelectionMode(null);
		}
		selectionManager.toggle(stop.getId());
		return true;
	}

	@Override
	public void onStopSelected(Stop stop) {
		// While the action mode is open a tap toggles selection; otherwise the tap opens the
		// stop's detail screen.
		if (this.actionMode != null) {
			this.selectionManager.toggle(stop.getId());
		} else {
			AnalyticsManager.INSTANCE.logListItemClick("stop");
			Screen.StopDetailScreen screen = new Screen.StopDetailScreen(this.stopsArgs.regionId, stop.getId(), null);
			MainActivity.switchToView(getActivity(), screen, null, false);
		}
	}

	@Override
	public void onChanged() {
		// Invalidates the list so it redraws, then sets the title from the plural resource, e.g. 3
		// selected stops picks the plural form for 3.
		recyclerView.invalidate();

		androidx.appcompat.view.ActionMode actionMode = this.actionMode;
		if (actionMode != null) {
			actionMode.setTitle(getResources().getQuantityString(R.plurals.x_stops_selected, selectionManager.size(), selectionManager.size()));
		}
	}

	public final void startSelectionMode(List<StopId> stopIds) {
		// Action modes need the AppCompat delegate; with any other host nothing starts and a
		// pending restore stays pending.
		if (!(getActivity() instanceof androidx.appcompat.app.AppCompatActivity)) {
			return;
		}
		this.pendingSelectionRestore = false;
		this.actionMode = ((androidx.appcompat.app.AppCompatActivity) getActivity()).getDelegate().startSupportActionMode(new ActionModeCallback());
		// Null or empty ids just clear the selection, which is the case for a fresh long press;
		// canSelectStop then toggles the pressed stop.
		setSelectedIds(stopIds);
	}

	public class ActionModeCallback implements androidx.appcompat.view.ActionMode.Callback {
		@Override
		public boolean onActionItemClicked(androidx.appcompat.view.ActionMode mode, MenuItem menuItem) {
			AnalyticsManager.INSTANCE.logMenuItemClick(StopsListFragment.this.getActivity(), menuItem);

			// Every action needs between 1 and 16 selected stops. Outside that range a toast
			// explains why, and the click is reported as not handled.
			ArrayList<StopId> ids = getSelectedIds();
			if (ids.isEmpty()) {
				Toast.makeText(getActivity(), R.string.no_stops_selected, Toast.LENGTH_SHORT).show();
				return false;
			}
			if (ids.size() > 16) {
				Toast.makeText(getActivity(), getString(R.string.too_many_stops_selected, 16), Toast.LENGTH_SHORT).show();
				return false;
			}

			switch (menuItem.getItemId()) {
				case R.id.action_nearby_stops: {
					// The selected stops are reduced to one averaged place. A null result is
					// reported with the endpoint_stops_too_far toast, and the same pattern repeats
					// for the planning actions below.
					Place place = TextFormatter.averageStopPlace(ContentManager.INSTANCE.getLoadedDatabaseForRegion(stopsArgs.regionId),
					                                             collectSelectedStops(StopsListFragment.this));
					if (place != null) {
						Screen.StopsListScreen screen = Screen.StopsListScreen.ofNearby(stopsArgs.regionId, viewState.filter, place);
						MainActivity.switchToView(getActivity(), screen, null, false);
					} else {
						Toast.makeText(getActivity(), R.string.endpoint_stops_too_far, Toast.LENGTH_SHORT).show();
					}
					return true;
				}

				case R.id.action_plan_from_here: {
					Place place = TextFormatter.averageStopPlace(ContentManager.INSTANCE.getLoadedDatabaseForRegion(stopsArgs.regionId),
					                                             collectSelectedStops(StopsListFragment.this));
					if (place != null) {
						// The averaged place becomes the trip origin here; plan_to_here passes it
						// as the destination instead.
						Screen.DirectionsScreen screen = new Screen.DirectionsScreen(stopsArgs.regionId, place, null, null, null);
						MainActivity.switchToView(getActivity(), screen, null, false);
					} else {
						Toast.makeText(getActivity(), R.string.endpoint_stops_too_far, Toast.LENGTH_SHORT).show();
					}
					return true;
				}

				case R.id.action_plan_to_here: {
					Place place = TextFormatter.averageStopPlace(ContentManager.INSTANCE.getLoadedDatabaseForRegion(stopsArgs.regionId),
					                                             collectSelectedStops(StopsListFragment.this));
					if (place != null) {
						Screen.DirectionsScreen screen = new Screen.DirectionsScreen(stopsArgs.regionId, null, place, null, null);
						MainActivity.switchToView(getActivity(), screen, null, false);
					} else {
						Toast.makeText(getActivity(), R.string.endpoint_stops_too_far, Toast.LENGTH_SHORT).show();
					}
					return true;
				}

				case R.id.action_show_stops: {
					// The detail screen receives all the selected ids at once.
					Screen.StopDetailScreen screen = new Screen.StopDetailScreen(stopsArgs.regionId, ids, null);
					MainActivity.switchToView(getActivity(), screen, null, false);
					return true;
				}

				case R.id.action_show_on_map: {
					// Reports the click unhandled without maps support; onCreateActionMode also
					// hides this item in that case.
					if (!CompatibilityUtils.isMapsSupportedByPlatform()) {
						return false;
					}
					Screen.MapScreen screen = Screen.MapScreen.createOverview(stopsArgs.regionId, getSelectedIds());
					MainActivity.switchToView(getActivity(), screen, null, false);
					return true;
				}

				case R.id.action_show_on_external_map: {
					Location location = TextFormatter.averageStopPlace(ContentManager.INSTANCE.getLoadedDatabaseForRegion(stopsArgs.regionId),
					                                                   collectSelectedStops(StopsListFragment.this));
					Toast toast;
					if (location != null) {
						// For example, latitude 46.25 and longitude 20.15 give
						// geo:46.25,20.15?z=18. When no app can handle the URI, a toast is shown
						// instead.
						String mapUri = "geo:" + location.getLatitude() + "," + location.getLongitude() + "?z=18";
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapUri));
						try {
							startActivity(intent);
							return true;
						} catch (ActivityNotFoundException e) {
							toast = Toast.makeText(getActivity(), R.string.no_map_apps_installed, Toast.LENGTH_SHORT);
						}
					} else {
						toast = Toast.makeText(getActivity(), R.string.endpoint_stops_too_far, Toast.LENGTH_SHORT);
					}
					toast.show();
					return true;
				}
				default:
					return false;
			}
		}

		@Override
		public boolean onCreateActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
			// Prefers the activity's inflater while attached, falling back to the mode's own
			// inflater.
			MenuInflater menuInflater = (getActivity() != null) ? getActivity().getMenuInflater() : mode.getMenuInflater();
			menuInflater.inflate(R.menu.menu_stops_list_action, menu);

			MenuItem actionViewOnMap = menu.findItem(R.id.action_show_on_map);
			if (actionViewOnMap != null && !CompatibilityUtils.isMapsSupportedByPlatform()) {
				actionViewOnMap.setEnabled(false);
				actionViewOnMap.setVisible(false);
			}
			return true;
		}

		@Override
		public boolean onPrepareActionMode(androidx.appcompat.view.ActionMode mode, Menu menu) {
			// Nothing changes on prepare, so false reports that the menu needs no update.
			return false;
		}

		@Override
		public void onDestroyActionMode(androidx.appcompat.view.ActionMode mode) {
			// Clearing actionMode first makes later adapter updates skip the selection round-trip.
			// The selection is then emptied, which is why onDestroyView copies it out before
			// finishing the mode.
			actionMode = null;
			setSelectedIds(null);
		}
	}

	public final ArrayList<StopId> getSelectedIds() {
		// Returns a copy, so callers can keep it while selectionManager changes.
		return new ArrayList<>(selectionManager.items);
	}

	/**
	 * Resolves selected ids to Stop objects from the current list, in the selection's iteration
	 * order. Ids not found in fragment.stops are skipped, and stops must be non-null.
	 */
	public static ArrayList<Stop> collectSelectedStops(StopsListFragment fragment) {
		Set<StopId> selection = fragment.selectionManager.items;
		ArrayList<Stop> selectedStops = new ArrayList<>();
		for (StopId stopId : selection) {
			for (Stop stop : fragment.stops) {
				if (stopId.equals(stop.getId())) {
					selectedStops.add(stop);
				}
			}
		}
		return selectedStops;
	}

	public final void setSelectedIds(List<StopId> stopIds) {
		// Clears the selection, then refills it between beginSuppressUpdates and
		// endSuppressUpdates. Only ids that match a stop in the current list are added, and stops
		// must be non-null whenever ids are given.
		this.selectionManager.clear();
		this.selectionManager.beginSuppressUpdates();
		if (stopIds != null && !stopIds.isEmpty()) {
			for (Stop stop : this.stops) {
				if (stopIds.contains(stop.getId())) {
					this.selectionManager.add(stop.getId());
				}
			}
		}
		this.selectionManager.endSuppressUpdates();
	}

	public final void updateActionModeTitle() {
		if (!isVisible()) {
			return;
		}
		// The title depends on the mode, and a non-empty filter becomes the subtitle wrapped in
		// asterisks, e.g. Dom gives *Dom*. A null or empty filter gives no subtitle.
		String title = getString(viewState.mode.equals("nearby") ? R.string.nearby_stops : R.string.stops);
		String subtitle = ((viewState.filter != null) && !viewState.filter.isEmpty())
			? "*" + viewState.filter + "*" : null;
		new ThemeApplier(this).applyDefaultTheme(title, subtitle);
	}

	// endregion

	// region Notes
	@OnClick
	public void onCloseNotesClick(View view) {
		AnalyticsManager.INSTANCE.logViewClick(view);
		Screen.StopsListScreen screen;
		// Closing the notes rebuilds the screen without the place but keeps the filter. Any mode
		// other than all becomes nearby.
		if (viewState.mode.equals("all")) {
			screen = new Screen.StopsListScreen(stopsArgs.regionId, "all", viewState.filter, null);
		} else {
			screen = new Screen.StopsListScreen(stopsArgs.regionId, "nearby", viewState.filter, null);
		}
		MainActivity.switchToView(getActivity(), screen, null, true);
	}

	// endregion

	// region Lifecycle Methods

	@Override
	public void onResume() {
		super.onResume();
		updateActionModeTitle();
		// arg1 1 makes the updater show the progress view before the reload.
		this.updaterHandler.sendMessage(this.updaterHandler.obtainMessage(StopsUpdateHandler.MSG_RELOAD_STOPS, 1, 0));

		Providers.getLocationProvider().addListener(this);
		Providers.getTrackingProvider().addListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Queued updater work is dropped while paused, since onResume queues a fresh reload. The
		// listeners are removed to match their registration in onResume.
		this.updaterHandler.removeMessages(StopsUpdateHandler.MSG_UPDATE_NEARBY_STOPS);
		this.updaterHandler.removeMessages(StopsUpdateHandler.MSG_RELOAD_STOPS);

		Providers.getLocationProvider().removeListener(this);
		Providers.getTrackingProvider().removeListener(this);
	}

	@Override
	public void onDestroyView() {
		// The selection is copied before the action mode is finished, because onDestroyActionMode
		// clears it. The layout state lets the next view restore its scroll position on the first
		// update.
		viewState.selectedIds = getSelectedIds();
		this.recyclerLayoutState = recyclerView.getLayoutManager().onSaveInstanceState();
		this.pendingSelectionRestore = false;

		if (actionMode != null) {
			actionMode.finish();
		}
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		viewState.selectedIds = getSelectedIds();
		// viewState writes its own keys, and the @State fields go through the StateSaver injector.
		// The recycler state is read from the live view when one exists.
		viewState.saveInstanceState(outState);

		this.recyclerLayoutState = (recyclerView != null) ?
		                           recyclerView.getLayoutManager().onSaveInstanceState() : null;
		StateSaver.saveInstanceState(this, outState);
		BundleArgs.putFragmentRef(outState, this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (this.updaterThread != null) {
			// Quitting the looper ends the updater thread and discards any messages still queued.
			this.updaterThread.getLooper().quit();
			this.updaterThread = null;
		}
	}

	// endregion

	// region Adapter

	public class StopsAdapter extends DelegationAdapter<ItemSink<Object>>
	  implements StickyHeaderDecoration.HeaderProvider, DividerDecoration.Provider, ListHelper.Callbacks
	{
		public final SingleItem<Object> locationPermissionItem;
		public final ItemList<Stop> stopItems;

		/**
		 * Builds one collection with the permission row first and the stop list after it,
		 * registering one delegate per row type. StopAdapter gets the place as its reference
		 * location when there is one, else the last known location, plus the raw location and its
		 * source. Stop rows may keep up to 16 recycled views.
		 */
		public StopsAdapter() {
			this.locationPermissionItem = new SingleItem<>("location-permission-item-cookie", !locationPermission.hasLocationPermission());
			this.stopItems = new ItemList<>();

			ItemSink<Object> collection = new ItemSink<>();
			collection.add(locationPermissionItem);
			collection.add(this.stopItems);
			collectionProperty.setValue(this, DelegationAdapter.properties[0], collection);

			registerDelegate(new LocationPermissionAdapter(StopsListFragment.this));
			StopAdapter stopAdapter = new StopAdapter(StopsListFragment.this,
			                                          (viewState.place != null) ? viewState.place : lastKnownLocation,
			                                          lastKnownLocation, locationSource);
			registerDelegate(stopAdapter);
			recyclerView.getRecycledViewPool().setMaxRecycledViews(getViewType(stopAdapter), 16);
		}

		@Override
		public boolean hasSectionHeader(int position) {
			// Every position reports a header; getSectionName returns an empty name where none
			// applies.
			return true;
		}

		@Override
		public String getSectionName(int position) {
			// Only the all mode has letter sections, e.g. a stop named Main Square falls under M.
			// Nearby mode and non-stop rows get an empty name.
			if (!viewState.mode.equals("all")) {
				return "";
			}
			Object item = getCollection().get(position);
			if (item instanceof Stop) {
				return ((Stop) item).getName().substring(0, 1);
			}
			return "";
		}

		@Override
		public boolean isSelected(int position) {
			// Only stop rows can be selected; the permission row always reports false.
			Object item = getCollection().get(position);
			if (item instanceof Stop) {
				return selectionManager.contains(((Stop) item).getId());
			}
			return false;
		}
	}
	// endregion

	// region Stop Updater Thread

	public class StopsUpdateHandler extends Handler {
		private static final int MSG_UPDATE_NEARBY_STOPS = 2;
		private static final int MSG_RELOAD_STOPS = 1;

		public StopsUpdateHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_RELOAD_STOPS:
					// arg1 1, sent from onResume, brackets the reload with a progress message
					// before it and a finalize message after it. Query changes send 0.
					if (msg.arg1 == 1) {
						mainHandler.sendEmptyMessage(MESSAGE_INIT_ADAPTER);
					}
					// Nearby mode ignores whether the list changed and always sends an adapter
					// update. The all mode replaces stops with a full search result.
					if (viewState.mode.equals("nearby")) {
						updateNearbyStops(StopsListFragment.this,
						                  (viewState.place != null) ? viewState.place : lastKnownLocation);
					} else {
						stops = ContentManager.INSTANCE.getLoadedDatabaseForRegion(stopsArgs.regionId).searchStops(viewState.filter, true);
					}
					mainHandler.sendEmptyMessage(MESSAGE_UPDATE_ADAPTER);
					if (msg.arg1 == 1) {
						mainHandler.sendEmptyMessage(MESSAGE_FINALIZE_ADAPTER);
					}
					break;

				case MSG_UPDATE_NEARBY_STOPS:
					Handler destination = mainHandler;
					Message message;
					// Location-driven nearby updates push the adapter only when the list changed.
					// Otherwise the main thread runs a full reload through reloadStops.
					if (updateNearbyStops(StopsListFragment.this, (viewState.place != null) ? viewState.place : lastKnownLocation)) {
						message = mainHandler.obtainMessage(MESSAGE_UPDATE_ADAPTER, 1, 0);
					} else {
						message = mainHandler.obtainMessage(MESSAGE_RELOAD_VIEWS, 0, 0);
					}
					destination.sendMessage(message);
					break;
			}
		}
	}
	// endregion

	@Override
	public void showHelpOverlay() {
		HelpManager helpManager = ((MainActivity) getActivity()).helpManager;
		// The overlay appears only when the help manager allows the stops help.
		if (!helpManager.shouldShow("stops")) {
			return;
		}

		// Highlights the toggle shown for the current mode, which switches to the other mode. If
		// the toolbar has no view for it, the overlay runs with no highlight and no icon.
		int toggleViewItemId = viewState.mode.equals("all") ? R.id.action_stops_view_nearby : R.id.action_stops_view_all;
		ActionMenuItemView toggleViewItemView = ToolbarUtils.findMenuItemView(((MainActivity) getActivity()).toolbar, toggleViewItemId);
		Drawable toggleViewIcon = (toggleViewItemView != null) ? toggleViewItemView.getItemData().getIcon() : null;

		List<HighlightTracker> trackers = new ArrayList<>();
		if (toggleViewItemView != null) {
			HighlightTracker tracker = new HighlightTracker();
			tracker.view = toggleViewItemView;
			tracker.shapeType = 0;
			tracker.orientationInView = 0;
			tracker.inset = true;
			tracker.background = null;
			trackers.add(tracker);
		}

		// A final copy for the anonymous listener, which places the toggle icon beside the help
		// layout's switch text.
		final Drawable switchIcon = toggleViewIcon;
		helpManager.show(new HelpSteps(R.layout.help_stop_list, trackers), "stops", new EmptyHelpListener() {
			@Override
			public void onViewInflated(View view) {
				TextView modeSwitchItem = ((TextView) view.findViewById(R.id.help_stop_list_switch));
				modeSwitchItem.setCompoundDrawablesWithIntrinsicBounds(switchIcon, null, null, null);
			}
		});
	}
}
