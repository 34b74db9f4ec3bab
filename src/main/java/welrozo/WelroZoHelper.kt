/*
 * Stores the user's selected route badges and an all-routes switch in a DataStore, exposes both as
 * deduplicated flows, and sends the chosen topics to a server. The toggle methods act only for
 * subscribers. Each edit bumps changeVersion and then calls syncTopicSubscriptions, which compares
 * that against syncVersion and the premium flag saved at the last successful sync. The bookkeeping
 * is written only after the server call succeeds, so a failed call leaves the sync pending.
 */
package welrozo

import android.content.Context
import androidx.datastore.dataStore
import api.FavoriteWatcherApi
import billing.AppEdition
import billing.BillingManager
import retrofit2.HttpException
import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.api.requests.WelroZoSubscriptionsRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import app.routes.model.RouteBadge
import java.io.IOException

object WelroZoHelper {
    /**
     * DataStore backed by favorite_watcher.pb; both flows and every method reach it through the
     * App instance, so they share this one store.
     */
    val Context.settingsDataStore by dataStore(
        fileName = "favorite_watcher.pb",
        serializer = ProtoSerializer.INSTANCE
    )

    /**
     * Emits only when the mapped list differs by equals from the previous one, so writes that
     * touch only sync bookkeeping emit nothing here.
     */
    val routesFlow = App.getInstance().settingsDataStore.data
        .map {
            it.selectedRoutesList.map {
                RouteData(
                    it.id,
                    it.name,
                    it.description,
                    it.textColor,
                    it.badgeColor
                )
            }
        }
        .distinctUntilChanged()


    /**
     * Emits the all-routes switch, again skipping writes that leave it unchanged.
     */
    val enabledFlow = App.getInstance().settingsDataStore.data
        .map { it.allRoutesSelected }
        .distinctUntilChanged()

    suspend fun syncTopicSubscriptions() {
        val settingsDataStore = App.getInstance().settingsDataStore
        val settings = settingsDataStore.data.first()
        val isPremium = BillingManager.licenseState.isAtLeast(AppEdition.SUBSCRIBER)

        // Szinkronizálni kell, ha az utolsó szinkron óta változtak a beállítások,
        // vagy azóta váltottunk free<->premium között
        val mustSyncServer = settings.syncVersion < settings.changeVersion ||
                settings.wasPurchasedDuringSync != isPremium
        if (!mustSyncServer) return

        // Non-subscribers send an empty list, and the all-routes switch sends the single entry
        // "all" instead of individual ids.
        val selectedFavId = if (!isPremium) listOf<String>()
        else if (settings.allRoutesSelected) listOf("all")
        else settings.selectedRoutesList.map { it.id }

        // Throws if no device_id was stored; this sits outside the try, so the error propagates.
        val deviceId = App.getInstance().preferences.getString("device_id", null)!!
        try {
            FavoriteWatcherApi.client().subscribe(WelroZoSubscriptionsRequest(deviceId, selectedFavId))

            settingsDataStore.updateData { current ->
                current.toBuilder().apply {
                    // Saves the changeVersion read before the request. If a toggle moves it from 5
                    // to 6 meanwhile, syncVersion becomes 5, which is less than 6, so the next
                    // call syncs again.
                    syncVersion = settings.changeVersion
                    wasPurchasedDuringSync = isPremium
                }.build()
            }
        } catch (e: Exception) {
            // HTTP, IO and JSON errors are swallowed with versions untouched, so a later call
            // retries; anything else, including coroutine cancellation, is rethrown.
            if (e is HttpException || e is JsonDataException || e is JsonEncodingException || e is IOException)
            else throw e
        }
    }

    // Runs syncTopicSubscriptions in the given scope without waiting for it
    fun syncTopicSubscriptionsAsync(scope: CoroutineScope) {
        scope.launch {
            syncTopicSubscriptions()
        }
    }

    suspend fun toggleAllRoutes() {
        if (!BillingManager.licenseState.isAtLeast(AppEdition.SUBSCRIBER))
            return

        val settingsDataStore = App.getInstance().settingsDataStore
        settingsDataStore.updateData { settings ->
            settings.toBuilder().apply {
                allRoutesSelected = !settings.allRoutesSelected
                // Any increment makes changeVersion exceed syncVersion, which forces the following
                // sync.
                changeVersion += 1
            }.build()
        }

        syncTopicSubscriptions()
    }

    suspend fun toggleRoute(route: RouteData) {
        if (!BillingManager.licenseState.isAtLeast(AppEdition.SUBSCRIBER))
            return

        val settingsDataStore = App.getInstance().settingsDataStore
        settingsDataStore.updateData { settings ->
            val routes = settings.selectedRoutesList.toMutableList()
            // Removes every entry with this id, otherwise appends one, storing a null description
            // as an empty string.
            if (routes.any { it.id == route.id }) routes.removeAll { it.id == route.id }
            else {
                routes.add(
                    RouteBadge.newBuilder()
                        .setId(route.id).setName(route.name).setDescription(route.description ?: "")
                        .setTextColor(route.textColor).setBadgeColor(route.badgeColor)
                        .build()
                )
            }

            settings.toBuilder().apply {
                // Clears the repeated field before adding the edited copy, so no entries are
                // duplicated.
                clearSelectedRoutes()
                addAllSelectedRoutes(routes)
                changeVersion += 1
            }.build()
        }

        // Runs only after updateData has finished, so the sync reads the new changeVersion.
        syncTopicSubscriptions()
    }
}
