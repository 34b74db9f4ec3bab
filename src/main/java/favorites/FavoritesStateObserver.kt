/*
 * Each instance serves one LiveData, chosen by kind; any other kind does nothing. A new folder
 * replaces the old one on both the fragment and its controller, then the list, title and options
 * menu are refreshed.
 */
package favorites

import androidx.lifecycle.Observer
import app.move.WrappedFavorites

/**
 * Observes the view model's data for the fragment: kind 0 takes a newly loaded folder
 * (dataEvent), kind 1 a change of the screen's own state (stateChanges).
 */
class FavoritesStateObserver(private val fragment: FavoritesFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // Idle and other states are ignored; only a loaded folder is taken.
                if (value !is ViewState.Success<*>) return
                val data = value.value as WrappedFavorites
                // The fragment stops observing the previous folder first, so its changes no longer
                // reach the screen. On the first load there is no previous folder.
                fragment.favoritesData?.observers?.remove(fragment)
                fragment.favoritesData = data
                // The selection's actions (delete, move, rename, colour, new folder) edit this folder.
                fragment.favoritesController.favoritesData = data
                data.observers.add(fragment)
                fragment.onFavoritesChanged()
                fragment.title()
                fragment.activity?.invalidateOptionsMenu()
            }
            1 -> {
                fragment.refreshViewState()
                fragment.activity?.invalidateOptionsMenu()
            }
        }
    }
}
