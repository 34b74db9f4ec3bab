/*
 * Backdrop, PackageList and BottomActions are separate pieces that share the fixed heights below.
 * This keeps the backdrop's colour change in line with the header's bottom edge and leaves the
 * list room for the bar drawn over it. Everything arrives as parameters, an UpdateStatus and
 * callbacks; the only state kept here is the menu's open flag in BottomActions.
 */
@file:JvmName("UpdateComposables")

package app.packages2

import android.text.format.DateUtils
import android.text.format.Formatter
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ads2.AdSize
import app.packages.PackageSelector
import com.google.accompanist.insets.statusBarsPadding
import hu.torsalor.menetrend.szeged.R

// The parts of the updates screen that UpdatePanelContent lays out. The heights are those of
// UpdatePanelContent's scroll estimate: the bar 56 dp, the header 180 dp, a row 64 dp.
private val BarHeight = 56.dp
private val HeaderHeight = 180.dp
/**
 * Only a minimum (heightIn in UpdateRow): a row with a progress bar or technical data grows taller
 * than this.
 */
private val RowHeight = 64.dp

/**
 * Behind the list: the screen's surface colour stays behind the bar and the header, the rows below
 * lie on the theme's background.
 */
@Composable
fun BoxScope.Backdrop() {
    // The top padding comes before background, so only the area below status bar + 56 + 180 = 236
    // dp is painted; matchParentSize takes the enclosing Box's size without changing it.
    Box(Modifier.matchParentSize().statusBarsPadding().padding(top = BarHeight + HeaderHeight)
        .background(MaterialTheme.colors.background))
}

/**
 * The scrolling list: room for the bar, the header (the running update, the size of the waiting
 * updates with the update-all button, or the last check), the ad banner when an ad unit is given,
 * then a title and a row per region's timetable database, a title and a row per region's offline
 * map. The highlighted package's row is marked.
 */
@Composable
fun PackageList(
    status: UpdateStatus?,
    highlightedPackage: PackageSelector?,
    adSize: AdSize?,
    adUnit: String?,
    onUpdateAll: () -> Unit,
    onDownload: (PackageRow) -> Unit,
    onRemove: (PackageRow) -> Unit
) {
    // The screen draws behind the status bar, so the list starts below it just as Backdrop does,
    // keeping both offsets equal.
    Column(Modifier.fillMaxWidth().statusBarsPadding()) {
        // Empty room for the bar that BottomActions draws over the list.
        Spacer(Modifier.height(BarHeight))
        // The header's height is fixed whatever it shows, so the rows and the backdrop's edge stay
        // put as the header switches between its three forms; with no status the box stays empty
        // but keeps its 180 dp.
        Box(Modifier.fillMaxWidth().height(HeaderHeight).padding(16.dp), contentAlignment = Alignment.CenterStart) {
            if (status != null) UpdateHeader(status.header, onUpdateAll)
        }
        // The banner needs both the unit and the size; with either missing nothing is drawn and
        // the titles follow the header directly.
        if (adUnit != null && adSize != null) {
            AdBanner(adUnit, adSize)
        }
        if (status != null) {
            // Titles and rows sit on the theme background (see Backdrop), so their default content
            // colour is switched to onBackground.
            CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.onBackground) {
                SectionTitle(stringResource(R.string.updates_section_databases))
                for (row in status.databaseRows) {
                    // A row is highlighted when its selectors contain the highlighted package; a
                    // null package highlights nothing, and a package listed in several rows
                    // highlights each of them.
                    UpdateRow(row, highlightedPackage != null && highlightedPackage in row.selectors, onDownload, onRemove)
                }
                SectionTitle(stringResource(R.string.updates_section_maps))
                for (row in status.mapRows) {
                    UpdateRow(row, highlightedPackage != null && highlightedPackage in row.selectors, onDownload, onRemove)
                }
            }
        }
    }
}

/**
 * The bar over the list: navigate up, and the menu (show technical data, update settings). It
 * lifts from the list once the list is scrolled.
 */
@Composable
fun BottomActions(
    scrollState: ScrollState,
    showTechnicalData: Boolean?,
    onNavigateUp: () -> Unit,
    onToggleTechnicalData: () -> Unit,
    onOpenSettings: () -> Unit
) {
    // The menu's open flag, remembered across recompositions; the two actions below write it and
    // DropdownMenu reads it.
    val menuShown: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Keyed on the flag, so the action objects are built once and the IconButton and DropdownMenu
    // get the same instances on each recomposition.
    @Suppress("UNCHECKED_CAST")
    val showMenu = remember(menuShown) { SetTrueAction(menuShown) as () -> Unit }
    @Suppress("UNCHECKED_CAST")
    val hideMenu = remember(menuShown) { SetFalseAction(menuShown) as () -> Unit }
    // ScrollState.value is the scroll offset in pixels: at 0 the bar lies flat, and any scroll,
    // even 1 px, raises it to 4 dp.
    Surface(color = MaterialTheme.colors.primary, elevation = if (scrollState.value > 0) 4.dp else 0.dp) {
        TopAppBar(
            title = { Text(stringResource(R.string.menu_updates)) },
            modifier = Modifier.statusBarsPadding(),
            navigationIcon = {
                IconButton(onClick = onNavigateUp) {
                    Icon(painterResource(R.drawable.ic_back_white_24dp), stringResource(R.string.updates_navigate_up))
                }
            },
            actions = {
                IconButton(onClick = showMenu) {
                    MenuItemContent.overflowIcon.invoke(currentComposer, 0)
                }
                DropdownMenu(expanded = menuShown.value, onDismissRequest = hideMenu) {
                    MenuContent(menuShown, onToggleTechnicalData, 0, onOpenSettings, showTechnicalData).invoke(this, currentComposer, 0)
                }
            },
            backgroundColor = MaterialTheme.colors.primary,
            elevation = 0.dp
        )
    }
}

/**
 * Draws one of the header's three forms: progress text and bar, the waiting download size with the
 * update-all button, or the time of the last check.
 */
@Composable
private fun UpdateHeader(header: UpdateStatus.ErrorHost, onUpdateAll: () -> Unit) {
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth()) {
        when (header) {
            is UpdateStatus.ErrorHost.InProgress -> {
                Text(header.describe(context))
                // -1 gives an endless bar; other values are percent scaled to the bar's 0 to 1
                // range, so 42 fills it to 0.42.
                if (header.progress == -1) LinearProgressIndicator(Modifier.fillMaxWidth())
                else LinearProgressIndicator(header.progress / 100f, Modifier.fillMaxWidth())
            }
            is UpdateStatus.ErrorHost.UpdatesAvailable -> {
                // downloadSize is an Int byte count, widened to Long for the formatter's short
                // size text.
                Text(stringResource(R.string.updates_available_size, Formatter.formatShortFileSize(context, header.downloadSize.toLong())))
                Button(onClick = onUpdateAll) { Text(stringResource(R.string.updates_update_all)) }
            }
            is UpdateStatus.ErrorHost.LastChecked -> {
                // A time at or before the epoch (0 ms or less) counts as never checked; otherwise
                // the platform's relative text, a span from now in minutes, hours or days.
                val time = if (header.lastCheck.time <= 0L) stringResource(R.string.updates_never_checked)
                else DateUtils.getRelativeTimeSpanString(header.lastCheck.time).toString()
                Text(stringResource(R.string.updates_last_checked, time))
            }
        }
    }
}

@Composable
private fun SectionTitle(title: String) {
    Text(title, Modifier.fillMaxWidth().padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
        style = MaterialTheme.typography.subtitle2, color = MaterialTheme.colors.primary)
}

/**
 * One package's row: name (bold when highlighted), kind and state; the version and validity when
 * the view model gave them (technical data shown); download and remove buttons where they apply.
 */
@Composable
private fun UpdateRow(
    row: PackageRow,
    highlighted: Boolean,
    onDownload: (PackageRow) -> Unit,
    onRemove: (PackageRow) -> Unit
) {
    val context = LocalContext.current
    Row(Modifier.fillMaxWidth().heightIn(min = RowHeight).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(row.name, fontWeight = if (highlighted) FontWeight.Bold else null)
            Text(stringResource(row.categoryResourceId), style = MaterialTheme.typography.caption)
            when (val packageState = row.state) {
                is PackageRow.PackageState2.Idle -> Unit
                is PackageRow.PackageState2.Updating -> {
                    Text(stringResource(R.string.updates_row_updating))
                    // Any negative percent gives an endless bar here, while the header tests for
                    // -1 only; 75 fills the bar to 0.75.
                    if (packageState.progressPct < 0) LinearProgressIndicator(Modifier.fillMaxWidth())
                    else LinearProgressIndicator(packageState.progressPct / 100f, Modifier.fillMaxWidth())
                }
                is PackageRow.PackageState2.Installed -> {
                    // Shows the installed size and the day of the last update only
                    // (FORMAT_SHOW_DATE, no time of day).
                    Text(stringResource(R.string.updates_row_installed, Formatter.formatShortFileSize(context, packageState.installedSize),
                        DateUtils.formatDateTime(context, packageState.lastUpdate.time, DateUtils.FORMAT_SHOW_DATE)))
                    // A missing validFrom or validUntil is printed as "-", while version must be
                    // present for the line to appear at all.
                    if (packageState.version != null) {
                        Text(stringResource(R.string.updates_row_technical_data, packageState.version.toString(),
                            packageState.validFrom?.toString() ?: "-", packageState.validUntil?.toString() ?: "-"))
                    }
                }
                is PackageRow.PackageState2.Available ->
                    Text(stringResource(R.string.updates_row_available, Formatter.formatShortFileSize(context, packageState.downloadSize)))
                is PackageRow.PackageState2.UpdateAvailable ->
                    Text(stringResource(R.string.updates_row_update_available, Formatter.formatShortFileSize(context, packageState.downloadSize)))
            }
        }
        // Download applies to packages not installed or out of date.
        if (row.state is PackageRow.PackageState2.Available || row.state is PackageRow.PackageState2.UpdateAvailable) {
            IconButton(onClick = { onDownload(row) }) {
                MenuItemContent.updateButton.invoke(currentComposer, 0)
            }
        }
        // Remove applies to installed packages, out-of-date ones included, unless mandatory: a
        // non-mandatory UpdateAvailable row shows both buttons, a mandatory Installed row shows
        // none.
        if ((row.state is PackageRow.PackageState2.Installed || row.state is PackageRow.PackageState2.UpdateAvailable) && !row.mandatory) {
            IconButton(onClick = { onRemove(row) }) {
                MenuItemContent.deleteButton.invoke(currentComposer, 0)
            }
        }
    }
}
