package eu.oblalix.codelib.recycler.layout_managers;

import dk.a_2;

import hk.h_2;

/**
 * Marks the grid for recalculation when the scrollbar padding really changes.
 */
public final class ScrollBarPaddingObserver extends a_2 {

    public final AutoFitGridLayoutManager layoutManager;

    public ScrollBarPaddingObserver( Object initialValue, Object initialValue2, AutoFitGridLayoutManager layoutManager ) {
        super( initialValue2 );
        this.layoutManager = layoutManager;
    }

    @Override // dk.a_2
    public void c( h_2 property, Object oldValue, Object newValue ) {
        int i = ( ( Number ) newValue ).intValue();
        // A changed padding alters the available space and so the column count.
        if ( ( ( (Number ) oldValue ).intValue() != i ) ) {
            this.layoutManager.needsRecalc = true;
        }
    }
}
