/*
 * Saves and restores the two @State fields of StopsListFragment, recyclerLayoutState and
 * shouldScrollToTop, to and from a Bundle through one shared InjectionHelper. Each field is stored
 * under a key equal to its field name.
 */
package hu.torsalor.menetrend.ui.main.stops.list;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class StopsListFragment$$StateSaver<T extends StopsListFragment> extends Injector.Object<T> {
    private static final InjectionHelper HELPER;
    private static final HashMap<String, Bundler<?>> BUNDLERS;

    @Override
    public void restore(T t, Bundle bundle) {
        t.recyclerLayoutState = StopsListFragment$$StateSaver.HELPER.getParcelable(bundle, "recyclerLayoutState");
        t.shouldScrollToTop = StopsListFragment$$StateSaver.HELPER.getBoolean(bundle, "shouldScrollToTop");
    }

    @Override
    public void save(T t, Bundle bundle) {
        StopsListFragment$$StateSaver.HELPER.putParcelable(bundle, "recyclerLayoutState", t.recyclerLayoutState);
        StopsListFragment$$StateSaver.HELPER.putBoolean(bundle, "shouldScrollToTop", t.shouldScrollToTop);
    }

    static {
        // The bundler map stays empty, so no field uses a custom Bundler. It is assigned before
        // HELPER is built because the helper's constructor receives it.
        BUNDLERS = new HashMap<String, Bundler<?>>();
        HELPER = new InjectionHelper("hu.torsalor.menetrend.ui.main.stops.list.StopsListFragment$$StateSaver", StopsListFragment$$StateSaver.BUNDLERS);
    }
}
