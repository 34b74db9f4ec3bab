/*
 * Each instance serves one source, chosen by kind; any other kind ignores the value.
 */
package favorites

import androidx.lifecycle.Observer
import app.favorites2.FavoritesMigrationData

/**
 * Observes the view model's options for the fragment: kind 0 the relative-times option (the
 * favourite rows show their times again), kind 1 the migration offer (shown in its row, or the
 * row hidden).
 */
class FavoritesOptionObserver(private val fragment: FavoritesFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            // The value itself is ignored; the section is notified with the times payload.
            0 -> fragment.adapter.favoritesSection.notifyChanged("PAYLOAD_UPDATE_TIMES")
            1 -> {
                val offer = value as FavoritesMigrationData?
                if (offer != null) fragment.adapter.migrationSink.set(offer) else fragment.adapter.migrationSink.clear()
                // Runs after the sink is updated, so it sees the new offer or its absence.
                fragment.refreshViewState()
            }
        }
    }
}
