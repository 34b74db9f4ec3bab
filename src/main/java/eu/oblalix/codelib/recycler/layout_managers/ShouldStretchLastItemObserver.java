/*
 * Delegate for StretchLinearLayoutManager's last-item mode: holds a boolean and, when a set flips
 * it, calls requestLayout so onLayoutChildren runs again with the new mode.
 */
package eu.oblalix.codelib.recycler.layout_managers;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

public final class ShouldStretchLastItemObserver extends ObservableProperty {

    public final StretchLinearLayoutManager layoutManager;

    public ShouldStretchLastItemObserver( Object initialValue, Object initialValue2, StretchLinearLayoutManager layoutManager ) {
        super( initialValue2 );
        this.layoutManager = layoutManager;
    }

    @Override // kotlin.properties.ObservableProperty
    public void afterChange( KProperty property, Object oldValue, Object newValue ) {
        boolean booleanValue = ( ( Boolean ) newValue ).booleanValue();
        // Assigning the current value again triggers no layout.
        if ( ( ( ( Boolean ) oldValue ).booleanValue() != booleanValue ) ) {
            this.layoutManager.requestLayout();
        }
    }
}
