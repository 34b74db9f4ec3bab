/*
 * Holds the device's current position as one mutable, process-wide Place. d() overwrites both
 * coordinates, the getters read them live, and snapshot() copies them into a fixed SimplePlace.
 * Parceling writes the two coordinates, but reading them back discards the values and returns the
 * same shared object, so every unparceled reference keeps following later fixes.
 */
package wl;

import android.os.Parcel;
import android.os.Parcelable;

import app.geo.model.SimplePlace;

import transit.model.Location;
import transit.model.Place;

/**
 * The user's own position as a place: one shared instance whose coordinates the location
 * providers set on every fix (0, 0 when no fix is known).
 */
public final class PlaceDefaults implements Place {
    /**
     * Built once at class load; CREATOR returns this same object rather than a new one.
     */
    public static final PlaceDefaults location = new PlaceDefaults();

    /**
     * The same shared place, under the name the search history compares against.
     */
    public static final PlaceDefaults instance = location;

    /**
     * Volatile so a fix written by d() on one thread is visible to readers on another; each
     * coordinate is read on its own.
     */
    public volatile double latitude;
    public volatile double longitude;

    /**
     * Moves the place to the given fix.
     */
    public final void d(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    /**
     * The current position as a fixed place, so later fixes don't move it.
     */
    @Override
    public Location snapshot() {
        // Name and description are passed as null, matching getName and getDescription below.
        return new SimplePlace(latitude, longitude, null, null);
    }

    @Override
    public String getName() {
        // No name or description: both getters give null, and hasNonGeneratedName is false.
        return null;
    }

    @Override
    public boolean hasNonGeneratedName() {
        return false;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeDouble(latitude);
        parcel.writeDouble(longitude);
    }

    /**
     * Reading one back gives the shared place again (the written fix is skipped).
     */
    public static final Parcelable.Creator<PlaceDefaults> CREATOR = new Parcelable.Creator<PlaceDefaults>() {
        @Override
        public PlaceDefaults createFromParcel(Parcel parcel) {
            // Both doubles are still consumed so the parcel's read position moves past them for
            // anything written after this place.
            parcel.readDouble();
            parcel.readDouble();
            return location;
        }

        @Override
        public PlaceDefaults[] newArray(int size) {
            return new PlaceDefaults[size];
        }
    };
}
