package eu.oblalix.codelib.recycler.layout_managers;

import dk.a_2;

import hk.h_2;

/**
 * Requests a new layout when the stretch-last-item choice changes.
 */
public final class ShouldStretchLastItemObserver extends a_2 {

    public final StretchLinearLayoutManager layoutManager;

    public ShouldStretchLastItemObserver( Object initialValue, Object initialValue2, StretchLinearLayoutManager layoutManager ) {
        super( initialValue2 );
        this.layoutManager = layoutManager;
    }

    @Override // dk.a_2
    public void c( h_2 property, Object oldValue, Object newValue ) {
        boolean booleanValue = ( ( Boolean ) newValue ).booleanValue();
        if ( ( ( ( Boolean ) oldValue ).booleanValue() != booleanValue ) ) {
            // Switching between stretching and pinning needs a fresh layout pass.
            this.layoutManager.x0();
        }
    }
}
