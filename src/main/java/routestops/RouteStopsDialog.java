/*
 * Bottom sheet dialog that lists the stops of one or more lines, with one pager page per route
 * direction. onCreate reads the region, line ids and stop id from the arguments, loads the
 * directions from that region's database, and records where the chosen stop sits in each direction
 * and which page opens first. onCreateView builds the title, warning, tabs and pager from that
 * state, and the pager adapter builds each page on demand: it adjusts stop times, marks the chosen
 * stop and scrolls to it. onCreate must run before any view or page is built, because all of them
 * read the fields it fills.
 */
package routestops;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;
import decorations.DividerDecoration;
import decorations.SelectionDecoration;
import app.recycler.delegates.DelegationAdapter;
import files.FileUtilsKt;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import app.recycler.items.ItemList;
import androidx.viewpager.widget.PagerAdapter;
import app.rows.RouteStopAdapter;
import app.selection.SelectionSet;
import app.text.spans.IconSpan;
import androidx.viewbinding.ViewBindings;
import app.widget.MultiTypeCallback;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import transit.impl.vegas.Database;
import transit.model.Stop;
import transit.model.views.RouteDirection2;
import transit.model.views.RouteStop;

public class RouteStopsDialog extends BottomSheetDialogFragment {
    private static final String EXTRA_LINE_IDS = "line_ids";
    private static final String EXTRA_REGION_ID = "region_id";
    private static final String EXTRA_STOP_ID = "stop_id";

    /**
     * Marks that onCreate has not yet chosen a page; it is replaced before onCreate returns.
     */
    private static final int INITIAL_PAGE_DEFAULT = -1;

    /**
     * Page opened when no direction holds the chosen stop at a position other than its last.
     */
    public static final int DEFAULT_INDEX;

    public Database database;
    public RouteDirection2[] directions;
    /**
     * Parallel to directions: entry i is the chosen stop's position in direction i, or -1 when the
     * stop is absent there.
     */
    public int[] stopIndexes;

    public int initialPage;

    public Stop stop;

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Page keys are page positions. instantiateItem tags each page view with its position and
     * returns that position, and isViewFromObject, destroyItem and setPrimaryItem use that value
     * to find the view again.
     */
    public class RouteDirectionPagerAdapter extends PagerAdapter {

        public final RouteDirection2[] directions;

        public RouteDirectionPagerAdapter(RouteDirection2[] directions) {
            this.directions = directions;
        }

        @Override
        public int getCount() {
            return this.directions.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return obj.equals(view.getTag());
        }

        @Override
        public CharSequence getPageTitle(int i2) {
            RouteDirection2 route = this.directions[i2];
            boolean isDepot = route.isDepot();
            int iconRes = isDepot ? R.drawable.ic_route_depot_mtrl_alpha : R.drawable.ic_route_arrow_bkk_mtrl_alpha;
            // Depot directions use the depot label; other directions use the destination name
            // mapped through the database's name mapper.
            String direction = isDepot ? RouteStopsDialog.this.getString(R.string.direction_depot) : RouteStopsDialog.this.database.getIdResolver().getNameMapper().mapName(route.getDestination());
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // The asterisk only reserves the range 0 to 1 for the icon span; flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE, so text appended next to it does not take the span.
            sb.append("*");
            sb.setSpan(new IconSpan(RouteStopsDialog.this.requireContext(), iconRes, true), 0, 1, 33);
            // A no-break space keeps the icon and the upper-cased direction text together.
            sb.append((CharSequence) "\u00a0").append((CharSequence) direction.toUpperCase(Locale.getDefault()));
            return sb;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int i2) {
            View root = LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_route_stops_page, container, false);
            RouteStopsDialog dialog = RouteStopsDialog.this;
            int i3 = RouteStopsDialog.DEFAULT_INDEX;
            Objects.requireNonNull(dialog);
            RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
            LinearLayoutManager lm = new LinearLayoutManager(recyclerView.getContext());
            recyclerView.setLayoutManager(lm);
            recyclerView.setHasFixedSize(true);
            recyclerView.setItemAnimator(null);
            recyclerView.addItemDecoration(new DividerDecoration(recyclerView.getContext()));
            recyclerView.addItemDecoration(new SelectionDecoration(recyclerView.getContext()));
            RouteDirection2 route = dialog.directions[i2];
            RouteStop[] stops = route.getStops();
            int stopIndex = dialog.stopIndexes[i2];
            Database database = dialog.database;
            int id = route.getId();
            // When the stop lies on this direction, times are adjusted for it; otherwise they are
            // adjusted for the direction's first stop, which requires at least one stop.
            if (stopIndex > -1) {
                int stopId = dialog.stop.getNativeId();
                Objects.requireNonNull(database);
                Intrinsics.checkNotNullParameter(stops, "stops");
                database.adjustTimesForStopImpl(database.handle, id, stops, stopId);
            } else {
                int stopId2 = stops[0].getStop().getNativeId();
                Objects.requireNonNull(database);
                database.adjustTimesForStopImpl(database.handle, id, stops, stopId2);
            }
            SelectionSet<RouteStop> routeStopSelection = new SelectionSet<>(null, 1);
            // Only the chosen stop is selected, so a page without it shows no highlight and keeps
            // its top position.
            if (stopIndex > -1) {
                routeStopSelection.add(stops[stopIndex]);
            }
            recyclerView.setAdapter(
                    new StopListPage(Arrays.asList(stops), routeStopSelection, new MultiTypeCallback(dialog)));
            if (stopIndex > -1) {
                // The offset is 100 dp in pixels, so the chosen stop sits below the top edge; e.g.
                // density 2.0 gives 200 px.
                float f2 = recyclerView.getResources().getDisplayMetrics().density;
                lm.scrollToPositionWithOffset(stopIndex, Math.round(100 * f2));
            }
            // The tag is the position boxed as an Integer, equal to the returned key, so
            // isViewFromObject's equals check and destroyItem's findViewWithTag both match it.
            root.setTag(i2);
            container.addView(root);
            return i2;
        }

        @Override
        public void destroyItem(ViewGroup container, int i2, Object obj) {
            View view;
            if ((view = container.findViewWithTag(i2)) != null) {
                container.removeView(view);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int i2, Object obj) {
            // Only children that are RecyclerViews with an Integer tag are touched, so this
            // applies when a page root is the list itself; only the current page keeps nested
            // scrolling on.
            for (int i3 = 0; i3 < container.getChildCount(); i3++) {
                View child = container.getChildAt(i3);
                if (!(child instanceof RecyclerView)) continue;
                Object object = child.getTag();
                if (!(object instanceof Integer)) continue;
                child.setNestedScrollingEnabled(i2 == (Integer) object);
            }
            container.requestLayout();
        }
    }

    /**
     * Adapter for one page: it shows the stops through a RouteStopAdapter delegate and answers the
     * selection decoration by checking the shared selection set.
     */
    public static class StopListPage extends DelegationAdapter<ItemList<RouteStop>> implements
            SelectionDecoration.SelectionProvider {

        public final SelectionSet<RouteStop> stopSelector;

        public StopListPage(List<RouteStop> stops, SelectionSet<RouteStop> selectionSet, MultiTypeCallback multiTypeCallback) {
            this.stopSelector = selectionSet;
            // Stores the stop list through the adapter's collection property, which getCollection
            // reads back in isSelected.
            collectionProperty.setValue(this, DelegationAdapter.properties[0], new ItemList<>(stops));
            registerDelegate(new RouteStopAdapter(multiTypeCallback));
        }

        @Override
        public boolean isSelected(int i2) {
            RouteStop item = getCollection().get(i2);
            return this.stopSelector.contains(item);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle assertNotNull = getArguments();
        // The arguments must be present; the region, line ids and stop id all come from them.
        FileUtilsKt.assertNotNull(assertNotNull, "arguments");
        String regionId = assertNotNull.getString(EXTRA_REGION_ID);
        this.database = ContentManager.INSTANCE.getLoadedDatabaseForRegion(regionId);
        int[] ids = assertNotNull.getIntArray(EXTRA_LINE_IDS);
        // The chosen stop is looked up before the scan below, which compares against this exact
        // object.
        this.stop = this.database.getStopById(assertNotNull.getInt(EXTRA_STOP_ID));

        Database database = this.database;
        Objects.requireNonNull(database);
        Intrinsics.checkNotNullParameter(ids, "line_ids");

        this.directions = database.getDirectionsForLinesImpl(database.handle, ids);
        this.stopIndexes = new int[this.directions.length];
        this.initialPage = INITIAL_PAGE_DEFAULT;
        for (int i2 = 0; i2 < this.directions.length; i2++) {
            int index = -1;
            int j2 = 0;
            while (true) {
                // A linear scan over the direction's stops; index stays -1 if the stop is not
                // found.
                if (j2 >= this.directions[i2].getStops().length)
                    break;
                // The match is by identity (==), not equals, so only the same Stop object counts.
                if (this.directions[i2].getStops()[j2].getStop() == this.stop) {
                    index = j2;
                    break;
                }
                j2++;
            }
            this.stopIndexes[i2] = index;
            // The first direction that holds the stop anywhere except its last position becomes
            // the initial page; e.g. direction 0 with the stop last and direction 1 with it at
            // position 3 give page 1.
            if (this.initialPage == INITIAL_PAGE_DEFAULT && index != -1 && index != this.directions[i2].getStops().length - 1) {
                this.initialPage = i2;
            }
        }
        int page = this.initialPage;
        // If no direction qualifies, the dialog opens on DEFAULT_INDEX, page 0.
        if (page == INITIAL_PAGE_DEFAULT) {
            page = DEFAULT_INDEX;
        }
        this.initialPage = page;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View root = inflater.inflate(R.layout.dialog_route_stops, container, false);
        int id;
        // Each required view is looked up by id, and a missing one fails at once with its resource
        // name.
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, id = R.id.tabLayout);
        if (tabLayout == null) {
            String resource = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resource));
        }
        TextView lineTextView = (TextView) ViewBindings.findChildViewById(root, id = R.id.titleView);
        if (lineTextView == null) {
            String resource = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resource));
        }
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(root, id = R.id.viewPager);
        if (viewPager == null) {
            String resource = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resource));
        }
        TextView warningTextView = (TextView) ViewBindings.findChildViewById(root, id = R.id.warningView);
        if (warningTextView == null) {
            String resource = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resource));
        }
        RelativeLayout rootLayout = (RelativeLayout) root;

        // The plural title is used only when there is more than one direction, matching the tab
        // visibility below.
        lineTextView.setText(
                this.directions.length > 1 ? R.string.directions_and_stops : R.string.stops);

        // Set to 1 once the chosen stop, compared by identity, appears in any direction; the
        // warning shows only when it appears in none.
        int visibility = 0;
        for (RouteDirection2 route : this.directions) {
            for (RouteStop stop : route.getStops()) {
                if (this.stop == stop.getStop()) {
                    visibility = 1;
                }
            }
        }
        if (visibility != 0) {
            warningTextView.setVisibility(View.GONE);
        } else {
            warningTextView.setVisibility(View.VISIBLE);
        }

        // The adapter is set before setCurrentItem and before setupWithViewPager, so the initial
        // page exists and the tabs take their titles from getPageTitle.
        viewPager.setAdapter(new RouteDirectionPagerAdapter(this.directions));
        viewPager.setCurrentItem(this.initialPage);

        tabLayout.setupWithViewPager(viewPager);
        // With a single direction the tabs are hidden, and the only page is shown without them.
        tabLayout.setVisibility(this.directions.length > 1 ? View.VISIBLE : View.GONE);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

        return rootLayout;
    }
}
