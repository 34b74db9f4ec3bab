/*
 * Holds the route planner screen's inputs: the endpoints, the time mode and time, the search phase
 * and a pending time mode. The constructor takes each value from a saved Bundle when one is given,
 * and otherwise from the DirectionsScreen arguments, with fixed defaults. Enum values are restored
 * by matching their stored int codes. Once built, only setSearchState changes the state through a
 * method; the fields are public.
 */
package hu.torsalor.menetrend.ui.main.directions.master;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import util.BundleArgs;

import hu.torsalor.menetrend.ui.main.Screen.DirectionsScreen;

import java.util.Objects;

import places.PlaceConstants;
import app.places.PlaceDefaults;

import transit.model.Place;

import trip.option.TripTimeType;

public final class RoutePlannerState {

	@NonNull
	public Place source;
	@NonNull
	public Place destination;

	@NonNull
	public TripTimeType startTimeMode;
	@Nullable
	public Long startTime;

	@NonNull
	public SearchState searchState;
	@Nullable
	public TripTimeType pendingStartTimeMode;

	public RoutePlannerState(DirectionsScreen screen, Bundle bundle) {
		@Nullable
		Place source = null;
		if (bundle != null) {
			source = (Place) BundleArgs.getParcelable(bundle, "source");
		}
		// Endpoints fall back to the screen and then to a default even when a bundle exists, for
		// example when the bundle has no "source" entry.
		if (source == null) {
			source = screen.source;
			if (source == null) {
				source = PlaceDefaults.MY_LOCATION;
			}
		}

		@Nullable
		Place destination = null;
		if (bundle != null) {
			destination = (Place) BundleArgs.getParcelable(bundle, "destination");
		}
		if (destination == null) {
			destination = screen.destination;
			if (destination == null) {
				destination = PlaceConstants.UNKNOWN;
			}
		}

		@Nullable
		TripTimeType startTimeMode = null;
		if (bundle != null) {
			// When a bundle is given, its code must match a TripTimeType value; otherwise
			// requireNonNull throws a NullPointerException. The screen-based defaults apply only
			// when there is no bundle.
			int value = BundleArgs.getInt(bundle, "start_time_mode");
			for (TripTimeType mode : TripTimeType.values()) {
				if (mode.value == value) {
					startTimeMode = mode;
					break;
				}
			}
			Objects.requireNonNull(startTimeMode);
		}
		if (startTimeMode == null) {
			// A given start time wins over an arrival time; with neither set, the mode is
			// DEPART_NOW.
			if (screen.startTime != null) {
				startTimeMode = TripTimeType.DEPART_AT;
			}
			else if (screen.arrivalTime != null) {
				startTimeMode = TripTimeType.ARRIVE_BY;
			}
			else {
				startTimeMode = TripTimeType.DEPART_NOW;
			}
		}

		@Nullable
		Long startTime = null;
		// With a bundle, only the bundle's value is used and it may be null. Unlike the endpoints,
		// it does not fall back to the screen.
		if (bundle != null) {
			startTime = BundleArgs.getLongOrNull(bundle, "start_time");
		}
		else {
			startTime = screen.startTime;
			if (startTime == null) {
				startTime = screen.arrivalTime;
			}
		}

		@Nullable
		SearchState searchState = null;
		if (bundle != null) {
			int value = BundleArgs.getInt(bundle, "search_state");
			for (SearchState value1 : SearchState.values()) {
				if (value1.value == value) {
					searchState = value1;
					break;
				}
			}
			Objects.requireNonNull(searchState);
		}
		if (searchState == null) {
			searchState = SearchState.INTRO;
		}

		@Nullable
		TripTimeType pendingStartTimeMode = null;
		if (bundle != null) {
			// A missing key leaves the pending mode null, but a stored code that matches no
			// TripTimeType throws.
			Number value1 = BundleArgs.getIntOrNull(bundle, "pending_start_time_mode");
			if (value1 != null) {
				int value = value1.intValue();
				for (TripTimeType mode : TripTimeType.values()) {
					if (mode.value == value) {
						pendingStartTimeMode = mode;
						break;
					}
				}
				Objects.requireNonNull(pendingStartTimeMode);
			}
		}

		// All fields are assigned only after every value is resolved, so a throw above leaves no
		// partly set state.
		this.source = source;
		this.destination = destination;
		this.startTimeMode = startTimeMode;
		this.startTime = startTime;
		this.searchState = searchState;
		this.pendingStartTimeMode = pendingStartTimeMode;
	}

	public final void setSearchState(@NonNull SearchState searchState) {
		this.searchState = searchState;
	}

	public enum SearchState {
		INTRO(1),
		IN_PROGRESS(2),
		FINISHED(3);

		/**
		 * These codes are what the constructor matches against the bundle's "search_state" int, so
		 * they must stay unique.
		 */
		public final int value;
		SearchState(int value) {
			this.value = value;
		}
	}
}
