/*
 * Copies the fragment's pathViewState bundle into a parent bundle under the key "PathViewState" on
 * save, and reads it back on restore, through one shared InjectionHelper. StateSaver calls this
 * pair for the fragment's @State field.
 */
package hu.torsalor.menetrend.ui.main.directions.detail;

import android.os.Bundle;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;
import com.evernote.android.state.Injector;

import java.util.HashMap;

public class PathFragment$$StateSaver<T extends PathFragment> extends Injector.Object<T>
{
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();
    private static final InjectionHelper HELPER = new InjectionHelper("hu.torsalor.menetrend.ui.main.directions.detail.PathFragment$$StateSaver", BUNDLERS);

    @Override
    public void restore(T target, Bundle parent)
    {
        {
            Bundle data = HELPER.getBundle(parent, "PathViewState");
            target.pathViewState = data;
        }
    }

    @Override
    public void save(T target, Bundle parent)
    {
        {
            Bundle value = target.pathViewState;
            // Save and restore must use the same key string, or restore reads back nothing that
            // save wrote.
            HELPER.putBundle(parent, "PathViewState", value);
        }
    }

}
