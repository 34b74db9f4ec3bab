/*
 * Shows a region in Google Maps' hybrid satellite view. The opening camera comes from a
 * "camera_position" extra or from the location/region defaults. On finish, the map's current
 * camera position is returned so the caller can carry it back. The traffic layer follows the app
 * setting and is applied both when the map becomes ready and on every resume.
 */
package hu.torsalor.menetrend.ui.places

import analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import android.view.MenuItem
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import base.BaseMapActivity
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.internal.IUiSettingsDelegate
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import app.config.ConfigStore
import geo.DistanceUtils
import geometry.GeoUtils
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.transit.ContentManager
import hu.torsalor.menetrend.szeged.R
import app.location.Providers
import state.StateUtils
import app.widget.TextFormatter

class SatelliteActivity: BaseMapActivity(), OnMapReadyCallback {
	@BindView(R.id.toolbar) lateinit var toolbar: Toolbar

	private lateinit var regionId: String

	/**
	 * Null until onMapReady; finish and onResume check it before use.
	 */
	private var mapController: GoogleMap? = null

	//region OnMapReadyCallback

	override fun onMapReady(googleMap: GoogleMap) {
		mapController = googleMap
		googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID)
		// The checked RemoteException is rethrown as the unchecked RuntimeRemoteException, so a
		// failing settings call crashes instead of being ignored.
		try {
			googleMap.uiSettings.isCompassEnabled = true
		} catch (e: RemoteException) {
			throw RuntimeRemoteException(e)
		}

		try {
			googleMap.uiSettings.isZoomControlsEnabled = true
		} catch (e: RemoteException) {
			throw RuntimeRemoteException(e)
		}

		// Traffic is only switched on here, never off.
		if (App.getInstance().isTrafficEnabled()) {
			googleMap.isTrafficEnabled = true
		}
	}

	//endregion

	//region Activity

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setTheme(if (App.getInstance().isDarkThemeEnabled(getResources().getConfiguration())) R.style.Theme_Secondary_Dark_PlaceSearch else R.style.Theme_Secondary_Light_PlaceSearch)
		setContentView(R.layout.activity_satellite_map)
		ButterKnife.bind(this, window.decorView)
		TextFormatter.updateLocale(this)
		// The caller must supply region_id; a missing extra makes the assertion throw.
		regionId = intent.getStringExtra("region_id")!!

		setSupportActionBar(toolbar)
		val actionBar: ActionBar? = supportActionBar
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true)
		}

		setTitle(R.string.activity_satellite_title)

		// Leaves before creating the map when the region's database can't be loaded.
		if (!ContentManager.ensureMainDatabaseLoaded(regionId)) {
			finish()
			return
		}

		val mapFragment: SupportMapFragment
		if (savedInstanceState == null) {
			val map = GoogleMapOptions()
			// The camera comes from the "camera_position" extra, else the current location at zoom
			// 15f when valid and inside the service area, else the region's configured centre and
			// zoom converted to Float.
			map.camera(if (intent.hasExtra("camera_position")) {
				intent.getParcelableExtra("camera_position")
			} else {
				val location = Providers.getLocationProvider().locationState
				val dataInfo = ConfigStore.INSTANCE.dataConfig.getDataForRegion(regionId)
				val latLng: LatLng
				var zoom: Float
				if (DistanceUtils.isValidLocation(location) && GeoUtils.isWithinBounds(dataInfo.serviceArea, location)) {
					latLng = LatLng(location.latitude, location.longitude)
					zoom = 15f
				} else {
					val center = ConfigStore.INSTANCE.dataConfig.getDataForRegion(regionId).mapPosition
					latLng = LatLng(center.latitude, center.longitude)
					zoom = center.zoom.toFloat()
				}
				CameraPosition.fromLatLngZoom(latLng, zoom)
			})

			mapFragment = SupportMapFragment.newInstance(map)
			val fragmentManager = supportFragmentManager
			val transaction = fragmentManager.beginTransaction()
			transaction.add(R.id.container, mapFragment)
			transaction.commit()
		} else {
			// A recreated activity reuses the fragment the manager restored rather than adding
			// another.
			mapFragment = supportFragmentManager.findFragmentById(R.id.container) as SupportMapFragment
		}
		// Called for both new and restored fragments, so onMapReady configures the map after every
		// creation.
		mapFragment.getMapAsync(this)
	}

	/**
	 * Every path that calls finish, including the home button, returns the current camera
	 * position. If the map never loaded, no result is set and the caller gets the default
	 * cancelled result.
	 */
	override fun finish() {
		if (mapController != null) {
			val intent = Intent()
			intent.putExtra("camera_position", mapController!!.getCameraPosition())
			setResult(RESULT_OK, intent)
		}
		super.finish()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.getItemId()) {
			android.R.id.home   -> {
				finish()
				return true
			}
		}
		return super.onOptionsItemSelected(item)
	}

	override fun onResume() {
		super.onResume()
		AnalyticsManager.INSTANCE.setCurrentScreen(this, "satellite", null)

		// On the first resume mapController is still null, so onMapReady turns traffic on instead;
		// later resumes reapply the setting here.
		if (mapController != null && App.getInstance().isTrafficEnabled()) {
			mapController!!.isTrafficEnabled = true
		}
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		StateUtils.saveArguments(outState, this)
	}

	//endregion
}
