/*
 * Builds the route screen's list as a fixed sequence of single-row slots, each of which the
 * fragment fills, replaces or clears. The slots are added to one ItemSink in display order, and
 * that sink becomes the adapter's collection. Each registered binder draws one kind of item, so a
 * slot can change kind between rows without touching the adapter. Binders that take the fragment
 * report taps back to it through its listener interfaces.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail;

import app.recycler.delegates.DelegationAdapter;

import hu.torsalor.menetrend.ui.main.schedules.detail.binders.LegendHeaderItemBinder;
import hu.torsalor.menetrend.ui.main.schedules.detail.binders.LegendItemBinder;
import hu.torsalor.menetrend.ui.main.schedules.detail.binders.LoadingItemBinder;
import hu.torsalor.menetrend.ui.main.schedules.detail.binders.RelatedRoutesItemBinder;
import hu.torsalor.menetrend.ui.main.schedules.detail.binders.RouteInformationItemBinder;
import hu.torsalor.menetrend.ui.main.schedules.detail.binders.ScheduleEmptyItemBinder;
import hu.torsalor.menetrend.ui.main.schedules.detail.binders.ScheduleItemBinder;
import hu.torsalor.menetrend.ui.main.schedules.detail.binders.TodayHeaderItemBinder;
import hu.torsalor.menetrend.ui.main.schedules.detail.binders.TomorrowHeaderItemBinder;

import items.ItemSink;
import items.LegendHeaderItem;
import items.LegendItem;
import items.RelatedRoutesItem;
import items.RouteInformationItem;
import items.SingleItem;
import items.TodayHeaderItem;
import items.TomorrowHeaderItem;

/**
 * The rows of the route screen, in order: the first day's header and timetable, the next day's
 * header and timetable, the legend header (its own section, "items") and the legend (shown while
 * expanded), the route information and the related routes.
 */
public final class RouteAdapter extends DelegationAdapter<ItemSink<Object>> {
    /**
     * Every slot starts empty and visible; RouteFragment.updateList() later fills or clears them.
     */
    public final SingleItem<TodayHeaderItem> todayHeader = new SingleItem<>(null, true);
    /**
     * Typed Object because it holds a LoadingItem, a ScheduleItem or a ScheduleEmptyItem,
     * depending on the load state.
     */
    public final SingleItem<Object> todaySchedule = new SingleItem<>(null, true);
    public final SingleItem<TomorrowHeaderItem> tomorrowHeader = new SingleItem<>(null, true);
    public final SingleItem<Object> tomorrowSchedule = new SingleItem<>(null, true);
    /**
     * Set once in RouteFragment.onCreateView() with the legend title and the expanded flag.
     */
    public final SingleItem<LegendHeaderItem> items = new SingleItem<>(null, true);
    public final LegendSection legendSection = new LegendSection();
    public final SingleItem<RouteInformationItem> informationSection = new SingleItem<>(null, true);
    public final SingleItem<RelatedRoutesItem> relatedSection = new SingleItem<>(null, true);
    /**
     * Kept as a field, unlike the other binders, so its tint can be set after construction.
     */
    public final LoadingItemBinder loadingBinder;

    /**
     * The legend row, shown only while the legend is expanded.
     */
    public static final class LegendSection extends SingleItem<LegendItem> {
        /**
         * Unlike the other slots, it starts hidden.
         */
        public LegendSection() {
            super(null, false);
        }

        /**
         * Toggling visibility keeps the legend item, so expanding again needs no new item.
         */
        public void setExpanded(boolean expanded) {
            setVisible(expanded);
        }
    }

    /**
     * The tint colour is the one the fragment resolves from its theme for highlighted rows.
     */
    public RouteAdapter(RouteFragment fragment, int tintColor) {
        // Adding order is display order: moving a line here moves the row on screen.
        ItemSink<Object> sink = new ItemSink<>();
        sink.add(todayHeader);
        sink.add(todaySchedule);
        sink.add(tomorrowHeader);
        sink.add(tomorrowSchedule);
        sink.add(items);
        sink.add(legendSection);
        sink.add(informationSection);
        sink.add(relatedSection);
        // Hands the filled sink to the adapter as its item collection, so later changes to a slot
        // reach the list through the sink.
        collectionProperty.setValue(this, DelegationAdapter.properties[0], sink);

        loadingBinder = new LoadingItemBinder(fragment);
        // The loading row reads its tint on every bind, so it is set before the first one.
        loadingBinder.tintColor = tintColor;
        // Each binder draws one item kind. A slot whose item kind has no registered binder here
        // has nothing to draw it.
        registerDelegate(new TodayHeaderItemBinder(fragment));
        registerDelegate(new TomorrowHeaderItemBinder());
        registerDelegate(new ScheduleItemBinder(fragment));
        registerDelegate(new ScheduleEmptyItemBinder(fragment));
        registerDelegate(loadingBinder);
        registerDelegate(new LegendHeaderItemBinder(fragment));
        registerDelegate(new LegendItemBinder());
        registerDelegate(new RouteInformationItemBinder(fragment));
        registerDelegate(new RelatedRoutesItemBinder(fragment));
    }
}
