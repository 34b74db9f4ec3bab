/*
 * Exposes the legs of one itinerary as a nested recycler collection, and keeps an optional parent
 * listener in step when the itinerary is replaced. The itinerary is held in an observable
 * delegated property. Reads pass the property reference built in the static block to segments.
 * Each write triggers SegmentObserver.afterChange, which compares the old and new transfer counts
 * and reports the difference. size reports the same transfer count that the observer compares.
 */
package app.segment;

import kotlin.jvm.internal.Intrinsics;
import app.recycler.delegates.ItemCollection;
import app.recycler.delegates.ItemCollectionListener;
import app.recycler.delegates.NestedCollection;

import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

import java.util.Objects;

import transit.api.Itinerary;

public final class PathSegmentList implements ItemCollection, NestedCollection {
    /**
     * Holds the single property reference that is passed to the delegate's getValue; the static
     * block fills it.
     */
    public static final KProperty[] properties;
    /**
     * Starts with no itinerary, because the observer passes null as the initial value.
     */
    public final ReadWriteProperty segments = new SegmentObserver(null, null, this);
    public ItemCollectionListener parent;

    @Override
    public Object get(int position) {
        KProperty[] props = properties;
        Itinerary itinerary = (Itinerary) segments.getValue(this, props[0]);
        // Throws if no itinerary is set. In that case size is 0, so no position is valid.
        Intrinsics.checkNotNull(itinerary);

        return itinerary.getLegs()[position];
    }

    @Override
    public int size() {
        KProperty[] props = properties;
        Itinerary itinerary = (Itinerary) segments.getValue(this, props[0]);
        // A missing itinerary counts as zero items.
        if (itinerary != null) {
            return itinerary.getTransferCount();
        }
        return 0;
    }

    @Override
    public void setParent(ItemCollectionListener listener) {
        this.parent = listener;
    }

    @Override
    public ItemCollectionListener getParent() {
        return this.parent;
    }

    // Notifies the parent about removed, changed and inserted items when the segment is replaced.
    public static final class SegmentObserver extends ObservableProperty {
        /**
         * The owner whose parent listener receives the notifications.
         */
        public final PathSegmentList list;

        @Override
        public void afterChange(KProperty property, Object oldValue, Object newValue) {
            Itinerary itinerary2 = (Itinerary) newValue;
            Itinerary itinerary = (Itinerary) oldValue;
            // With no parent attached, nothing is reported.
            if (this.list.parent != null) {
                int newCount = 0;
                int transferCount = itinerary == null ? 0 : itinerary.getTransferCount();
                if (itinerary2 != null) {
                    newCount = itinerary2.getTransferCount();
                }
                // Examples: an old count of 5 and a new count of 3 report removal of 2 items from
                // position 3, then a change of positions 0 to 2. An old count of 2 and a new count
                // of 4 report a change of positions 0 to 1, then insertion of 2 items at position
                // 2.
                int min = Math.min(transferCount, newCount);
                // Removal is reported before the change, so the changed range covers only
                // positions that both itineraries share.
                if (newCount < transferCount) {
                    PathSegmentList pathSegmentList = this.list;
                    ItemCollectionListener listener = pathSegmentList.parent;
                    if (listener != null) {
                        listener.onItemRangeRemoved(pathSegmentList, newCount, transferCount - newCount);
                    }
                }

                if (min > 0) {
                    PathSegmentList pathSegmentList2 = this.list;
                    ItemCollectionListener listener2 = pathSegmentList2.parent;
                    if (listener2 != null) {
                        listener2.onItemRangeChanged(pathSegmentList2, 0, min, null);
                    }
                }

                if (newCount > transferCount) {
                    PathSegmentList pathSegmentList3 = this.list;
                    ItemCollectionListener listener3 = pathSegmentList3.parent;
                    if (listener3 != null) {
                        listener3.onItemRangeInserted(pathSegmentList3, transferCount, newCount - transferCount);
                    }
                }
            }
        }

        /**
         * The first two arguments are ignored, and ObservableProperty receives null as its initial
         * value.
         */
        public SegmentObserver(Object obj, Object obj2, PathSegmentList pathSegmentList) {
            super(null);
            this.list = pathSegmentList;
        }
    }

    static {
        KProperty[] props = new KProperty[1];
        // Refers to the property named "segment" by its getter signature; here the reference
        // serves only as the key passed to getValue.
        MutablePropertyReference1Impl propertyRef = new MutablePropertyReference1Impl(PathSegmentList.class, "segment", "getSegment()Ltransit/model/PathSegment;", 0);
        Reflection.mutableProperty1(propertyRef);
        props[0] = propertyRef;
        properties = props;
    }
}
