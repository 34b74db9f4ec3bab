/*
 * Lets the user pick a place by panning a map. Each time the camera settles, its centre is posted
 * to the handler, queued on a worker that reverse-geocodes it off the UI thread, and the result
 * comes back to the handler to update the title and selectedPlace. onCreate must build the handler
 * and worker before the map is attached, because the map callbacks use both. The OK button returns
 * either the geocoded place or a coordinate-only place under the "result" extra.
 */
package hu.torsalor.menetrend.ui.places

import analytics.AnalyticsManager
import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.Toolbar
import base.BaseActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.mapbox.mapboxsdk.camera.CameraPosition
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.mapboxsdk.maps.MapboxMap
import com.mapbox.mapboxsdk.maps.OnMapReadyCallback
import app.config.ConfigStore
import geo.DistanceUtils
import app.geo.model.SimplePlace as CustomPlace
import geocoder.Geocoder2
import geometry.GeoUtils
import app.handler.SafeHandler
import app.handler.WorkerGroup
import hu.torsalor.menetrend.App
import app.geo.PlaceResult as ReverseGeocode
import hu.torsalor.menetrend.helpers.transit.ContentManager
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.main.map.CommonMapFragment
import kotlinx.coroutines.runBlocking
import app.location.Providers
import state.StateUtils
import app.util2.StreamCopier
import transit.model.Place
import app.widget.TextFormatter

/**
 * Acts as the handler's message listener and as the Mapbox ready and camera-idle listener, so all
 * three callbacks land in this one object.
 */
class MapSearchActivity: BaseActivity(), SafeHandler.MessageListener, OnMapReadyCallback, MapboxMap.OnCameraIdleListener {
	@BindView(R.id.toolbar) lateinit var toolbar: Toolbar
	@BindView(R.id.progress_bar) lateinit var progressBar: ProgressBar
	@BindView(R.id.spotlight_poi) lateinit var spotlightPoiView: ImageView
	@BindView(R.id.btn_ok) lateinit var okButton: Button

	private var mapboxMap: MapboxMap? = null
	/**
	 * Null while a lookup is pending or after the camera moves; onOKClick then falls back to the
	 * bare camera coordinates.
	 */
	private var selectedPlace: Place? = null

	private lateinit var regionId: String

	private lateinit var foregroundHandler: SafeHandler
	/**
	 * Its process override runs the reverse geocode for each queued MapPoint and reports back
	 * through foregroundHandler.
	 */
	private lateinit var worker: WorkerGroup<MapPoint>

	//region Map Search

	class MapPoint(var position: LatLng)

	/**
	 * Runs from handler message 1. It shows the spinner and dims the title to mark the current
	 * name as outdated, then cancels any running lookup so that only the newest position is
	 * geocoded.
	 */
	private fun onMarkerPositionChanged(position: LatLng) {
		progressBar.visibility = View.VISIBLE
		toolbar.setTitleTextColor(StreamCopier.resolveColor(toolbar!!.context, R.attr.textColorSecondary))
		worker.cancelAll()
		val mapPoint = MapPoint(position)
		if (!worker.queue.contains(mapPoint))
			worker.queue.addLast(mapPoint)
	}

	/**
	 * Runs from handler message 2, sent by the worker. It stores the place for onOKClick, ends the
	 * loading look and shows the place name as the title. A toast appears only when the result
	 * carries notice text.
	 */
	private fun onMapSearchResult(result: ReverseGeocode) {
		val place = result.place
		selectedPlace = place
		progressBar.visibility = View.INVISIBLE
		toolbar.setTitleTextColor(StreamCopier.resolveColor(toolbar!!.context, R.attr.textColorMain))
		title = place.name
		val notice = result.notice
		if (notice?.text != null)
			Toast.makeText(this, notice.text, Toast.LENGTH_SHORT).show()
	}

	//endregion

	//region MapListener

	override fun onMapReady(mapboxMap: MapboxMap) {
		this.mapboxMap = mapboxMap
		mapboxMap.addOnCameraIdleListener(this)
		okButton.isEnabled = true
	}

	/**
	 * Drops any lookup still waiting, both the delayed message and the queued points, so that only
	 * the camera's latest target is geocoded.
	 */
	override fun onCameraIdle() {
		foregroundHandler.removeMessages(1)
		worker.queue.clear()
		val target = mapboxMap!!.cameraPosition.target
		if (target != null) {
			// the lookup is posted with a short delay so that a newer camera change can replace it
			val message = foregroundHandler.obtainMessage()
			// Code 1 is routed to onMarkerPositionChanged in handleMessage; the 10 ms delay lets a
			// following onCameraIdle remove this message first.
			message.what = 1
			message.obj = target
			foregroundHandler.sendMessageDelayed(message, 10)
		}

		// Clearing the selection makes OK return raw coordinates instead of the name of an earlier
		// position until the new result arrives.
		selectedPlace = null
	}

	//endregion

	//region SafeHandler.Callback

	override fun handleMessage(msg: Message) {
		// Each message's obj type must match its code: a LatLng for 1, a ReverseGeocode for 2.
		when (msg.what) {
			// map position changed
			1 -> onMarkerPositionChanged(msg.obj as LatLng)
			// reverse geocoding finished
			2 -> onMapSearchResult(msg.obj as ReverseGeocode)
		}
	}

	//endregion

	//region Activity

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The theme is set before setContentView so the layout inflates with the dark or light
		// variant.
		setTheme(if (App.getInstance().isDarkThemeEnabled(getResources().getConfiguration())) R.style.Theme_Secondary_Dark_PlaceSearch else R.style.Theme_Secondary_Light_PlaceSearch)
		setContentView(R.layout.activity_place_search_map)
		ButterKnife.bind(this, window.decorView)
		TextFormatter.updateLocale(this)
		// The caller must supply region_id; without it the non-null assertion throws.
		regionId = intent.getStringExtra("region_id")!!

		foregroundHandler = SafeHandler(this)
		worker = object: WorkerGroup<MapPoint>(1) {
			override fun process(mapPoint: MapPoint) {
				// runBlocking holds the worker thread until the geocode finishes. The result is
				// then sent to the handler so the UI is touched from there.
				val result: ReverseGeocode = runBlocking {
					Geocoder2.reverseGeocode(
							"map_search",
							null,
							mapPoint.position.latitude,
							mapPoint.position.longitude
					)
				}
				foregroundHandler.obtainMessage(2, result)
						.sendToTarget()
			}

			override fun interruptWorkers() {
			}
		}

		setSupportActionBar(toolbar)
		val actionBar: ActionBar? = supportActionBar
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true)
		}

		setTitle(R.string.map_search)
		// Stays disabled until onMapReady, so OK can't be pressed before a map exists.
		okButton.isEnabled = false

		// Leaves before any map is created when the region's database can't be loaded.
		if (!ContentManager.ensureMainDatabaseLoaded(regionId)) {
			finish()
			return
		}

		val mapFragment: CommonMapFragment
		// On a fresh start the camera comes from the "position" extra at zoom 15. Otherwise it
		// uses the current location at zoom 15 when that is valid and inside the region's service
		// area. Failing both, it uses the region's configured centre with its own zoom.
		if (savedInstanceState == null) {
			val args = CommonMapFragment.defaultMapOptions(this)
			args.textureMode(false)
			val camera = if (intent.hasExtra("position")) {
				CameraPosition.Builder().target(intent.getParcelableExtra<LatLng>("position")).zoom(15.0).build()
			} else {
				val location = Providers.getLocationProvider().locationState
				val dataInfo = ConfigStore.INSTANCE.dataConfig.getDataForRegion(regionId)
				if (DistanceUtils.isValidLocation(location) && GeoUtils.isWithinBounds(dataInfo.serviceArea, location))
					CameraPosition.Builder().target(LatLng(location.latitude, location.longitude)).zoom(15.0).build()
				else {
					val center = ConfigStore.INSTANCE.dataConfig.getDataForRegion(regionId).mapPosition
					CameraPosition.Builder().target(LatLng(center.latitude, center.longitude)).zoom(center.zoom.toDouble()).build()
				}
			}
			args.camera(camera)

			mapFragment = CommonMapFragment.newInstance(regionId, args)
			val fragmentManager = supportFragmentManager
			val transaction = fragmentManager.beginTransaction()
			transaction.add(R.id.map_container, mapFragment)
			transaction.commit()
		} else {
			// After recreation the fragment manager has already restored the fragment, so it is
			// looked up instead of adding a second one.
			mapFragment = supportFragmentManager.findFragmentById(R.id.map_container) as CommonMapFragment
		}
		// When the map isn't ready yet, the fragment calls onMapReady later; otherwise it is
		// called at once, so setup happens in both cases.
		val map = mapFragment.mapboxMap
		if (map == null)
			mapFragment.mapReadyListeners.add(this)
		else
			onMapReady(map)
	}

	override fun onResume() {
		super.onResume()
		AnalyticsManager.INSTANCE.setCurrentScreen(this, "map_search", null)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		StateUtils.saveArguments(outState, this)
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

	//endregion

	//region Button Listeners

	@OnClick(R.id.btn_cancel)
	fun onCancelClick(v: View) {
		AnalyticsManager.INSTANCE.logViewClick(v)
		finish()
	}

	@OnClick(R.id.btn_ok)
	fun onOKClick(v: View) {
		AnalyticsManager.INSTANCE.logViewClick(v)
		// Does nothing if the map never became ready.
		val mapboxMap = this.mapboxMap ?: return
		val target = mapboxMap.cameraPosition.target
		// With no geocoded place, a place is built from the camera centre with the two remaining
		// fields null.
		val place = selectedPlace ?: CustomPlace(target.getLatitude(), target.getLongitude(), null, null)
		val intent = Intent()
		intent.putExtra("result", place)
		setResult(RESULT_OK, intent)
		finish()
	}

	//endregion
}
