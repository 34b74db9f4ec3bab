@file:JvmName("UpdateScreenKt")

package app.packages2

import android.text.format.DateUtils
import android.text.format.Formatter
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.ads2.AdSize
import app.packages.PackageSelector
import hu.torsalor.menetrend.szeged.R

/**
 * The updates screen (UpdateActivity): the header says whether an update runs, how much the
 * waiting updates weigh or when the last check was; then a row per region's timetable database
 * and offline map, each with its state and its download or remove action. The highlighted
 * package's row is marked; with technical data shown, an installed row gives its version and
 * validity. The banner shows when an ad unit is given.
 */
@Composable
fun UpdateScreen(
    state: UpdateStatus?,
    showTechnicalData: Boolean?,
    highlightedPackage: PackageSelector?,
    adSize: AdSize?,
    adUnit: String? = null,
    onNavigateUp: () -> Unit,
    onToggleTechnicalData: () -> Unit,
    onUpdateAll: () -> Unit,
    onOpenSettings: () -> Unit,
    onDownload: (PackageRow) -> Unit,
    onRemove: (PackageRow) -> Unit
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(stringResource(R.string.menu_updates)) },
                navigationIcon = { TextButton(onClick = onNavigateUp) { Text(stringResource(R.string.updates_navigate_up)) } },
                actions = {
                    TextButton(onClick = onToggleTechnicalData) { Text(stringResource(R.string.updates_technical_data)) }
                    TextButton(onClick = onOpenSettings) { Text(stringResource(R.string.updates_settings)) }
                }
            )
        }
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            if (state != null) {
                UpdateHeader(state.header, onUpdateAll)
                LazyColumn(Modifier.weight(1f)) {
                    items(state.databaseRows + state.mapRows) { row ->
                        UpdateRow(row, showTechnicalData == true,
                            highlightedPackage != null && highlightedPackage in row.selectors, onDownload, onRemove)
                    }
                }
            }
            if (adUnit != null && adSize != null) {
                AdBanner(adUnit, adSize)
            }
        }
    }
}

@Composable
private fun UpdateHeader(header: UpdateStatus.ErrorHost, onUpdateAll: () -> Unit) {
    val context = LocalContext.current
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        when (header) {
            is UpdateStatus.ErrorHost.InProgress -> {
                Text(header.describe(context))
                if (header.progress == -1) LinearProgressIndicator(Modifier.fillMaxWidth())
                else LinearProgressIndicator(header.progress / 100f, Modifier.fillMaxWidth())
            }
            is UpdateStatus.ErrorHost.UpdatesAvailable -> {
                Text(stringResource(R.string.updates_available_size, Formatter.formatShortFileSize(context, header.downloadSize.toLong())))
                Button(onClick = onUpdateAll) { Text(stringResource(R.string.updates_update_all)) }
            }
            is UpdateStatus.ErrorHost.LastChecked -> {
                val time = if (header.lastCheck.time <= 0L) stringResource(R.string.updates_never_checked)
                else DateUtils.getRelativeTimeSpanString(header.lastCheck.time).toString()
                Text(stringResource(R.string.updates_last_checked, time))
            }
        }
    }
}

@Composable
private fun UpdateRow(
    row: PackageRow,
    showTechnicalData: Boolean,
    highlighted: Boolean,
    onDownload: (PackageRow) -> Unit,
    onRemove: (PackageRow) -> Unit
) {
    val context = LocalContext.current
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(row.name, fontWeight = if (highlighted) FontWeight.Bold else null)
            Text(stringResource(row.categoryResourceId))
            when (val packageState = row.state) {
                is PackageRow.PackageState2.Idle -> Unit
                is PackageRow.PackageState2.Updating -> {
                    Text(stringResource(R.string.updates_row_updating))
                    if (packageState.progressPct < 0) LinearProgressIndicator(Modifier.fillMaxWidth())
                    else LinearProgressIndicator(packageState.progressPct / 100f, Modifier.fillMaxWidth())
                }
                is PackageRow.PackageState2.Installed -> {
                    Text(stringResource(R.string.updates_row_installed, Formatter.formatShortFileSize(context, packageState.installedSize),
                        DateUtils.formatDateTime(context, packageState.lastUpdate.time, DateUtils.FORMAT_SHOW_DATE)))
                    if (showTechnicalData) {
                        Text(stringResource(R.string.updates_row_technical_data, packageState.version?.toString() ?: "-",
                            packageState.validFrom?.toString() ?: "-", packageState.validUntil?.toString() ?: "-"))
                    }
                }
                is PackageRow.PackageState2.Available ->
                    Text(stringResource(R.string.updates_row_available, Formatter.formatShortFileSize(context, packageState.downloadSize)))
                is PackageRow.PackageState2.UpdateAvailable ->
                    Text(stringResource(R.string.updates_row_update_available, Formatter.formatShortFileSize(context, packageState.downloadSize)))
            }
        }
        when (row.state) {
            is PackageRow.PackageState2.Available, is PackageRow.PackageState2.UpdateAvailable ->
                TextButton(onClick = { onDownload(row) }) { Text(stringResource(R.string.updates_download)) }
            else -> Unit
        }
        if ((row.state is PackageRow.PackageState2.Installed || row.state is PackageRow.PackageState2.UpdateAvailable) && !row.mandatory) {
            TextButton(onClick = { onRemove(row) }) { Text(stringResource(R.string.updates_remove)) }
        }
    }
}

/** Sets a remembered flag of the screen (a menu or dialog shown), for the screen's actions. */
fun setFlagState(flag: MutableState<Boolean>, value: Boolean) {
    flag.value = value
}

/**
 * The LiveData's value as Compose state, following it while the composition's lifecycle owner is
 * there (what compose-runtime-livedata's observeAsState does; that library is not served here).
 */
@Composable
fun <T> observeAsState(liveData: LiveData<T>): State<T?> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val state = remember(liveData) { mutableStateOf(liveData.value) }
    DisposableEffect(liveData, lifecycleOwner) {
        val observer = Observer<T> { state.value = it }
        liveData.observe(lifecycleOwner, observer)
        onDispose { liveData.removeObserver(observer) }
    }
    return state
}
