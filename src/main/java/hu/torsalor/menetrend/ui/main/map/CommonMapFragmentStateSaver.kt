/*
 * Saves and restores CommonMapFragment's two @State fields, currentFollowMode and
 * savedCameraPosition, in a Bundle keyed by field name. The fragment reaches it through StateSaver
 * in onCreate and onSaveInstanceState.
 */
package hu.torsalor.menetrend.ui.main.map

import android.os.Bundle
import com.evernote.android.state.Bundler
import com.evernote.android.state.InjectionHelper
import com.evernote.android.state.Injector
import com.mapbox.mapboxsdk.camera.CameraPosition
import java.util.HashMap

class `CommonMapFragment$$StateSaver`<T : CommonMapFragment> : Injector.Object<T>() {
    override fun restore(target: T, savedInstanceState: Bundle) {
        HELPER.let { h ->
            h.getInt(savedInstanceState, "currentFollowMode").also { target.currentFollowMode = it }
            h.getParcelable<CameraPosition>(savedInstanceState, "savedCameraPosition").also { target.savedCameraPosition = it }
        }
    }

    override fun save(target: T, state: Bundle) {
        HELPER.let { h ->
            h.putInt(state, "currentFollowMode", target.currentFollowMode)
            h.putParcelable(state, "savedCameraPosition", target.savedCameraPosition)
        }
    }

    companion object {
        /**
         * No custom bundlers are registered, so the helper handles both fields on its own.
         */
        private val BUNDLERS: HashMap<String, Bundler<*>> = HashMap()
        private val HELPER = InjectionHelper("hu.torsalor.menetrend.ui.main.map.CommonMapFragment\$\$StateSaver", BUNDLERS)
    }
}
