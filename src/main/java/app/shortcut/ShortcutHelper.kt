/*
 * Keeps the list of home-screen shortcuts the app can offer and publishes the user's chosen subset
 * to the launcher as dynamic shortcuts. reloadShortcuts builds the candidate list from the
 * visible, installed regions and stores it in a private field and in a state flow for observers.
 * toggleShortcut flips one id in the persisted enabled set, subject to a subscription check and
 * the launcher's limit, and then calls updateSystemShortcuts. That method joins the candidate list
 * with the stored ids, builds an intent and an icon for each match through createIcon, and
 * replaces the system's dynamic shortcuts with the result.
 */
package app.shortcut

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.AdaptiveIconDrawable
import android.os.Build

import androidx.core.content.ContextCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.datastore.dataStore

import billing.AppEdition
import billing.BillingManager

import app.config.ConfigStore
import place.history.SettingsStore

import hu.torsalor.menetrend.App
import hu.torsalor.menetrend.helpers.transit.ContentManager
import hu.torsalor.menetrend.szeged.R

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first

import kotlin.math.roundToInt

object ShortcutHelper {
    /**
     * Proto-backed DataStore that stores the enabled shortcut ids in "shortcuts.pb". Declaring it
     * once inside this singleton means only one DataStore instance exists for that file, which
     * DataStore requires.
     */
    val Context.settingsDataStore by dataStore("shortcuts.pb", ShortcutSettingsSerializer)

    /**
     * Current candidate list. toggleShortcut reads it for counting and updateSystemShortcuts reads
     * it for publishing, so a reload must replace it before either one runs.
     */
    private var shortcuts = emptyList<ShortcutItem>()
    /**
     * Starts as the empty list and then receives every list that reloadShortcuts rebuilds.
     */
    val shortcutsState = MutableStateFlow(shortcuts)

    /**
     * This runs after the property initializers above, so shortcutsState already exists when
     * reloadShortcuts writes to it on first access to this object.
     */
    init {
        reloadShortcuts()
    }

    /**
     * Builds the launcher icon for one shortcut: the plain launcher icon for MenetrendShortcut, a
     * recoloured copy of it for RegionShortcut, and a fixed mipmap per icon name for
     * AltIconShortcut.
     */
    fun createIcon(shortcut: ShortcutItem): IconCompat {
        return when (shortcut) {
            ShortcutItem.MenetrendShortcut -> {
                IconCompat.createWithResource(App.getInstance(), R.mipmap.ic_launcher)
            }
            is ShortcutItem.RegionShortcut -> {
                val backgroundTint = shortcut.color
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // On API 26 and later this assumes the launcher mipmap is an
                    // AdaptiveIconDrawable. mutate() gives a private copy, so the tint below does
                    // not spread to other users of the same resource.
                    val icon = (ContextCompat.getDrawable(
                        App.getInstance(), R.mipmap.ic_launcher
                    ) as AdaptiveIconDrawable).mutate() as AdaptiveIconDrawable

                    // The full adaptive icon square in pixels. At density 2.75 this is 108 × 2.75
                    // = 297 px, and both layers are stretched to that square.
                    val densityDp = (108 * App.getInstance().resources.displayMetrics.density).roundToInt()
                    val bitmap = Bitmap.createBitmap(densityDp, densityDp, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)

                    // Add background
                    icon.background.apply {
                        setBounds(0, 0, densityDp, densityDp)
                        if (backgroundTint != null) setTint(backgroundTint)
                    }
                    icon.background.draw(canvas)

                    // Add foreground
                    icon.foreground.apply {
                        setBounds(0, 0, densityDp, densityDp)
                    }
                    icon.foreground.draw(canvas)

                    // Marked as an adaptive bitmap so the launcher applies its own mask to the
                    // flattened background-plus-foreground image.
                    IconCompat.createWithAdaptiveBitmap(bitmap)
                } else {
                    if (backgroundTint != null) {
                        // Below API 26 a 48dp round icon is drawn instead. At density 2.0 that is
                        // 96 px.
                        val iconSizeDp = 48 * App.getInstance().resources.displayMetrics.density
                        val iconSize = iconSizeDp.roundToInt()

                        val background = ContextCompat.getDrawable(
                            App.getInstance(), R.drawable.ic_shortcuts_round_background
                        )!!
                        val foreground = ContextCompat.getDrawable(
                            App.getInstance(), R.drawable.ic_shortcuts_round_foreground
                        )!!
                        val bitmap = Bitmap.createBitmap(
                            iconSize, iconSize, Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(bitmap)
                        background.setBounds(0, 0, iconSize, iconSize)
                        foreground.setBounds(0, 0, iconSize, iconSize)
                        background.setTint(backgroundTint)
                        background.draw(canvas)
                        // The foreground is forced to white so it stays readable on the
                        // region-coloured background.
                        foreground.setTint(Color.WHITE)
                        foreground.draw(canvas)
                        IconCompat.createWithBitmap(bitmap)
                    } else {
                        IconCompat.createWithResource(
                            App.getInstance(), R.mipmap.ic_launcher
                        )
                    }
                }
            }
            is ShortcutItem.AltIconShortcut -> when (shortcut.iconName) {
                "nyiregyhaza-alt-1" -> {
                    IconCompat.createWithResource(App.getInstance(), R.mipmap.ic_nyiregyhaza_alt_1)
                }
                "miskolc-alt-1" -> {
                    IconCompat.createWithResource(App.getInstance(), R.mipmap.ic_miskolc_alt_1)
                }
                "pecs-alt-1" -> {
                    IconCompat.createWithResource(App.getInstance(), R.mipmap.ic_pecs_alt_1)
                }
                "budapest-alt-1" -> {
                    IconCompat.createWithResource(App.getInstance(), R.mipmap.ic_budapest_alt_1)
                }
                "debrecen-alt-1" -> {
                    IconCompat.createWithResource(App.getInstance(), R.mipmap.ic_debrecen_alt_1)
                }
                "kecskemet-alt-1" -> {
                    IconCompat.createWithResource(App.getInstance(), R.mipmap.ic_kecskemet_alt_1)
                }
                "szeged-alt-1" -> {
                    IconCompat.createWithResource(App.getInstance(), R.mipmap.ic_szeged_alt_1)
                }
                else -> {
                    // Icon names without their own mipmap fall back to the normal launcher icon.
                    IconCompat.createWithResource(App.getInstance(), R.mipmap.ic_launcher)
                }
            }
        }
    }

    /**
     * Launcher limit on shortcuts per activity. ShortcutManager only exists from API 25, so older
     * devices get the fixed value 5.
     */
    fun getMaxShortcutCount(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            App.getInstance()
                .getSystemService(ShortcutManager::class.java)!!
                .maxShortcutCountPerActivity
        } else {
            5
        }
    }

    // Returns false only when enabling the shortcut would exceed the launcher's limit.
    suspend fun toggleShortcut(
        shortcut: ShortcutItem
    ): Boolean {
        // Without a subscription nothing is stored or published, yet true is returned, so callers
        // see no limit error.
        if (!BillingManager.licenseState.isAtLeast(AppEdition.SUBSCRIBER)) {
            return true
        }

        var limitReached = false

        App.getInstance().settingsDataStore.updateData { existingItem ->
            var count = 0
            // Counts only stored ids that match a current candidate, so ids left behind by regions
            // no longer listed do not use up slots. addExact throws ArithmeticException instead of
            // wrapping on overflow.
            for (i in shortcuts) {
                if (existingItem.enabledShortcutsList.contains(i.id)) {
                    count = Math.addExact(count, 1)
                }
            }

            val enabledShortcuts = existingItem.enabledShortcutsList.toMutableList()
            // Enabling is refused once the count reaches the limit. With a limit of 4 and 4
            // enabled, a fifth id sets limitReached and the data is returned unchanged. Disabling
            // is never limited.
            if (shortcut.id !in enabledShortcuts) {
                if (count >= getMaxShortcutCount()) {
                    limitReached = true
                    return@updateData existingItem
                }

                enabledShortcuts.add(shortcut.id)
            } else {
                enabledShortcuts.remove(shortcut.id)
            }

            // The repeated field is cleared and refilled so the stored ids match enabledShortcuts
            // in order.
            existingItem.toBuilder()
                .clearEnabledShortcuts()
                .addAllEnabledShortcuts(enabledShortcuts)
                .build()
        }

        // limitReached is set inside the transform, and updateData has finished that transform by
        // the time it returns, so the flag is final when read here.
        if (limitReached) {
            return false
        }

        // The launcher is updated only after the stored set has changed.
        updateSystemShortcuts()
        return true
    }

    /**
     * Rebuilds the candidates: MenetrendShortcut first, then for each region that passes the
     * visibility, non-null data and installed-database checks, a RegionShortcut followed by an
     * AltIconShortcut for the listed ids. Color.parseColor throws IllegalArgumentException on an
     * unparsable iconColor, which aborts the whole rebuild.
     */
    fun reloadShortcuts() {
        val shortcuts = ArrayList<ShortcutItem>()
        shortcuts.add(ShortcutItem.MenetrendShortcut)

        ConfigStore.INSTANCE.dataConfig.regions
            .filter { it.isVisibleTo(SettingsStore.testingCodes) }
            .filter { it.data != null }
            .filter { ContentManager.isPackageInstalled(it.regionId, "databases/main.db") }
            .forEach { region ->
                shortcuts.add(
                    ShortcutItem.RegionShortcut(
                        regionId = region.regionId,
                        title = region.regionName.resolve(),
                        color = Color.parseColor(region.iconColor)
                    )
                )

                // Each listed region id gets one extra entry whose icon name matches a case in
                // createIcon. A name added here without a matching case there falls back to the
                // launcher icon, and other region ids get no extra entry.
                when (region.regionId) {
                    "szeged" -> {
                        shortcuts.add(
                            ShortcutItem.AltIconShortcut(
                                region.regionId,
                                region.regionName.resolve(),
                                "szeged-alt-1"
                            )
                        )
                    }
                    "miskolc" -> {
                        shortcuts.add(
                            ShortcutItem.AltIconShortcut(
                                region.regionId,
                                region.regionName.resolve(),
                                "miskolc-alt-1"
                            )
                        )
                    }
                    "budapest" -> {
                        shortcuts.add(
                            ShortcutItem.AltIconShortcut(
                                region.regionId,
                                region.regionName.resolve(),
                                "budapest-alt-1"
                            )
                        )
                    }
                    "pecs" -> {
                        shortcuts.add(
                            ShortcutItem.AltIconShortcut(
                                region.regionId,
                                region.regionName.resolve(),
                                "pecs-alt-1"
                            )
                        )
                    }
                    "debrecen" -> {
                        shortcuts.add(
                            ShortcutItem.AltIconShortcut(
                                region.regionId,
                                region.regionName.resolve(),
                                "debrecen-alt-1"
                            )
                        )
                    }
                    "kecskemet" -> {
                        shortcuts.add(
                            ShortcutItem.AltIconShortcut(
                                region.regionId,
                                region.regionName.resolve(),
                                "kecskemet-alt-1"
                            )
                        )
                    }
                    "nyiregyhaza" -> {
                        shortcuts.add(
                            ShortcutItem.AltIconShortcut(
                                region.regionId,
                                region.regionName.resolve(),
                                "nyiregyhaza-alt-1"
                            )
                        )
                    }
                }
            }

        // The field is assigned before the launch below so that updateSystemShortcuts publishes
        // the new list.
        this.shortcuts = shortcuts
        this.shortcutsState.value = shortcuts

        // reloadShortcuts is not suspending, so publishing runs on GlobalScope without waiting and
        // may finish after this returns.
        GlobalScope.launch {
            updateSystemShortcuts()
        }
    }

    suspend fun updateSystemShortcuts() {
        val app = App.getInstance()
        // Takes the current stored snapshot once rather than observing later changes.
        val data = app.settingsDataStore.data.first()

        val shortcuts = mutableListOf<ShortcutInfoCompat>()
        if (BillingManager.licenseState.isAtLeast(AppEdition.SUBSCRIBER)) {
            // Candidates keep their list order, and stored ids with no matching candidate are
            // dropped. Without a subscription the list stays empty.
            this.shortcuts.filter { it.id in data.enabledShortcutsList }.forEach { shortcutItem ->
                val component =
                    ComponentName(App.getInstance().packageName, "hu.torsalor.menetrend.gui.BootstrapActivity")
                val intent = Intent(Intent.ACTION_MAIN)
                intent.component = component
                // Only region-backed items carry the suggested_region_id extra. MenetrendShortcut
                // launches the same activity with no extra.
                if (shortcutItem is ShortcutItem.RegionIdHolder) {
                    intent.putExtra(
                        "suggested_region_id",
                        shortcutItem.regionId
                    )
                }

                shortcuts.add(
                    ShortcutInfoCompat.Builder(App.getInstance(), shortcutItem.id)
                        .setShortLabel(shortcutItem.title)
                        .setActivity(component)
                        .setIntents(arrayOf(intent))
                        .setIcon(createIcon(shortcutItem))
                        .build()
                )
            }
        }

        // setDynamicShortcuts replaces all existing dynamic shortcuts, so an empty list removes
        // every one published before.
        ShortcutManagerCompat.setDynamicShortcuts(app, shortcuts)
    }
}
