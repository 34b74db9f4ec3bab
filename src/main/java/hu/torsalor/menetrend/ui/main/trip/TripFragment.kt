/*
 * Shows the details of one transit trip. TripUpdater sends a TripDetailsRequest built from
 * tripState, and onSuccess fills a single RecyclerView served by TripAdapter: a header, a
 * stop-times header, status rows, alerts, stops and a static map. While the fragment is resumed,
 * messageHandler delivers MSG_UPDATE to reload the trip every REFRESH_DELAY ms and MSG_MAP to move
 * the timeline progress marker. onPause stops both loops, and onDestroyView cancels the request in
 * flight. The options menu toggles transfers, shares the trip as text or as a screenshot, and
 * opens a calendar event for the departure from the selected origin stop.
 */
package hu.torsalor.menetrend.ui.main.trip

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Message
import android.provider.CalendarContract
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.menu.ActionMenuItemView
import androidx.appcompat.widget.ActionMenuView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import eu.oblalix.codelib.recycler.layout_managers.StretchLinearLayoutManager

import analytics.AnalyticsManager
import base.BaseFragment
import s.ScriptUtils
import bundles.BundleArgs
import app.ui.callbacks.TripStopListener
import app.ui.callbacks.StopTimesListener
import app.ui.callbacks.TripListener
import app.ui.util.ColorUtils
import app.widget.RegionApi
import app.widget.TextFormatter
import app.recycler.decor.SeparatorDecoration
import app.recycler.decor.TimelineDecoration
import app.recycler.delegates.DelegateViewHolder
import app.recycler.delegates.DelegationAdapter
import decorations.DividerDecoration
import app.handler.SafeHandler
import app.highlight.HelpManager
import app.highlight.HelpSteps
import app.highlight.HighlightTracker
import app.highlight.ToolbarUtils
import items.Item
import items.ItemList
import items.ItemSink
import items.SingleItem as MapItemList
import transit.api2.RequestHandler
import transit.api2.ResultCallback
import transit.api2.TimeBounds
import app.map.RenderQueue
import mapmodel.Attribution2
import transit.api.Agency
import transit.api.Itinerary.RoutedItinerary
import transit.api.Route
import transit.api.RouteGroup
import transit.api.Trip as Vehicle
import main.ScreenArgsKt.screenFromBundle
import app.progress.NetworkState
import app.route.RoutePageState
import requests.TransitRequest
import requests.TripDetailsRequest
import responses.TransitResponse2
import responses.TripDetailsResponse
import app.rows.EmbeddedAlertAdapter
import app.rows.SingleViewHolderDelegate as HeaderItemDelegate
import app.rows.InformationAdapter
import rows.SpaceItemDelegate
import app.rows.SpanUtils
import app.rows.StaticMapAdapter
import app.rows.TripStopAdapter
import app.segment.MessageList
import app.segment.PathSegmentList
import app.text.spans.PillSpan
import app.map4.AttributionClickListener
import app.map4.StaticMapBuilder
import theme.ThemeApplier
import app.util.StreamCopier

import transit.impl.vegas.model.NativeRoute
import transit.model.PathInfo
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.platform.CompatibilityUtils
import hu.torsalor.menetrend.helpers.transit.ContentManager
import hu.torsalor.menetrend.helpers.transit.TripMessages
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.common.utils.EmptyViewHolder
import hu.torsalor.menetrend.ui.common.widget.recycler.TintedRecyclerView
import hu.torsalor.menetrend.ui.main.MainActivity
import hu.torsalor.menetrend.ui.main.Screen
import java.io.IOException
import java.util.Date

class TripFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener, SafeHandler.MessageListener,
    EmptyViewHolder.OnRetryListener, ResultCallback<TransitRequest, TransitResponse2>,
    TripStopListener, TripListener, StopTimesListener {

    /**
     * Delivers MSG_UPDATE and MSG_MAP back to this fragment's handleMessage, which forwards them
     * to updater. It is created in onCreate, so it already exists when onCreateView makes the
     * first request.
     */
    private lateinit var messageHandler: SafeHandler
    /**
     * Holds the route, origin stop, reference time and transfer toggle. It is built in onCreate
     * from the screen arguments and saved state, and onSuccess writes the loaded route into it.
     */
    lateinit var tripState: RoutePageState

    /**
     * Exists only between onCreateView and onDestroyView. handleMessage uses a safe call, so
     * messages that arrive after the view is gone are ignored.
     */
    private var updater: TripUpdater? = null
    /**
     * Each requestTrip clears this flag and each onSuccess sets it. onFailed uses it to choose
     * between an inline error row and the full-screen error state.
     */
    private var dataLoaded = false
    /**
     * True until the first successful load has scrolled the list to the current stop.
     */
    private var scrollToCurrentStop = true
    /**
     * The last successful response. The menu actions, the map action, showDataAge and
     * updateProgressMarker read it, and all of them skip their work while it is null.
     */
    @JvmField var trip: TripDetailsResponse? = null

    @BindView(R.id.empty_view)
    lateinit var emptyView: View
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: TintedRecyclerView
    @BindView(R.id.refresh_layout)
    lateinit var refreshLayout: SwipeRefreshLayout

    private lateinit var emptyHolder: EmptyViewHolder
    /**
     * Both header holders are created in onCreateView before TripAdapter, because the adapter's
     * init puts them into its collection.
     */
    private lateinit var headerHolder: HeaderViewHolder
    private lateinit var stopTimesHolder: StopTimesHeaderViewHolder
    private lateinit var adapter: TripAdapter
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Kept so that onSuccess and updateProgressMarker can change its colours and offsets after it
     * has been added to the list.
     */
    private lateinit var timelineDecoration: TimelineDecoration

    init {
        setHasOptionsMenu(true)
    }

    /**
     * Shows the "trip" help overlay only when helpManager allows it. It highlights the
     * show-transfers menu item and the overflow button; a view that cannot be found simply gets no
     * highlight.
     */
    override fun showHelpOverlay() {
        val activity: MainActivity = requireActivity() as MainActivity
        val helpManager: HelpManager = activity.helpManager
        if (helpManager.shouldShow("trip")) {
            val toolbar = activity.toolbar
            val reloadIcon = ToolbarUtils.findMenuItemView(toolbar, R.id.action_show_transfers)
            // The overflow button is the first child of the menu view that is not an action item
            var overflowIcon: View? = null
            // The label lets the inner break leave both loops at the first child of the menu view
            // that is not an action item.
            search@ for (i in 0 until toolbar.childCount) {
                val child = toolbar.getChildAt(i)
                if (child is ActionMenuView) {
                    for (j in 0 until child.childCount) {
                        val inner = child.getChildAt(j)
                        if (inner !is ActionMenuItemView) {
                            overflowIcon = inner
                            break@search
                        }
                    }
                }
            }

            // Both trackers are configured identically; only the highlighted view differs.
            val trackers = ArrayList<HighlightTracker>()
            reloadIcon?.let {
                trackers.add(HighlightTracker().apply {
                    this.view = it
                    this.shapeType = 0
                    this.padding = 0
                    this.inset = true
                    this.background = null
                })
            }
            overflowIcon?.let {
                trackers.add(HighlightTracker().apply {
                    this.view = it
                    this.shapeType = 0
                    this.padding = 0
                    this.inset = true
                    this.background = null
                })
            }

            helpManager.show(HelpSteps(R.layout.help_trip, trackers), "trip", null)
        }
    }

    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        messageHandler = SafeHandler(this)

        // The cast fails if the arguments describe any screen other than a TripDetailScreen.
        val screen = screenFromBundle(requireArguments()) as Screen.TripDetailScreen
        tripState = RoutePageState(screen, state)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        state: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_trip, container, false)
        // Applies the activity's padding insets to the root view so the content stays clear of
        // areas the activity reserves.
        val paddingInsets = (requireActivity() as MainActivity).paddingInsets
        view.setPadding(
            paddingInsets.left,
            paddingInsets.top,
            paddingInsets.right,
            paddingInsets.bottom
        )
        ButterKnife.bind(this, view)

        // The empty view starts in state 0, the same state that onSuccess sets.
        emptyHolder = EmptyViewHolder(emptyView, this).apply { viewState = 0 }
        refreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!
        refreshLayout.setColorSchemeResources(
            R.color.blue_500,
            R.color.green_500,
            R.color.amber_500,
            R.color.lime_500
        )
        refreshLayout.setOnRefreshListener(this)

        // The layout manager is kept in a field so that onSuccess can call
        // scrollToPositionWithOffset on it.
        layoutManager = StretchLinearLayoutManager(inflater.context)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.setViewClippingEnabled(true)
        recyclerView.itemAnimator = DefaultItemAnimator().apply { supportsChangeAnimations = false }
        recyclerView.addItemDecoration(SeparatorDecoration(recyclerView.context))
        recyclerView.addItemDecoration(DividerDecoration(recyclerView.context))
        timelineDecoration = TimelineDecoration(recyclerView.context)
        recyclerView.addItemDecoration(timelineDecoration)

        // The header views are inflated against the list for their layout parameters but not
        // attached to it. The adapter shows them as single items through their holders.
        val headerView = inflater.inflate(R.layout.trip_header, recyclerView, false)
        headerHolder = HeaderViewHolder(headerView)
        val stopTimesView = inflater.inflate(R.layout.trip_stoptimes_header, recyclerView, false)
        stopTimesHolder = StopTimesHeaderViewHolder(stopTimesView)

        adapter = TripAdapter()
        recyclerView.adapter = adapter
        // A new updater is made for each view, and the first load starts at once. autoRefresh is
        // still false here, so no repeat reload is scheduled until onResume turns it on.
        updater = TripUpdater(RegionApi.getForRegion(tripState.regionId).apiClient, this)
        updater!!.requestTrip()

        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the transfer toggle is written explicitly, together with a reference to this
        // fragment.
        outState.putBoolean(TAG_SHOW_TRANSFERS, tripState.showTransfers)
        BundleArgs.putFragmentRef(outState, this)
    }

    override fun onPause() {
        super.onPause()
        // With autoRefresh off, requestTrip and refreshTimers stop scheduling new messages. The
        // two removeMessages calls then drop the messages already queued.
        updater!!.autoRefresh = false
        messageHandler.removeMessages(MSG_UPDATE)
        messageHandler.removeMessages(MSG_MAP)
    }

    override fun onResume() {
        super.onResume()
        updateTitle()
        updater!!.let {
            it.autoRefresh = true
            // Time left before the next reload is due. For example, a last request at 100000 ms,
            // now 110000 ms and REFRESH_DELAY 15000 give 5000, so MSG_UPDATE is posted 5 s later.
            // After 20 s the value is -5000 and the trip is requested immediately.
            val delta = (it.lastRequestTime + REFRESH_DELAY - System.currentTimeMillis()).toInt()
            if (delta <= 0) {
                it.requestTrip()
            } else {
                messageHandler.removeMessages(MSG_UPDATE)
                messageHandler.sendEmptyMessageDelayed(MSG_UPDATE, delta.toLong())
            }
            // Moves the progress marker to the current time now and starts the 2.5 s marker cycle.
            it.refreshTimers()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        updater!!.let { current ->
            current.pendingRequest?.let { current.tripLoader.cancel(it) }
        }
        updater = null
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_trip, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_show_transfers -> {
                // The new flag goes to the stop-times delegate first. The whole stops section is
                // then reported as changed, so every stop row rebinds with or without transfers.
                tripState.showTransfers = !tripState.showTransfers
                adapter.stopTimesSection.showRoutes = tripState.showTransfers
                adapter.stopsSection.parent?.onItemRangeChanged(adapter.stopsSection, 0, adapter.stopsSection.size(), null)
                return true
            }
            R.id.action_share_text -> {
                trip?.let { trip ->
                    if (trip.isEmpty.not()) {
                        // Falls back to the application instance when the fragment is no longer
                        // attached.
                        val ctx = context ?: App.getInstance()
                        // The text is built from the first path segment only. Both share actions
                        // do nothing while no trip has loaded or the response is empty.
                        val route = trip.path.segments[0] as RoutedItinerary
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "text/plain"
                        shareIntent.putExtra(Intent.EXTRA_TEXT, TripMessages.buildTripDescription(ctx, route))
                        requireActivity().startActivity(Intent.createChooser(shareIntent, getString(R.string.menu_share)))
                    }
                }
                return true
            }
            R.id.action_share_image -> {
                trip?.let { trip ->
                    if (trip.isEmpty.not()) {
                        val context = context ?: App.getInstance()
                        var uri: Uri? = null
                        try {
                            // The bitmap has the list's current size, so only the rows on screen
                            // are captured. It is filled with the themed background colour first,
                            // because the list draws over a transparent bitmap.
                            val bitmap = Bitmap.createBitmap(
                                recyclerView.width, recyclerView.height, Bitmap.Config.ARGB_8888
                            )
                            val canvas = Canvas(bitmap)
                            canvas.drawColor(
                                StreamCopier.resolveAttrColor(
                                    context,
                                    R.attr.mainBackgroundColor,
                                    -0x666667
                                )
                            )
                            recyclerView.draw(canvas)

                            val contentValues = ContentValues()
                            contentValues.put(MediaStore.Images.Media.TITLE, "title")
                            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
                            val resolver = context.contentResolver
                            // Creates a new MediaStore image entry, and the PNG-compressed
                            // screenshot is written to its output stream.
                            uri = resolver.insert(
                                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                contentValues
                            )
                            val out = resolver.openOutputStream(uri!!)
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out!!)
                            out!!.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }

                        // The share chooser opens only when a MediaStore uri was obtained. The
                        // read-permission flag lets the receiving app open that uri.
                        if (uri != null) {
                            val shareIntent = Intent(Intent.ACTION_SEND)
                            shareIntent.type = "image/*"
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                            requireActivity().startActivity(Intent.createChooser(shareIntent, getString(R.string.menu_share)))
                        }
                    }
                }
                return true
            }
            R.id.action_add_to_calendar -> {
                val trip = trip
                val route = tripState.route
                if (trip != null && trip.isEmpty.not() && route != null) {
                    val itinerary = trip.path.segments[0] as RoutedItinerary
                    // The event starts at the path's end time unless a leg's stop matches the
                    // origin in tripState. The loop keeps the last matching leg, whose departure
                    // time and place name are then used.
                    var time: Long = trip.path.endTime
                    var place: String? = null

                    for (stop in itinerary.legs) {
                        // Use the departure time and place of the selected origin stop
                        if (stop.stop != null && stop.stop.id == tripState.getOrigin()) {
                            time = stop.departureTime
                            place = stop.place.name
                        }
                    }

                    val calIntent = Intent(Intent.ACTION_EDIT).apply {
                        type = "vnd.android.cursor.item/event"
                        putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, time)
                        putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, false)
                        // For example, a route named "Airport" with short name "12" gives the
                        // title "Airport (12)".
                        putExtra(CalendarContract.Events.TITLE, route.name + " (" + route.shortName + ")")
                        putExtra(
                            CalendarContract.Events.DESCRIPTION,
                            TripMessages.buildTripDescription(requireContext(), itinerary)
                        )
                        putExtra(CalendarContract.Events.HAS_ALARM, 1)
                        place?.let { putExtra(CalendarContract.Events.EVENT_LOCATION, it) }
                    }
                    try {
                        // Without an app that handles calendar events, the
                        // ActivityNotFoundException is caught and a short toast is shown.
                        startActivity(calIntent)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(requireActivity(), R.string.no_calendar_apps_installed, Toast.LENGTH_SHORT).show()
                    }
                }
                return true
            }
            else -> {
            }
        }
        return false
    }

    /**
     * Retry, pull-to-refresh and reload all go through requestTrip, which first cancels any
     * request still pending.
     */
    override fun onRetry(view: View?) {
        updater!!.requestTrip()
    }

    override fun onRefresh() {
        AnalyticsManager.INSTANCE.logRefresh()
        updater!!.requestTrip()
    }

    override fun onReloadClicked() {
        updater!!.requestTrip()
    }

    override fun handleMessage(msg: Message) {
        updater?.let {
            when (msg.what) {
                MSG_UPDATE -> it.requestTrip()
                MSG_MAP -> it.refreshTimers()
            }
        }
    }

    override fun onTripSelected(tripName: RouteGroup) {
        // Only a favourite RouteGroup is opened, and its title is parsed as the uri loaded in a
        // custom tab.
        if (tripName.isFavorite) {
            val uri: Uri = Uri.parse(tripName.title)
            ScriptUtils.openInCustomTab(requireActivity(), uri)
        }
    }

    override fun onLineSelected(map: RenderQueue) {
        AnalyticsManager.INSTANCE.logStaticMapView()
        // The full map screen opens only when the platform supports maps, a non-empty trip is
        // loaded, and the route is a NativeRoute, whose nativeId the map screen needs.
        if (CompatibilityUtils.isMapsSupportedByPlatform().not()) return
        val response = trip
        if (response != null && !response.isEmpty) {
            val tripRoute = tripState.route
            if (tripRoute != null && tripRoute is NativeRoute) {
                val s = Screen.MapScreen(
                    tripState.regionId,
                    "trip",
                    path = response.path,
                    nativeRouteId = tripRoute.nativeId
                )
                MainActivity.switchToView(requireActivity(), s, null, false)
            }
        }
    }

    override fun onStarted(request: TransitRequest) {
        val tripRequest = request as TripDetailsRequest
        // Clears the loading indicator that requestTrip showed and stops the pull-to-refresh
        // spinner. The data-age row is then refreshed from the previously loaded trip, if any.
        stopTimesHolder.progressBar.visibility = View.INVISIBLE
        stopTimesHolder.adContainer.visibility = View.GONE
        refreshLayout.isRefreshing = false
        trip?.let { showDataAge(it) }
    }

    override fun onDeparturesLoaded(map: RenderQueue, attributions: List<Attribution2>) {
        val context = requireActivity()
        AnalyticsManager.INSTANCE.logUiInteraction("static_map_attribution", null, null)
        // The dialog lists the attribution titles, and AttributionClickListener handles the item
        // the user picks.
        val attributionTitles: Array<CharSequence> =
            attributions.map { obj -> obj.title }.toTypedArray<CharSequence>()

        val attributionListener: DialogInterface.OnClickListener =
            AttributionClickListener(attributions, context)

        AlertDialog.Builder(context)
            .setTitle(R.string.static_map_attribution_title)
            .setItems(attributionTitles, attributionListener)
            .show()
    }

    override fun onSuccess(request: TransitRequest, response: TransitResponse2) {
        val tripRequest = request as TripDetailsRequest
        val trip = response as TripDetailsResponse

        // A success clears any earlier inline error row.
        adapter.statusController.removeById(ERROR_ID)

        dataLoaded = true
        emptyHolder.viewState = 0
        refreshLayout.visibility = View.VISIBLE

        this.trip = trip
        // In "now" mode the reference time follows the wall clock, so scrolling and progress use
        // the moment of loading.
        if (tripState.isNow) {
            tripState.setTimeMillis(System.currentTimeMillis())
        }

        val itinerary = trip.path.segments[0] as RoutedItinerary
        // The route must be stored before updateTitle and the later route!! reads.
        tripState.route = itinerary.routeLine.route

        updateTitle()

        // The route's opaque colour, snapped to the nearest palette colour, becomes the timeline's
        // active colour.
        val lineColor: Int =
            ColorUtils.nearestPaletteColor(ColorUtils.toOpaqueColor(tripState.route!!))

        val stopsSection: PathSegmentList = adapter.stopsSection
        val mapSection: MapItemList<RenderQueue> = adapter.mapSection
        // The static map row is rebuilt from this itinerary on every load and made visible.
        val mapBuilder = StaticMapBuilder(recyclerView.context)
        mapBuilder.addSegment(itinerary)
        mapSection.set(mapBuilder.mapSource)
        mapSection.isVisible = true

        val header: HeaderViewHolder = headerHolder
        val accessibility: Int = trip.accessibility
        val vehicle: Vehicle? = trip.vehicle
        val delaySec: Int = trip.delaySeconds
        header.tripTime.text = TextFormatter.formatTimeRange(
            Date(itinerary.endTime),
            Date(itinerary.startTime)
        ).toString() + ", " + TextFormatter.formatMinutes(itinerary.startTime - itinerary.endTime) +
                ", " + TextFormatter.formatDistance(itinerary.waitTime.toDouble())
        header.tripDescription.text =
            itinerary.getPlaceAt(0).name + " - " + itinerary.getPlaceAt(itinerary.legs.size - 1).name
        // The omitted-stops notice is added with a fixed id, so repeated loads update the same
        // row.
        if (itinerary.routeLine.isSomeStopsOmitted) {
            adapter.statusController.upsert(
                OMITTED_ID, getString(R.string.trip_has_some_stops_omitted)
            )
        }
        val route: Route = itinerary.routeLine.route!!
        // Each badge is shown or hidden by a single route flag, or by the accessibility value.
        header.tripFirstDoor.visibility = if (route.isActive) View.VISIBLE else View.GONE
        header.tripSpecialPricing.visibility =
            if (route.isDefault) View.VISIBLE else View.GONE
        header.tripReplacement.visibility =
            if (route.isExpress) View.VISIBLE else View.GONE
        header.tripAccessibility.visibility =
            if (accessibility == 3) View.VISIBLE else View.GONE
        if (vehicle != null) {
            header.tripVehicle.text = vehicle.country + " - " + vehicle.city
            header.tripVehicle.visibility = View.VISIBLE
        } else {
            header.tripVehicle.visibility = View.GONE
        }
        // Delays shorter than 35 s hide the delay line. Otherwise the delay is rounded to whole
        // minutes: 100 s gives 1.67, shown as 2 minutes late in red; -40 s gives 0.67, shown as 1
        // minute early in green.
        if (Math.abs(delaySec) >= 35) {
            val delayMin = Math.round(Math.abs(delaySec) / 60.0f)
            if (delaySec > 0) { // late
                header.delayTextView.text = header.delayTextView.resources
                    .getQuantityString(R.plurals.stop_dep_delay_late, delayMin, delayMin)
                header.delayTextView.setTextColor(
                    header.delayTextView.resources.getColor(R.color.red_600)
                )
            } else { // early
                header.delayTextView.text = header.delayTextView.resources
                    .getQuantityString(R.plurals.stop_dep_delay_early, delayMin, delayMin)
                header.delayTextView.setTextColor(
                    header.delayTextView.resources.getColor(R.color.green_600)
                )
            }
            header.delayTextView.visibility = View.VISIBLE
        } else {
            header.delayTextView.visibility = View.GONE
        }
        header.agencyInfoView.text = header.agencyInfoView.context.getString(
            R.string.trip_header_agency_fmt, route.agency?.name
        )

        val stopTimes = adapter.stopTimesSection
        val origin = tripState.getOrigin()
        stopTimes.currentTrip = itinerary
        stopTimes.selectedId = origin
        // Stays 0 when there is no origin or no leg's stop has the origin id. Otherwise it becomes
        // the index of the first matching leg.
        stopTimes.selectedIndex = 0
        val legs = itinerary.legs
        if (origin != null) {
            for (i in legs.indices) {
                val stop = legs[i].stop // getStop is nullable
                if (stop != null && origin == stop.id) {
                    stopTimes.selectedIndex = i
                    break
                }
            }
        }

        // Hands the itinerary to the stops section through its first declared property.
        stopsSection.segments.setValue(stopsSection, PathSegmentList.properties[0], itinerary)

        timelineDecoration.inactiveColor =
            StreamCopier.resolveAttrColor(recyclerView.context, R.attr.mainBackgroundColor)

        timelineDecoration.activeColor = lineColor

        // Scrolls to the first leg whose arrival is at or after the reference time, or to leg 0 if
        // there is none. The +2 skips the two header items at the start of the collection. For
        // example, arrivals at 10:00, 10:05 and 10:10 with time 10:03 give leg 1 and position 3.
        if (scrollToCurrentStop) {
            var currentDepartureIndex = 0
            for (i in legs.indices) {
                if (legs[i].arrivalTime >= tripState.getTimeMillis()) {
                    currentDepartureIndex = i
                    break
                }
            }
            layoutManager.scrollToPositionWithOffset(
                Math.max(0, currentDepartureIndex + 2),
                recyclerView.getResources().getDimensionPixelSize(R.dimen.trip_scroll_offset)
            )
            scrollToCurrentStop = false // Only scroll on the first load
        }
        // When resumed, the marker is recomputed from the current time. Otherwise the offsets from
        // the response are drawn as they arrived.
        if (isResumed) { // just update position
            updateProgressMarker()
        } else {
            timelineDecoration.startOffset = trip.startOffset
            timelineDecoration.endOffset = trip.endOffset
            recyclerView.invalidateItemDecorations()
        }

        adapter.alertsSection.setItems(trip.alerts.asList())
    }

    /**
     * Builds the toolbar title from the route name followed by a pill span, whose fill is derived
     * from the theme's main text colour. ThemeApplier styles the title with the route colour, and
     * the list is tinted with that colour's nearest palette entry. Before any route is known, the
     * title is "...".
     */
    private fun updateTitle() {
        val route = tripState.route
        if (route != null) {
            val title = SpannableStringBuilder(route.name)
            val attrs: TypedArray = requireActivity()
                .obtainStyledAttributes(intArrayOf(R.attr.textColorMain))
            val fillColor: Int = attrs.getColor(
                0, -0xdfdfe0
            ) - -0x70000000
            attrs.recycle()
            SpanUtils.appendSpan(
                title, PillSpan(requireActivity(), -0x1, fillColor), 0,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, " "
            )
            val lineColor: Int = ColorUtils.toColorWithAlpha(route, 255)
            ThemeApplier(this).applyTheme(title, null, lineColor)
            recyclerView.setTintColor(ColorUtils.nearestPaletteColor(lineColor))
        } else {
            ThemeApplier(this).applyTitleTheme("...")
        }
    }

    /**
     * Before any data has loaded, an error replaces the list with the full-screen error state
     * (state 3). Once data is shown, the error becomes an inline status row and the list stays.
     * Offline errors get their own text; inline, that text depends on whether the device is
     * online.
     */
    override fun onFailed(request: TransitRequest, errorCode: Int) {
        val tripRequest = request as TripDetailsRequest
        var errorMsg: String? = null

        if (dataLoaded) {
            if (errorCode != ERROR_NONE) {
                errorMsg = TripMessages.getTransitErrorMessage(recyclerView.resources, errorCode)
            }
            if (errorCode == ERROR_OFFLINE) {
                errorMsg = if (NetworkState.isOnline()) {
                    recyclerView.context.getString(R.string.trip_error_no_request_switching_short)
                } else {
                    recyclerView.context.getString(R.string.transit_error_no_internet)
                }
            }
            // With ERROR_NONE no message is produced, so the inline error row is removed.
            if (errorMsg != null) {
                adapter.statusController.upsert(
                    ERROR_ID, errorMsg
                )
            } else {
                adapter.statusController.removeById(ERROR_ID)
            }
        } else {
            if (errorCode != ERROR_NONE) {
                errorMsg = TripMessages.getTransitErrorMessage(recyclerView.resources, errorCode)
            }
            if (errorCode == ERROR_OFFLINE) {
                errorMsg = recyclerView.context.getString(R.string.trip_error_no_request_switching)
            }
            if (errorMsg != null) {
                emptyHolder.viewState = 3
                emptyHolder.errorText.text = errorMsg
                refreshLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Adds or updates the status row saying how stale the data is. Data older than 50 s is
     * reported in minutes, rounded and at least 1: 150000 ms gives 2.5, which rounds to 3.
     */
    private fun showDataAge(trip: TripDetailsResponse) {
        var ageMillis: Int
        val dataAgeMinutes: Int
        ageMillis = (System.currentTimeMillis() - trip.fetchedAt).toInt()

        if (ageMillis > 50000) {
            dataAgeMinutes = Math.round(ageMillis / 60000.0).toInt().coerceAtLeast(1)
            adapter.statusController.upsert(
                UPDATE_TIME_ID,
                recyclerView.context.resources.getQuantityString(
                    R.plurals.data_updated_x_minutes_ago,
                    dataAgeMinutes,
                    dataAgeMinutes
                )
            )
        } else {
            // For fresh data with a known vehicle, a second age computed from the vehicle's
            // timeOffset and TimeBounds.minValue is checked against the same 50 s threshold. That
            // age is floored to minutes with a minimum of 1. If neither age qualifies, the status
            // row is removed.
            val vehicle: Vehicle? = trip.vehicle
            if (vehicle != null) {
                ageMillis =
                    (System.currentTimeMillis() + TimeBounds.minValue - vehicle.timeOffset * 1000L).toInt()
                if (ageMillis > 50000) {
                    dataAgeMinutes = Math.floor(ageMillis / 60000.0).toInt().coerceAtLeast(1)
                    adapter.statusController.upsert(
                        UPDATE_TIME_ID, recyclerView.context.resources.getQuantityString(
                            R.plurals.vehicle_updated_more_than_x_minutes_ago,
                            dataAgeMinutes,
                            dataAgeMinutes
                        )
                    )
                    return
                }
            }
            adapter.statusController.removeById(UPDATE_TIME_ID)
        }
    }

    /**
     * Moves the reference time to now, recomputes the trip's endOffset, and pushes both offsets to
     * the timeline decoration, which redraws.
     */
    private fun updateProgressMarker() {
        tripState.setTimeMillis(System.currentTimeMillis())
        trip?.let {
            if (it.isEmpty.not()) {
                it.endOffset = calcProgress(it.path, tripState.getTimeMillis())
                timelineDecoration.startOffset = it.startOffset
                timelineDecoration.endOffset = it.endOffset
                recyclerView.invalidateItemDecorations()
            }
        }
    }

    // Fractional stop index of the vehicle position at the given time, -1 before the first arrival
    private fun calcProgress(path: PathInfo, now: Long): Float {
        // Example with arrivals at 100, 200 and 300 and departures equal to arrivals, at now =
        // 250: legs 0 and 1 set progress to 0 and then 1. Leg 2 arrives later, so 1 +
        // (250-200)/(300-200) = 1.5. After the last arrival the result is the last index.
        val legs = path.segments[0].legs
        var progress = -1.0f
        for (i in legs.indices) {
            if (legs[i].arrivalTime > now) {
                if (i > 0) {
                    val span = (legs[i].arrivalTime - legs[i - 1].departureTime).toFloat()
                    progress += (now - legs[i - 1].departureTime) / span
                }
                break
            }
            progress = i.toFloat()
        }
        return progress
    }

    /**
     * Keeps every row in one collection, in this order: trip header, stop-times header, status
     * messages, alerts, stops and map. The registered delegates render the items. It also tells
     * the decorations where separators, regular rows and the stop range are.
     */
    inner class TripAdapter : DelegationAdapter<ItemSink<Any>>(),
        SeparatorDecoration.SeparatorChecker, DividerDecoration.Callback,
        TimelineDecoration.RangeProvider {

        val statusController = MessageList()
        val alertsSection = ItemList<RouteGroup>()
        val stopsSection = PathSegmentList()
        val mapSection = MapItemList<RenderQueue>()
        val stopTimesSection: TripStopAdapter

        init {
            collection = ItemSink<Any>().apply {
                add(Item<Any>(headerHolder))
                add(Item<Any>(stopTimesHolder))
                add(statusController)
                add(alertsSection)
                add(stopsSection)
                add(mapSection)
            }

            // Needs the region's loaded database and the fragment as listener. It shows or hides
            // transfers following tripState from the start.
            stopTimesSection = TripStopAdapter(
                ContentManager.getLoadedDatabaseForRegion(tripState.regionId),
                this@TripFragment
            )
            stopTimesSection.showRoutes = tripState.showTransfers

            registerDelegate(HeaderItemDelegate(headerHolder))
            registerDelegate(HeaderItemDelegate(stopTimesHolder))
            registerDelegate(SpaceItemDelegate())
            registerDelegate(InformationAdapter())
            registerDelegate(EmbeddedAlertAdapter(this@TripFragment))
            registerDelegate(stopTimesSection)
            registerDelegate(StaticMapAdapter(this@TripFragment))
        }

        override fun isSeparator(position: Int): Boolean {
            // Only the stop-times header at position 1 counts as a separator.
            return position == 1
        }

        override fun isRegularItemAt(position: Int): Boolean {
            return position > 1
        }

        /**
         * Gives the first and last adapter positions of the stops section for the timeline. For
         * example, offset 5 and size 10 give 5..14.
         */
        override fun fillVisibleRange(outRange: IntArray) {
            outRange[0] = collection.offsetOf(stopsSection)
            outRange[1] = outRange[0] + stopsSection.size() - 1
        }
    }

    /**
     * Holds the request state for one view lifetime: the request in flight, when it was sent, and
     * whether reloads and marker moves reschedule themselves.
     */
    inner class TripUpdater(
        val tripLoader: RequestHandler,
        private val callback: ResultCallback<TransitRequest, TransitResponse2>
    ) : SafeHandler.MessageListener {
        var lastRequestTime: Long = 0
        var pendingRequest: TransitRequest? = null
        var autoRefresh = false

        /**
         * Handles the same two message codes as the fragment's handleMessage.
         */
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                MSG_UPDATE -> requestTrip()
                MSG_MAP -> refreshTimers()
            }
        }

        /**
         * Builds a new request from tripState after cancelling the previous one, so at most one
         * request is in flight. The request time is recorded for onResume's delay calculation.
         */
        fun requestTrip() {
            pendingRequest?.let { tripLoader.cancel(it) }
            pendingRequest =
                TripDetailsRequest(tripState.routeId, tripState.direction, tripState.pathQuery)

            lastRequestTime = System.currentTimeMillis()
            dataLoaded = false
            // While autoRefresh is on, each request also schedules the next reload REFRESH_DELAY
            // ms later, replacing any reload already queued.
            if (autoRefresh) {
                messageHandler.removeMessages(MSG_UPDATE)
                messageHandler.sendEmptyMessageDelayed(MSG_UPDATE, REFRESH_DELAY)
            }
            stopTimesHolder.progressBar.visibility = View.VISIBLE
            stopTimesHolder.adContainer.visibility = View.GONE
            // When the loader refuses the request, the list is hidden. The empty view switches to
            // state 1 unless a pull-to-refresh is already showing its own spinner.
            if (tripLoader.enqueue(pendingRequest!!, callback, null).not()) {
                if (!refreshLayout.isRefreshing) {
                    emptyHolder.viewState = 1
                }
                refreshLayout.visibility = View.GONE
            }
        }

        fun refreshTimers() {
            updateProgressMarker()
            if (autoRefresh) {
                messageHandler.removeMessages(MSG_MAP)
                // Next marker update shortly after the next 2.5 s boundary
                messageHandler.sendEmptyMessageDelayed(
                    MSG_MAP, 2500L
                            - tripState.getTimeMillis() % 2500L + 500L
                )
            }
            trip?.let {
                showDataAge(it)
            }
        }
    }

    /**
     * Header row above the stops. requestTrip shows the progress bar and onStarted hides it again;
     * both hide the ad container.
     */
    class StopTimesHeaderViewHolder(view: View) : DelegateViewHolder(view) {
        @BindView(R.id.loading_small)
        lateinit var progressBar: ProgressBar
        @BindView(com.evernote.android.state.R.id.text)
        lateinit var text: TextView
        @BindView(R.id.ad_container)
        lateinit var adContainer: ViewGroup

        init {
            ButterKnife.bind(this, view)
        }
    }

    /**
     * Declared inner so that the click handler can read tripState and use the fragment's
     * childFragmentManager.
     */
    inner class HeaderViewHolder(view: View) : DelegateViewHolder(view) {
        @BindView(R.id.trip_time)
        lateinit var tripTime: TextView
        @BindView(R.id.trip_description)
        lateinit var tripDescription: TextView
        @BindView(R.id.trip_vehicle)
        lateinit var tripVehicle: TextView
        @BindView(R.id.trip_first_door)
        lateinit var tripFirstDoor: ImageView
        @BindView(R.id.trip_special_pricing)
        lateinit var tripSpecialPricing: ImageView
        @BindView(R.id.trip_replacement)
        lateinit var tripReplacement: ImageView
        @BindView(R.id.trip_accessibility)
        lateinit var tripAccessibility: ImageView
        @BindView(R.id.trip_delay)
        lateinit var delayTextView: TextView
        @BindView(R.id.agency_info)
        lateinit var agencyInfoView: TextView

        init {
            ButterKnife.bind(this, view)
        }

        @OnClick(R.id.agency_info)
        fun onAgencyInfoClick(view: View) {
            // Does nothing when either the route or its agency is missing. Otherwise the agency is
            // passed to the dialog as a parcelable under "agency".
            val route: Route = tripState.route ?: return
            val agency: Agency = route.agency ?: return
            val agencyFrag = AgencyInfoDialogFragment()
            val args = Bundle().apply {
                putParcelable("agency", agency)
            }
            agencyFrag.setArguments(args)
            agencyFrag.show(childFragmentManager, "agency_info_dialog")
        }
    }

    companion object {
        const val NONE = 0
        /**
         * Message codes that the fragment and TripUpdater switch on.
         */
        private const val MSG_UPDATE = 11
        private const val MSG_MAP = 10

        /**
         * Ids under which the status list inserts or removes its rows, so each kind of message
         * occupies at most one row.
         */
        private const val UPDATE_TIME_ID = 1
        private const val ERROR_ID = 2
        private const val OMITTED_ID = 3

        private const val ERROR_NONE = 0
        /**
         * Error code that gets the offline-specific texts in onFailed.
         */
        private const val ERROR_OFFLINE = 1001

        /**
         * Reload period in milliseconds, used both for scheduling and for onResume's catch-up
         * check.
         */
        private const val REFRESH_DELAY: Long = 15000

        private const val TAG_SHOW_TRANSFERS = "show_transfers"
    }
}
