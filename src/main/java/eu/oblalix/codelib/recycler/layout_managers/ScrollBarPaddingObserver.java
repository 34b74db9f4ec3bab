/*
 * Delegate for the grid's extra scroll-bar padding: holds the value and, when a set changes it,
 * marks the owning AutoFitGridLayoutManager so its next layout recomputes the spans.
 */
package eu.oblalix.codelib.recycler.layout_managers;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

public final class ScrollBarPaddingObserver extends ObservableProperty {

    public final AutoFitGridLayoutManager layoutManager;

    public ScrollBarPaddingObserver( Object initialValue, Object initialValue2, AutoFitGridLayoutManager layoutManager ) {
        super( initialValue2 );
        this.layoutManager = layoutManager;
    }

    @Override // kotlin.properties.ObservableProperty
    public void afterChange( KProperty property, Object oldValue, Object newValue ) {
        int i = ( ( Number ) newValue ).intValue();
        // Setting the same number again leaves needsRecalc untouched.
        if ( ( ( (Number ) oldValue ).intValue() != i ) ) {
            this.layoutManager.needsRecalc = true;
        }
    }
}
