/*
 * Delegate for the grid's column width: holds the value and, when a set changes it, marks the
 * owning AutoFitGridLayoutManager so its next layout recomputes spans and offset.
 */
package eu.oblalix.codelib.recycler.layout_managers;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

public final class ColumnWidthObserver extends ObservableProperty {

    public final AutoFitGridLayoutManager layoutManager;

    public ColumnWidthObserver( Object initialValue, Object initialValue2, AutoFitGridLayoutManager layoutManager ) {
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
