/*
 * Delegate for the grid's item alignment: holds the value, accepts only 0, 1 or 2, and marks the
 * owning AutoFitGridLayoutManager for recalculation when a set changes it.
 */
package eu.oblalix.codelib.recycler.layout_managers;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

import kotlin.jvm.internal.Intrinsics;

public final class ItemAlignmentObserver extends ObservableProperty {

    public final AutoFitGridLayoutManager layoutManager;

    public ItemAlignmentObserver( Object initialValue, Object initialValue2, AutoFitGridLayoutManager layoutManager ) {
        super( initialValue2 );
        this.layoutManager = layoutManager;
    }

    @Override // kotlin.properties.ObservableProperty
    public void afterChange( KProperty property, Object oldValue, Object newValue )
    {
        int i = ( ( Number ) newValue ).intValue();
        int i2 = ( ( Number ) oldValue ).intValue();

        // ObservableProperty stores the new value before calling afterChange, so an invalid value
        // is already kept when the IllegalArgumentException is thrown; onLayoutChildren then
        // treats it as offset 0.
        if ( ( ( i == 0 ) || ( i == 1 ) || ( i == 2 ) ) ) {
            if ( i2 != i ) {
                this.layoutManager.needsRecalc = true;
            }
        }
        else {
            throw new IllegalArgumentException( Intrinsics.stringPlus( "Invalid itemAlignment: ", Integer.valueOf( i ) ) );
        }
    }
}
