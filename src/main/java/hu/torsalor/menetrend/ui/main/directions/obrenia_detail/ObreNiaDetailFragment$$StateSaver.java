/*
 * Copies the fragment's selected preset id and its two camera flags into and out of a Bundle,
 * keyed by their field names, so they survive fragment recreation; save and restore must use the
 * same keys.
 */
package hu.torsalor.menetrend.ui.main.directions.obrenia_detail;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class ObreNiaDetailFragment$$StateSaver<T extends ObreNiaDetailFragment> extends Injector.Object<T> {

    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER =
            new InjectionHelper("hu.torsalor.menetrend.ui.main.directions.obrenia_detail.ObreNiaDetailFragment$$StateSaver", BUNDLERS);

    /**
     * Runs from StateSaver.restoreInstanceState in the fragment's onCreate, before onCreateView
     * reads these values.
     */
    @Override public void restore(T target, Bundle state) {
        target.currentPresetId = HELPER.getInt(state, "currentPresetId");
        target.initialMove = HELPER.getBoolean(state, "initialMove");
        target.needMoveAndZoom = HELPER.getBoolean(state, "needMoveAndZoom");
    }

    @Override public void save(T target, Bundle state) {
        HELPER.putInt(state, "currentPresetId", target.currentPresetId);
        HELPER.putBoolean(state, "initialMove", target.initialMove);
        HELPER.putBoolean(state, "needMoveAndZoom", target.needMoveAndZoom);
    }

}
