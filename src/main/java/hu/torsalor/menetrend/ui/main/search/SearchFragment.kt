/*
 * Shows a search screen for one region as a list: a placeholder row, a row of route-category
 * icons, then places starting with the current location and a choose-from-map entry. onCreate
 * reads the SearchScreen from the arguments, and it must run before onCreateView because building
 * SearchAdapter dereferences viewModel for the region id. ButterKnife fills the view fields, and
 * the adapter registers one delegate per row kind. onResume hands MainActivity a light and a dark
 * style. A pull to refresh only logs the event and stops the spinner.
 */
package hu.torsalor.menetrend.ui.main.search

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import app.rows.DummyAdapter
import app.rows.PlaceAdapter
import app.ui.callbacks.PlaceListener
import app.ui.actions.UiActionRunnable
import app.recycler.delegates.DelegationAdapter
import app.recycler.delegates.ItemViewDelegate
import app.recycler.delegates.DelegateViewHolder
import app.routes.category.TransitCategories
import analytics.AnalyticsManager
import listeners.NoOpClickListener
import theme.AppTheme
import app.places.PlaceDefaults
import app.places.PlaceConstants
import decoration.DividerDecoration
import items.ItemSink
import sections.MutableItemList
import items.SingleItem
import shortcuts.ShortcutList
import main.ScreenArgsKt.screenFromBundle
import base.BaseFragment
import hu.torsalor.menetrend.szeged.R
import hu.torsalor.menetrend.ui.common.utils.EmptyViewHolder
import hu.torsalor.menetrend.ui.main.MainActivity
import hu.torsalor.menetrend.ui.main.Screen
import hu.torsalor.menetrend.ui.main.menu.widget.FlowLayout
import hu.torsalor.menetrend.helpers.transit.ContentManager

import transit.model.Place
import transit.model.RouteCategory

class SearchFragment : BaseFragment(),
        EmptyViewHolder.OnRetryListener,
        SwipeRefreshLayout.OnRefreshListener,
        PlaceListener {

    @BindView(R.id.clear_button)
    internal lateinit var clearButton: ImageButton
    @BindView(R.id.empty_view)
    internal lateinit var emptyView: View
    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView
    @BindView(R.id.refresh_layout)
    lateinit var refreshLayout: SwipeRefreshLayout
    @BindView(R.id.search_input)
    internal lateinit var searchInput: EditText

    lateinit private var emptyViewHolder: EmptyViewHolder
    lateinit private var adapter: SearchAdapter
    /**
     * Null until onCreate parses the arguments; SearchAdapter's init reads it with !!.
     */
    private var viewModel: Screen.SearchScreen? = null

    /**
     * A single row holding the visible route categories of a region, shown by
     * RouteSearchItemBinder as one icon button per category.
     */
    data class RouteSearchItem(val regionId: String, val categories: List<RouteCategory>)

    class RouteSearchItemBinder : ItemViewDelegate<Any, DelegateViewHolder>() {

        /**
         * This delegate accepts only RouteSearchItem instances.
         */
        override fun matchesItem(item: Any): Boolean = item is RouteSearchItem

        override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): DelegateViewHolder {
            val view = inflater.inflate(R.layout.row_route_search, parent, false)
            return ViewHolder(view)
        }

        override fun bind(holder: DelegateViewHolder, item: Any, payloads: List<*>) {
            val viewHolder = holder as ViewHolder
            val item = item as RouteSearchItem
            val flowLayout = viewHolder.flowLayout
            // Rows are recycled, so icons left from an earlier bind are cleared before new ones
            // are added.
            flowLayout.removeAllViews()

            val inflater = LayoutInflater.from(flowLayout.context)

            // Reads the theme's themeIsDark flag, defaulting to false when it is absent, so each
            // icon loads in the matching variant; the typed array is recycled immediately.
            val array = flowLayout.context.obtainStyledAttributes(intArrayOf(R.attr.themeIsDark))
            val dark = array.getBoolean(0, false)
            array.recycle()

            item.categories
                    .map {
                        // The localized label is reused below as the button's content description.
                        val label = TransitCategories.Factory.forRegion(item.regionId).getLocalizedName(it)
                        ShortcutList.Item(
                                id = "routes_" + it.nativeId,
                                icon = TransitCategories.Factory.forRegion(item.regionId).loadIcon(flowLayout.context, it, dark),
                                label = label,
                                screen = Screen.RoutesListScreen(item.regionId, label)
                        )
                    }
                    .forEach {
                        val contentDescription = it.label

                        // Inflated with the flow layout as parent only for its layout params;
                        // addView attaches it. The cast requires the layout's root to be an
                        // ImageButton.
                        val itemView = inflater.inflate(R.layout.row_route_search_icon, flowLayout, false)

                        val imageButton = itemView as ImageButton
                        imageButton.setImageDrawable(it.icon)
                        imageButton.contentDescription = contentDescription
                        imageButton.setOnClickListener(NoOpClickListener.INSTANCE)

                        flowLayout.addView(imageButton)
                    }
        }

        class ViewHolder(view: View) : DelegateViewHolder(view) {
            @BindView(R.id.flow_layout)
            lateinit var flowLayout: FlowLayout

            init {
                // Binding in init lets bind use flowLayout as soon as the holder exists.
                ButterKnife.bind(this, view)
            }
        }
    }

    /**
     * Its collection is one ItemSink, filled in this order: the placeholder item, the
     * route-category row, then the place list.
     */
    inner class SearchAdapter : DelegationAdapter<ItemSink<*>>(), DividerDecoration.Callback {

        init {
            // Filled only after the delegates are registered, with my-location first and
            // choose-from-map second.
            val recentCListDelegate = MutableItemList<Any>()

            ItemSink<Any>().apply {
                this.add(SingleItem("dummy-item-cookie"))
                this.add(SingleItem(RouteSearchItem(
                        regionId = viewModel!!.regionId,
                        categories = ContentManager.getLoadedDatabaseForRegion(viewModel!!.regionId).getVisibleRouteCategories().toList()
                )))
                this.add(recentCListDelegate)
            }.also { collection = it }


            registerDelegate(DummyAdapter())
            registerDelegate(RouteSearchItemBinder())
            // The place delegate reports to this fragment as its PlaceListener and is given the
            // search-history icon resource.
            registerDelegate(PlaceAdapter(this@SearchFragment).also {
                it.iconResId = R.drawable.ic_search_history_mtrl_alpha
            })

            recentCListDelegate.add(PlaceDefaults.MY_LOCATION)
            recentCListDelegate.add(PlaceConstants.CHOOSE_FROM_MAP)
        }

        /**
         * No position is selectable for the divider decoration callback.
         */
        override fun isItemSelectable(position: Int): kotlin.Boolean {
            return false
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_search, container, false)
        val parent = MainActivity.get(this)

        // The root view is padded by MainActivity's insets on all four sides.
        view.setPadding(parent.paddingInsets.left,
                parent.paddingInsets.top,
                parent.paddingInsets.right,
                parent.paddingInsets.bottom)

        // Must come before any use of the @BindView fields below.
        ButterKnife.bind(this, view)

        emptyViewHolder = EmptyViewHolder(emptyView, this)

        refreshLayout.setColorSchemeResources(
                R.color.blue_500, R.color.green_500, R.color.amber_500, R.color.lime_500)
        refreshLayout.setOnRefreshListener(this)

        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.setHasFixedSize(true)

        recyclerView.addItemDecoration(DividerDecoration(recyclerView.context))

        val itemAnimator = DefaultItemAnimator()
        // With change animations off, a rebound row updates in place instead of cross-fading.
        itemAnimator.supportsChangeAnimations = false
        recyclerView.itemAnimator = itemAnimator

        // Built here, after onCreate has set viewModel, because SearchAdapter's init dereferences
        // it.
        adapter = SearchAdapter()
        recyclerView.setAdapter(adapter)

        // INVISIBLE rather than GONE, so the button keeps its space in the layout.
        clearButton.visibility = View.INVISIBLE

        emptyViewHolder.setViewState(0)

        searchInput.requestFocus()
        // Posted, so the runnable runs on the UI thread's queue after this method returns and the
        // focus request is made.
        searchInput.post(UiActionRunnable(this))

        return view
    }

    @OnClick
    fun onBackClick() {
        MainActivity.get(this)?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if there are no arguments; a screen of another type fails the
        // cast.
        viewModel = screenFromBundle(requireArguments()) as Screen.SearchScreen?
    }

    override fun onResume() {
        super.onResume()
        // The first style uses a near-white background and the second uses black; the boolean
        // passed to StatusBar and NavigationBar is true only in the second.
        MainActivity.get(this).applyTheme(
                AppTheme(AppTheme.Style(
                        AppTheme.Style.Background(0xFFF8F8F8.toInt()),
                        AppTheme.Style.StatusBar(0, 0, false),
                        AppTheme.Style.NavigationBar(0, 0, false),
                        null
                ), AppTheme.Style(
                        AppTheme.Style.Background(Color.BLACK),
                        AppTheme.Style.StatusBar(0, 0, true),
                        AppTheme.Style.NavigationBar(0, 0, true),
                        null
                ))
        )
    }

    override fun onRetry(view: View) {
        /* no-op */
    }

    override fun onRefresh() {
        AnalyticsManager.INSTANCE.logRefresh()
        // Nothing is reloaded, so the spinner is stopped right after logging.
        refreshLayout.isRefreshing = false
    }

    override fun onPlaceSelected(place: Place) {
    }

    override fun canSelectPlace(place: Place): kotlin.Boolean = false
}
