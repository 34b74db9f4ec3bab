package eu.oblalix.codelib.recycler.layout_managers;

import dk.a_2;

import hk.h_2;

/**
 * Marks the grid for recalculation when the column width really changes.
 */
public final class ColumnWidthObserver extends a_2 {

    public final AutoFitGridLayoutManager layoutManager;

    public ColumnWidthObserver( Object initialValue, Object initialValue2, AutoFitGridLayoutManager layoutManager ) {
        super( initialValue2 );
        this.layoutManager = layoutManager;
    }

    @Override // dk.a_2
    public void c( h_2 property, Object oldValue, Object newValue ) {
        int i = ( ( Number ) newValue ).intValue();
        // Equal values are ignored so setting the same width causes no extra work.
        if ( ( ( (Number ) oldValue ).intValue() != i ) ) {
            this.layoutManager.needsRecalc = true;
        }
    }
}
