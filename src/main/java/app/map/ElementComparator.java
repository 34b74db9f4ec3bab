/*
 * Raw Comparator that sorts Marker2 objects in ascending zIndex order through Kotlin's
 * compareValues.
 */
package app.map;

import java.util.Comparator;

import mapmodel.Marker2;

import kotlin.comparisons.ComparisonsKt;

public final class ElementComparator<T> implements Comparator {
    // Orders markers by their z-index
    @Override
    public final int compare(Object o1, Object o0) {
        // Arguments that are not Marker2 throw ClassCastException.
        Marker2 first = (Marker2) o1;
        Marker2 second = (Marker2) o0;
        return ComparisonsKt.compareValues(first.zIndex, second.zIndex);
    }
}
