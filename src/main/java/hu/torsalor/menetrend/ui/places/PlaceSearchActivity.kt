/*
 * Runs a place search screen where three independent background searches feed one list: fixed
 * entries (current location, pick on map, history) for an empty query, stations, stops and typed
 * coordinates from the region's loaded database for a non-empty query, and network results with an
 * attribution header and footer. Each text change trims the query, cancels pending work and
 * enqueues a new SearchTask into all three single-worker groups. Workers build a PlaceSearchResult
 * under their own lock and post it to foregroundHandler, and handleMessage swaps it into the
 * matching adapter section. Picking a place stores it in history and returns it to the caller,
 * while the map entry first goes through MapSearchActivity.
 */
package hu.torsalor.menetrend.ui.places

import analytics.AnalyticsManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import decorations.DividerDecoration
import app.recycler.delegates.DelegateViewHolder
import app.recycler.delegates.DelegationAdapter
import app.recycler.delegates.ItemViewDelegate
import app.widget.TextFormatter
import place.history.PlaceSearchHistory
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.geo.api.model.Attribution
import hu.torsalor.menetrend.helpers.geo.api.model.Notice
import hu.torsalor.menetrend.helpers.transit.ContentManager
import hu.torsalor.menetrend.szeged.R
import items.Item
import items.ItemList
import items.ItemSink
import items.SingleItem
import kotlinx.coroutines.runBlocking
import app.text.links.LinkHighlightMovement
import app.ui.callbacks.PlaceListener
import app.ui.callbacks.RefreshListener
import locationpermission.LocationPermissionFlow
import app.geo.model.SimplePlace as CustomPlace
import app.places.PlaceConstants
import app.places.PlaceDefaults
import app.rows.DummyAdapter
import app.rows.LocationPermissionAdapter
import app.rows.PlaceAdapter
import search.SearchCoroutine
import transit.api.StopGroup
import transit.model.Place
import transit.model.Stop
import app.handler.SafeHandler
import app.handler.WorkerGroup
import java.util.ArrayList
import java.util.UUID
import java.util.regex.Pattern
import kotlin.math.min

/**
 * Acts as its own text watcher, handler listener, row click listener and permission refresh
 * listener, so the adapter rows and worker results all call back into this one instance.
 */
class PlaceSearchActivity : BaseActivity(), TextWatcher, SafeHandler.MessageListener, PlaceListener, RefreshListener {

    @BindView(R.id.toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.recycler_view) lateinit var recyclerView: RecyclerView
    @BindView(R.id.edit_text) lateinit var editText: EditText
    @BindView(R.id.clear_button) lateinit var clearButton: ImageButton

    private val fixedLock = Object()     // current location, map picker and history
    private val localLock = Object()     // text search in the local database
    private val networkLock = Object()   // places from network

    private val locationPermission = LocationPermissionFlow()

    private lateinit var adapter: PlaceSearchAdapter
    private lateinit var foregroundHandler: SafeHandler
    private lateinit var fixedWorkerGroup: WorkerGroup<SearchTask>
    private lateinit var localWorkerGroup: WorkerGroup<SearchTask>
    private lateinit var networkWorkerGroup: WorkerGroup<SearchTask>

    private lateinit var regionId: String

    private var sessionId: String = UUID.randomUUID().toString()

    private var query: String = ""

    /**
     * Each message code replaces one adapter section, so the fixed, local and network results can
     * arrive in any order without disturbing each other.
     */
    override fun handleMessage(msg: Message) {
        when (msg.what) {
            MSG_SEARCH_FIXED -> {
                val result = msg.obj as PlaceSearchResult
                adapter.fixedPlaces.setItems(result.items)
            }
            MSG_SEARCH_LOCAL -> {
                val result = msg.obj as PlaceSearchResult
                adapter.localPlaces.setItems(result.items)
            }
            MSG_SEARCH_NETWORK -> {
                val result = msg.obj as PlaceSearchResult
                // The header is shown again even if a later result is empty, because the EMPTY
                // state is itself rendered inside the header row.
                adapter.networkHeader.isVisible = true
                if (result.items.isEmpty()) {
                    adapter.networkHeader[0].state = NETWORK_HEADER_STATE_EMPTY
                } else {
                    adapter.networkHeader[0].state = NETWORK_HEADER_STATE_CONTENT
                }

                adapter.networkHeader[0].attribution = result.attribution
                adapter.networkHeader[0].notice = result.notice
                adapter.networkHeader.notifyChanged()

                val attribution = result.attribution
                // The footer is shown only when there is attribution text or HTML to show; an
                // attribution with neither hides it, just like a null attribution.
                if (attribution != null && (!attribution.text.isNullOrEmpty() || !attribution.html.isNullOrEmpty())) {
                    adapter.networkFooter.isVisible = true
                    adapter.networkFooter[0].attribution = result.attribution
                    adapter.networkFooter.notifyChanged()
                } else {
                    adapter.networkFooter.isVisible = false
                }

                adapter.networkPlaces.setItems(result.items)
            }
        }
    }

    /**
     * Cancels whatever the three groups still have pending, shows the network loading state, then
     * queues one shared task into each group. The fixed and local sections keep their old rows
     * until new results replace them; only the network list is emptied right away.
     */
    private fun restartSearch() {
        val searchTask = SearchTask(query)

        fixedWorkerGroup.cancelAll()
        localWorkerGroup.cancelAll()
        networkWorkerGroup.cancelAll()

        /* Clear old results */
        adapter.searchItem.iconResId = if (TextUtils.isEmpty(query)) R.drawable.ic_search_history_mtrl_alpha else 0
        adapter.networkHeader.isVisible = true
        adapter.networkHeader[0].state = NETWORK_HEADER_STATE_LOADING
        adapter.networkHeader.notifyChanged(null)
        adapter.networkPlaces.setItems(null)

        /* Enqueue search tasks */
        if (!fixedWorkerGroup.queue.contains(searchTask)) fixedWorkerGroup.queue.addLast(searchTask)
        if (!localWorkerGroup.queue.contains(searchTask)) localWorkerGroup.queue.addLast(searchTask)
        if (!networkWorkerGroup.queue.contains(searchTask)) networkWorkerGroup.queue.addLast(searchTask)
    }

    /**
     * The order matters: the theme is set before inflating, views are bound before use, and the
     * adapter exists before the text watcher is added, because afterTextChanged writes to the
     * adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val themeId = if (App.getInstance().isDarkThemeEnabled(resources.configuration))
            R.style.Theme_Secondary_Dark_PlaceSearch
        else
            R.style.Theme_Secondary_Light_PlaceSearch
        setTheme(themeId)
        theme.applyStyle(App.getInstance().accentStyle, true)

        setContentView(R.layout.activity_place_search)
        ButterKnife.bind(this)
        TextFormatter.updateLocale(this)

        // The caller must pass a region id; without it the !! throws and the screen never opens.
        regionId = intent.getStringExtra(EXTRA_REGION_ID)!!

        if (savedInstanceState != null) {
            sessionId = savedInstanceState.getString(STATE_PLACE_SEARCH_SESSION_ID)!!
        }

        foregroundHandler = SafeHandler(this)

        // The worker ignores interrupts, so cancelAll only drops queued tasks and never stops a
        // run that has already started.
        fixedWorkerGroup = object : WorkerGroup<SearchTask>(1) {
            override fun interruptWorkers() {
                // ignore
            }

            override fun process(item: SearchTask) {
                val query = item.query
                val result = synchronized(fixedLock) {
                    val results = ArrayList<Place>()
                    // Only an empty query gets the default rows; for "abc" this worker sends an
                    // empty list, which clears the section while the local and network searches
                    // fill the rest.
                    if (query.isNotEmpty()) /* Don't load default results for query */ return@synchronized PlaceSearchResult(results)
                    results.add(PlaceDefaults.MY_LOCATION)
                    results.add(PlaceConstants.CHOOSE_FROM_MAP)
                    // History is read under its own lock, so the list is not changed by
                    // addToHistory while it is being copied.
                    synchronized(PlaceSearchHistory.lock) {
                        results.addAll(PlaceSearchHistory.instance.places)
                    }
                    return@synchronized PlaceSearchResult(results)
                }

                foregroundHandler.obtainMessage(MSG_SEARCH_FIXED, result).sendToTarget()
            }
        }

        localWorkerGroup = object : WorkerGroup<SearchTask>(1) {
            override fun interruptWorkers() {
                // ignore
            }

            override fun process(item: SearchTask) {
                val query = item.query
                val result = synchronized(localLock) {
                    val results = ArrayList<Place>()
                    // An empty query sends an empty list, which clears stale station and stop rows
                    // left from the previous text.
                    if (query.isEmpty()) /* Nothing to search for an empty query */ return@synchronized PlaceSearchResult(results)
                    ContentManager.getLoadedDatabaseForRegion(regionId).searchStations(query, true).let {
                        // Results are capped at 20 stations and then 40 stops, in that order; min
                        // keeps subList in range for shorter lists, so 7 stations give subList(0,
                        // 7).
                        results.addAll(it.subList(0, min(20, it.size)))
                    }
                    ContentManager.getLoadedDatabaseForRegion(regionId).searchStops(query, true).let {
                        results.addAll(it.subList(0, min(40, it.size)))
                    }

                    /* Pattern to extract coordinate */
                    val pattern = Pattern.compile("\\[?(-?\\d{1,3}\\.\\d+)\\s?[,\\s]\\s?(-?\\d{1,3}\\.\\d+)]?")
                    val matcher = pattern.matcher(query)
                    if (matcher.matches()) {
                        val lat = java.lang.Double.parseDouble(matcher.group(1))
                        val lng = java.lang.Double.parseDouble(matcher.group(2))
                        results.add(CustomPlace(lat, lng, null, null))
                    }
                    return@synchronized PlaceSearchResult(results)
                }

                foregroundHandler.obtainMessage(MSG_SEARCH_LOCAL, result).sendToTarget()
            }
        }

        networkWorkerGroup = object : WorkerGroup<SearchTask>(1) {

            // Set by cancelAll through interruptWorkers and reset at the start of each task, so
            // only a cancel that comes during the current task's wait stops it.
            private var cancelled = false

            override fun interruptWorkers() {
                cancelled = true
            }

            override fun process(item: SearchTask) {
                val query = item.query
                cancelled = false

                /* Wait for a small delay, allowing user to type the query first */
                var tries = 0
                if (query.isNotEmpty()) {
                    while (!cancelled && ++tries <= 25) Thread.sleep(10)
                }

                // A cancelled task posts nothing, so the header stays in the LOADING state set by
                // the restart that cancelled it.
                if (cancelled) return

                val result = synchronized(networkLock) {
                    /* Load search results */
                    val places = runBlocking(block = SearchCoroutine(this@PlaceSearchActivity, query, null))
                    return@synchronized PlaceSearchResult(places.places, places.attribution, places.notice)
                }

                foregroundHandler.obtainMessage(MSG_SEARCH_NETWORK, result).sendToTarget()
            }
        }

        // Item animations are turned off, so replacing a whole section on every keystroke does not
        // animate each row.
        recyclerView.setHasFixedSize(true)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.itemAnimator = null
        recyclerView.addItemDecoration(DividerDecoration(this))

        adapter = PlaceSearchAdapter()
        recyclerView.adapter = adapter

        // The initial text is applied before the watcher is attached, so it does not start a
        // search by itself; the single search starts below.
        if (savedInstanceState == null && intent.hasExtra(EXTRA_INITIAL_TEXT)) {
            editText.setText(intent.getStringExtra(EXTRA_INITIAL_TEXT))
        }

        query = editText.text.toString().trim()
        editText.setSelection(editText.text.length)
        editText.addTextChangedListener(this)
        updateClearButton()

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setTitle(R.string.place_search)

        // If the region's main database cannot be loaded, the screen closes before any search is
        // queued, because the local worker would need that database.
        if (ContentManager.ensureMainDatabaseLoaded(regionId)) {
            restartSearch()
        } else {
            finish()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Only the session id is saved; the query is not, and it is read back from the restored
     * EditText in onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_PLACE_SEARCH_SESSION_ID, sessionId)
    }

    /**
     * Clearing the text goes through afterTextChanged, which restarts the search with an empty
     * query and so brings back the fixed rows.
     */
    @OnClick(R.id.clear_button)
    fun onClearButtonClick(view: View) {
        editText.setText("")
    }

    /**
     * The analytics label is chosen by type first, so a StopGroup is logged as "station" before
     * the identity checks for the two fixed entries.
     */
    override fun onPlaceSelected(place: Place) {
        val eventName = when {
            place is StopGroup -> "station"
            place is Stop -> "stop"
            place === PlaceConstants.CHOOSE_FROM_MAP -> "choose_from_map"
            place === PlaceDefaults.MY_LOCATION -> "current_location"
            else -> "place"
        }
        AnalyticsManager.INSTANCE.logListItemClick(eventName)

        // The map entry does not return directly: the chosen point comes back in onActivityResult,
        // which records history and returns it there.
        if (place === PlaceConstants.CHOOSE_FROM_MAP) {
            val intent = Intent(this@PlaceSearchActivity, MapSearchActivity::class.java)
            intent.putExtra(EXTRA_REGION_ID, regionId)
            startActivityForResult(intent, REQUEST_PLACE_FROM_MAP)
            return
        }

        PlaceSearchHistory.instance.addToHistory(place)

        val intent = Intent()
        intent.putExtra(EXTRA_PLACE, place)
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Called on long press: it copies the place name into the search field, which restarts the
     * search through afterTextChanged. The current location and map entries have no useful name,
     * so they are refused with false.
     */
    override fun canSelectPlace(place: Place): Boolean {
        val eventName = when {
            place is StopGroup -> "station"
            place is Stop -> "stop"
            place === PlaceConstants.CHOOSE_FROM_MAP -> "choose_from_map"
            place === PlaceDefaults.MY_LOCATION -> "current_location"
            else -> "place"
        }
        AnalyticsManager.INSTANCE.logListItemLongClick(eventName)

        if (place === PlaceDefaults.MY_LOCATION || place === PlaceConstants.CHOOSE_FROM_MAP) {
            return false
        }
        editText.setText(place.name)
        editText.setSelection(editText.text.length)
        return true
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

    }

    /**
     * INVISIBLE rather than GONE keeps the button's space reserved, so the field width does not
     * change as text appears.
     */
    private fun updateClearButton() {
        clearButton.visibility = if (editText.text.toString().isEmpty())
            View.INVISIBLE
        else
            View.VISIBLE
    }

    /**
     * The query is trimmed, so adding a trailing space still restarts the search but with the same
     * text; for "  Dóm tér " the search and the highlight both use "Dóm tér".
     */
    override fun afterTextChanged(s: Editable) {
        query = s.toString().trim()
        adapter.searchItem.highlightQuery = query
        updateClearButton()
        restartSearch()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsManager.INSTANCE.setCurrentScreen(this, "place_search", null)
    }

    /**
     * Only the map request is handled; a cancelled map pick leaves this screen open. A successful
     * map result must carry a place, or the !! throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) return

        if (requestCode == REQUEST_PLACE_FROM_MAP) {
            val place = data!!.getParcelableExtra<Place>(EXTRA_PLACE)!!
            PlaceSearchHistory.instance.addToHistory(place)

            val intent = Intent()
            intent.putExtra(EXTRA_PLACE, place)
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    /**
     * The permission row is hidden once the request finishes, whether or not permission was
     * granted.
     */
    override fun onRefresh() {
        val requestCallback = object : LocationPermissionFlow.PermissionCallback {
            override fun onResult(wasGranted: Boolean) {
                adapter.locationPermissionItem.isVisible = false
            }
        }
        locationPermission.requestLocationPermissionFromManager(supportFragmentManager, requestCallback)
    }

    /**
     * Holds only the query text; the same instance is queued to all three worker groups in
     * restartSearch.
     */
    class SearchTask(var query: String)

    /**
     * Attribution and notice are filled only by the network worker; the fixed and local workers
     * send just the places.
     */
    class PlaceSearchResult constructor(var items: List<Place>, var attribution: Attribution? = null, var notice: Notice? = null)

    /**
     * state holds one of the NETWORK_HEADER_STATE_* values and decides whether the row shows a
     * spinner or an empty message.
     */
    class NetworkHeaderItem {
        var state = 0
        var attribution: Attribution? = null
        var notice: Notice? = null
    }

    class NetworkFooterItem {
        var attribution: Attribution? = null
    }

    /**
     * The order in which sections are added is the order on screen: a dummy row, the permission
     * prompt, fixed places, local places, then the network header, results and footer.
     */
    inner class PlaceSearchAdapter : DelegationAdapter<ItemSink<*>>(), DividerDecoration.Callback {

        /**
         * Visible only when the permission was missing when the adapter was built; onRefresh hides
         * it afterwards.
         */
        val locationPermissionItem = SingleItem("location-permission-item-cookie", !locationPermission.hasLocationPermission())

        val fixedPlaces = ItemList<Place>()
        val localPlaces = ItemList<Place>()

        val networkPlaces = ItemList<Place>()
        val networkHeader = SingleItem<NetworkHeaderItem>(NetworkHeaderItem())
        val networkFooter = SingleItem<NetworkFooterItem>(NetworkFooterItem())

        /**
         * One delegate renders every place row and sends clicks and long presses back to this
         * activity; restartSearch and afterTextChanged change its icon and highlight.
         */
        val searchItem = PlaceAdapter(this@PlaceSearchActivity)

        init {
            collection = ItemSink<Any>().apply {
                add(Item("dummy-item-cookie"))
                add(locationPermissionItem)
                add(fixedPlaces)
                add(localPlaces)
                add(networkHeader)
                add(networkPlaces)
                add(networkFooter)
            }

            // Both network rows start hidden, so nothing network related shows until restartSearch
            // switches the header to loading.
            networkHeader.isVisible = false
            networkFooter.isVisible = false

            registerDelegate(DummyAdapter())
            registerDelegate(LocationPermissionAdapter(this@PlaceSearchActivity))
            registerDelegate(searchItem)
            registerDelegate(NetworkHeaderItemBinder())
            registerDelegate(NetworkFooterItemBinder())
        }

        /**
         * Dividers are left out for the dummy row and the network header and footer, so only place
         * rows are separated by lines.
         */
        override fun shouldDrawDivider(position: Int): Boolean {
            val item = collection[position]
            return item != "dummy-item-cookie" &&
                    item !is NetworkHeaderItem &&
                    item !is NetworkFooterItem
        }

    }

    class NetworkHeaderItemBinder : ItemViewDelegate<NetworkHeaderItem, NetworkHeaderItemBinder.ViewHolder>() {

        override fun matchesItem(item: Any) = item is NetworkHeaderItem

        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val view = inflater.inflate(R.layout.row_place_network_header, parent, false)
            return ViewHolder(view)
        }

        /**
         * Only one of loading and empty is shown, matched to state; the CONTENT state hides both
         * and leaves just the header. An empty result shows the server's notice text if one came,
         * otherwise the default no-results string.
         */
        override fun bind(holder: ViewHolder, item: NetworkHeaderItem, payloads: List<*>) {
            holder.headerView.visibility = View.VISIBLE
            holder.loadingView.visibility = if (item.state == NETWORK_HEADER_STATE_LOADING) View.VISIBLE else View.GONE
            holder.emptyView.visibility = if (item.state == NETWORK_HEADER_STATE_EMPTY) View.VISIBLE else View.GONE
            if (item.state == NETWORK_HEADER_STATE_EMPTY) {
                holder.emptyView.text = item.notice?.text ?: holder.emptyView.context.getString(R.string.places_no_results)
            }
            // The attribution image is shown only for the "google" value; a null attribution also
            // hides it.
            holder.attributionView.visibility = if (item.attribution?.image == "google") View.VISIBLE else View.GONE
        }

        class ViewHolder(view: View) : DelegateViewHolder(view) {
            @BindView(R.id.attribution_view) lateinit var attributionView: View
            @BindView(R.id.loading_view) lateinit var loadingView: View
            @BindView(R.id.empty_view) lateinit var emptyView: TextView
            @BindView(R.id.header_view) lateinit var headerView: View

            init {
                ButterKnife.bind(this, view)
            }
        }
    }

    class NetworkFooterItemBinder : ItemViewDelegate<NetworkFooterItem, NetworkFooterItemBinder.ViewHolder>() {

        override fun matchesItem(item: Any) = item is NetworkFooterItem

        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
            val view = inflater.inflate(R.layout.row_place_network_footer, parent, false)
            return ViewHolder(view)
        }

        /**
         * HTML attribution wins over plain text and gets a link movement method so its links can
         * be tapped; on API 24 and up the compact HTML mode is used, and older versions use the
         * deprecated call.
         */
        override fun bind(holder: ViewHolder, item: NetworkFooterItem, payloads: List<*>) {
            item.attribution?.html?.let {
                val attributionText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(it)
                }
                holder.attributionView.text = attributionText
                holder.attributionView.movementMethod = LinkHighlightMovement.getInstance()
                return@bind
            }

            // With no HTML the plain text is shown and the movement method is cleared, so a
            // recycled row does not keep link handling from an earlier bind.
            holder.attributionView.text = item.attribution?.text
            holder.attributionView.movementMethod = null
        }

        class ViewHolder(view: View) : DelegateViewHolder(view) {
            @BindView(R.id.attribution_view) lateinit var attributionView: TextView

            init {
                ButterKnife.bind(this, view)
            }
        }
    }

    companion object {

        private const val STATE_PLACE_SEARCH_SESSION_ID = "session_id"

        private const val EXTRA_REGION_ID = "region_id"
        private const val EXTRA_INITIAL_TEXT = "initial_text"
        /**
         * The selected place is returned to the caller under this key, both for direct picks and
         * for places chosen on the map.
         */
        private const val EXTRA_PLACE = "result"

        private const val REQUEST_PLACE_FROM_MAP = 1

        /**
         * These codes link each worker's message to the adapter section that handleMessage
         * updates.
         */
        private const val MSG_SEARCH_FIXED = 1
        private const val MSG_SEARCH_LOCAL = 2
        private const val MSG_SEARCH_NETWORK = 3

        /**
         * Values stored in NetworkHeaderItem.state; LOADING is 0, which is also the default state
         * of a new header item.
         */
        private const val NETWORK_HEADER_STATE_LOADING = 0
        private const val NETWORK_HEADER_STATE_CONTENT = 1
        private const val NETWORK_HEADER_STATE_EMPTY = 2
    }

}
