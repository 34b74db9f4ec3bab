/*
 * Builds an AlertDialog and applies a chosen map type to the map fragment attached as listener.
 * applyMapType first dismisses any dialog that is showing, then takes one of three paths. For
 * "satellite" it opens SatelliteActivity with the current Mapbox camera converted to a Google Maps
 * camera. For "mapsforge" when the region's offline map package is missing, it shows a toast and
 * opens the update screen with that package highlighted. Any other type saves the online or
 * offline preference and asks the fragment to restyle its map.
 */
package app.mapselect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.maps.model.LatLng;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.camera.CameraPosition;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.map.CommonMapFragment;
import hu.torsalor.menetrend.ui.places.SatelliteActivity;
import hu.torsalor.menetrend.ui.secondary.updates.UpdateActivity;

import app.mapsforge.FlagHolder;
import app.packages.PackageSelector;

import kotlin.jvm.internal.Intrinsics;

public final class MapTypePicker {
	public AlertDialog dialog;
	public String title;
	public Host listener;
	public final AlertDialog.Builder builder;

	public MapTypePicker(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	public final void applyMapType(String mapType) {
		if (dialog != null) dialog.dismiss();
		if (listener != null) {
			// listener must be a CommonMapFragment, or this cast throws ClassCastException.
			CommonMapFragment fragment = (CommonMapFragment) listener;
			// Without a loaded map nothing more is done, because the dialog has already been
			// dismissed and both the camera read and the restyle need the map.
			if (fragment.mapboxMap == null) return;
			if (mapType.equals("satellite")) {
				CameraPosition position = fragment.mapboxMap.getCameraPosition();
				Intent intent = new Intent(fragment.requireContext(), SatelliteActivity.class);
				intent.putExtra("region_id", fragment.regionId);
				Intrinsics.checkNotNullParameter(intent, "intent");
				Intrinsics.checkNotNullParameter(position, "cameraPosition");
				LatLng target = new LatLng(position.target.getLatitude(), position.target.getLongitude());
				com.google.android.gms.common.internal.Preconditions.checkNotNull(target, "location must not be null.");
				// The zoom is raised by one level as it is handed over, so a Mapbox zoom of 14.0
				// becomes 15.0; tilt and bearing are copied unchanged as floats.
				intent.putExtra("camera_position", new com.google.android.gms.maps.model.CameraPosition(target, (float) (1 + position.zoom), (float) position.tilt, (float) position.bearing));
				fragment.startActivityForResult(intent, 1489);
			} else if (mapType.equals("mapsforge") && !ContentManager.INSTANCE.isPackageInstalled(fragment.regionId, "maps/main.map")) {
				Toast.makeText(fragment.getContext(), R.string.install_offline_map_first, Toast.LENGTH_SHORT).show();
				Intent intent = new Intent(fragment.requireContext(), UpdateActivity.class);
				intent.putExtra("highlighted_package", new PackageSelector(fragment.regionId, "maps/main.map"));
				fragment.startActivity(intent);
			} else {
				final boolean debugMode = mapType.equals("mapbox_debug");
				if (debugMode) {
					// Because mapbox_debug throws here, debugMode is false for every type that
					// gets past this check, so the flag is cleared and the token argument is null.
					throw new AssertionError("Debug mode is not available in release builds");
				}
				FlagHolder.enabled = debugMode;
				Mapbox.setAccessToken(debugMode ? "YOUR_MAPBOX_ACCESS_TOKEN" : null);
				// mapsforge reaches this line only when its map package is installed, and every
				// other type is saved as online.
				if (mapType.equals("mapsforge")) {
					App.getInstance().preferences.putString("map_type", "offline");
				} else {
					App.getInstance().preferences.putString("map_type", "online");
				}
				App.getInstance().preferences.putString("map_online_type", "normal");
				fragment.updateMapStyle();
			}
		}
	}
	public interface Host {
		
	}
}
