/*
 * Holds a single final reference to the detail fragment, set once when constructed.
 */
package obrenia;

import hu.torsalor.menetrend.ui.main.directions.obrenia_detail.ObreNiaDetailFragment;

public final class FragmentRef {

    public final ObreNiaDetailFragment fragment;

    public FragmentRef(ObreNiaDetailFragment obreNiaDetailFragment) {
        this.fragment = obreNiaDetailFragment;
    }
}
