package eu.oblalix.codelib.recycler.layout_managers;

import dk.a_2;

import hk.h_2;

/**
 * Requests a new layout when stretching is switched on or off.
 */
public final class StretchingEnabledObserver extends a_2 {

    public final StretchLinearLayoutManager layoutManager;

    public StretchingEnabledObserver( Object initialValue, Object initialValue2, StretchLinearLayoutManager layoutManager ) {
        super( initialValue2 );
        this.layoutManager = layoutManager;
    }

    @Override // dk.a_2
    public void c( h_2 property, Object oldValue, Object newValue ) {
        boolean booleanValue = ( ( Boolean ) newValue ).booleanValue();
        if ( ( ( ( Boolean ) oldValue ).booleanValue() != booleanValue ) ) {
            // A real change must relayout so the last item is restored or moved.
            this.layoutManager.x0();
        }
    }
}
