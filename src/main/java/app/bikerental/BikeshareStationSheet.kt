/*
 * Builds the Compose screen for a list of bikeshare stations. BikeStationsBody picks one of three
 * layouts from the UI state. In the ready state each station becomes a StationSheet row inside a
 * pull-to-refresh list, and the row's three actions are forwarded to the body's callbacks with
 * that station bound. A row shows an operator icon, the name, the operator label and availability
 * text, plus two classic Android views for distance and direction that read the shared current
 * location and compass heading each time they update. Tapping a row opens a dropdown whose items
 * close the menu before invoking their callback, and WarningText is a standalone alert box.
 */
package app.bikerental

import android.util.TypedValue

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView

import androidx.core.os.ConfigurationCompat

import app.bikerental.BikeStationsListViewModel.BikeStationsUiState

import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState

import hu.torsalor.menetrend.helpers.platform.CompatibilityUtils
import hu.torsalor.menetrend.helpers.transit.TripMessages.getTransitErrorMessage as getErrorString
import hu.torsalor.menetrend.szeged.R

import wl.PlaceDefaults.location as CurrentLocation
import location.DeviceCompass

import transit.api.TripInfo as BikeStationUi

import app.theme.AppTheme
import app.theme.appColors

import transit.impl.vegas.Native

import widget.CompassView2 as DirectionArrowView
import widget.DistanceTextView

// A bikeshare station row; tapping it opens a menu with the map and trip planning actions.
@Composable
fun StationSheet(
    station: BikeStationUi,
    query: String?,
    onShowOnMapClick: () -> Unit,
    onPlanFromHereClick: () -> Unit,
    onPlanToHereClick: () -> Unit,
) {
    // A missing name becomes an empty string, so the highlighting loop and the uppercase menu
    // title below still get a non-null value to work on.
    val name = station.name.orEmpty()
    // Marks every occurrence of the query in the station name.
    val title = if (!query.isNullOrEmpty()) {
        val highlight = MaterialTheme.appColors.highlight
        buildAnnotatedString {
            append(name)
            // The loop searches from the end of the previous match, so matches never overlap. For
            // example, if the search returns 2 for a three-character query, the span covers 2
            // until 5 (end exclusive) and the next search starts at 5. It stops once the search
            // returns -1.
            var index = 0
            while (index != -1) {
                index = Native.INSTANCE.accentedIndexOf(name, query, index)
                if (index != -1) {
                    addStyle(SpanStyle(background = highlight), index, query.length + index)
                    index = query.length + index
                }
            }
        }
    } else {
        AnnotatedString(name)
    }
    val operatorName = stringResource(
        when (station.shortName) {
            "molbubi" -> R.string.bikeshare_operator_bkk
            "unibike" -> R.string.bikeshare_operator_unibike
            "pecsike" -> R.string.bikeshare_operator_pecsike
            else -> R.string.bikeshare_operator_generic
        }
    )
    // Three cases are checked in order. isRealtime wins and shows only the closed text. Otherwise
    // isAccessible picks the single-number format, and any other station uses the two-number
    // format. Null counts become 0, so routeCount 3 with a null sequence formats as 3 and 0.
    val availability = if (station.isRealtime) {
        stringResource(R.string.bikeshare_availability_closed)
    } else if (station.isAccessible) {
        stringResource(
            R.string.bikeshare_availability_count_unlimited_alt_fmt,
            station.routeCount ?: 0,
        )
    } else {
        stringResource(
            R.string.bikeshare_availability_count_alt_fmt,
            station.routeCount ?: 0,
            station.sequence ?: 0,
        )
    }
    // Keyed by station.id, so when this composable is shown for a different station the menu
    // starts closed and does not carry over the previous row's open state.
    var menuExpanded by remember(station.id) { mutableStateOf(false) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { menuExpanded = true }
            .padding(horizontal = 8.dp, vertical = 8.dp)
    ) {
        // The same station.isRealtime flag that picks the closed availability text also picks the
        // closed icon variant here, so the text and the icon always agree.
        val brand = station.shortName
        val closed = station.isRealtime
        // Operator icon, greyed out variant when the station is closed.
        val iconRes = when (brand) {
            "donkey" -> if (closed) R.drawable.ic_bikerental_donkey_closed_24dp else R.drawable.ic_bikerental_donkey_24dp
            "pecsike" -> if (closed) R.drawable.ic_bikerental_pecsike_closed_24dp else R.drawable.ic_bikerental_pecsike_24dp
            "unibike" -> if (closed) R.drawable.ic_bikerental_unibike_closed_24dp else R.drawable.ic_bikerental_unibike_24dp
            "molbubi" -> if (closed) R.drawable.ic_bikerental_molbubi_closed_24dp else R.drawable.ic_bikerental_molbubi_24dp
            else -> if (closed) R.drawable.ic_bikerental_generic_closed_24dp else R.drawable.ic_bikerental_generic_24dp
        }
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.padding(8.dp).align(Alignment.CenterVertically),
        )
        // The weight makes this column take all width left over after the icon and the distance
        // column, which keeps the distance and arrow at the row's end.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
            Text(
                text = title,
                color = MaterialTheme.appColors.textPrimary,
                fontSize = 14.sp,
                letterSpacing = 0.sp,
            )
            Text(
                text = operatorName,
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 12.sp,
                letterSpacing = 0.sp,
            )
            Text(
                text = availability,
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 14.sp,
                letterSpacing = 0.sp,
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            // The color is converted to an ARGB int once per composition, but the factory below
            // applies it only when the view is first created.
            val textColor = MaterialTheme.appColors.textSecondary.toArgb()
            // Distance from the current location to the station.
            AndroidView(
                factory = { context ->
                    DistanceTextView(context).apply {
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0F)
                        setTextColor(textColor)
                    }
                },
                update = { it.setLocations(CurrentLocation, station) },
            )
            // Arrow pointing towards the station, following the device heading.
            AndroidView(
                factory = { context -> DirectionArrowView(context) },
                modifier = Modifier.offset(y = 3.dp).size(16.dp),
                update = { it.setLocations(CurrentLocation, station, DeviceCompass.heading) },
            )
        }
        DropdownMenu(
            expanded = menuExpanded,
            onDismissRequest = { menuExpanded = false },
        ) {
            // The first locale of the current configuration drives the uppercase conversion, so
            // the title follows that language's casing rules.
            val locale = ConfigurationCompat.getLocales(LocalConfiguration.current).get(0)
            Text(
                text = name.uppercase(locale!!),
                modifier = Modifier.padding(start = 24.dp, top = 4.dp, end = 24.dp, bottom = 4.dp),
                color = MaterialTheme.appColors.textSecondary,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
                letterSpacing = 0.5.sp,
            )
            // The map action appears only when the platform reports map support. The two trip
            // planning actions are always listed.
            if (CompatibilityUtils.isMapsSupportedByPlatform()) {
                DropdownMenuItem(onClick = {
                    menuExpanded = false
                    onShowOnMapClick()
                }) {
                    Text(stringResource(R.string.show_on_map))
                }
            }
            // Like every item here, this one sets menuExpanded to false before calling out, so the
            // menu is already closed whatever the callback does next.
            DropdownMenuItem(onClick = {
                menuExpanded = false
                onPlanFromHereClick()
            }) {
                Text(stringResource(R.string.plan_from_here))
            }
            DropdownMenuItem(onClick = {
                menuExpanded = false
                onPlanToHereClick()
            }) {
                Text(stringResource(R.string.plan_to_here))
            }
        }
    }
}

// Opens or closes a station's menu (the menu items close it before they act).
fun setExpanded(expanded: MutableState<Boolean>, value: Boolean) {
    expanded.value = value
}

// A bordered box with an alert icon and the given message.
@Composable
fun WarningText(text: String) {
    // One shape is shared by clip, border and background, so all three round the same corners.
    val shape = RoundedCornerShape(8.dp)
    // Modifier order matters here. The padding comes first, so the 12dp gap sits outside the
    // border. Clipping before the background keeps the fill inside the rounded corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
            .clip(shape)
            .border(1.dp, MaterialTheme.appColors.warning, shape)
            .background(MaterialTheme.appColors.warningBackground),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_alert_outline_24dp),
            contentDescription = null,
            modifier = Modifier.padding(12.dp),
            tint = MaterialTheme.appColors.warning,
        )
        // Start padding is zero because the icon's own 12dp padding already separates it from the
        // text.
        Text(
            text = text,
            modifier = Modifier.padding(start = 0.dp, top = 8.dp, end = 12.dp, bottom = 8.dp),
            color = MaterialTheme.appColors.warning,
            fontSize = 15.sp,
            letterSpacing = 0.sp,
        )
    }
}

// The stations body: a loading indicator, an error with a retry button, or the pull-to-refresh station list.
@Composable
fun BikeStationsBody(
    state: BikeStationsUiState,
    isRefreshing: State<Boolean>,
    onRetryClick: () -> Unit,
    onRefresh: () -> Unit,
    onShowOnMapClick: (BikeStationUi) -> Unit,
    onPlanFromHereClick: (BikeStationUi) -> Unit,
    onPlanToHereClick: (BikeStationUi) -> Unit,
) {
    AppTheme {
        // The when covers the three states handled here, and each one replaces the whole body
        // content. Idle shows only a centered spinner.
        when (state) {
            is BikeStationsUiState.Idle -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator()
                }
            }
            is BikeStationsUiState.Error -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The message is looked up from the state's error code through the
                        // context's resources. Retrying is left entirely to onRetryClick.
                        Text(
                            text = getErrorString(LocalContext.current.resources, state.errorCode),
                            modifier = Modifier.padding(16.dp),
                            color = MaterialTheme.appColors.textPrimary,
                            fontSize = 15.sp,
                            letterSpacing = 0.sp,
                            textAlign = TextAlign.Center,
                        )
                        Button(
                            onClick = { onRetryClick() },
                            colors = ButtonDefaults.buttonColors(
                                backgroundColor = MaterialTheme.appColors.buttonBackground,
                                contentColor = MaterialTheme.appColors.base.contentColor,
                            ),
                        ) {
                            Text(stringResource(R.string.retry))
                        }
                    }
                }
            }
            is BikeStationsUiState.Ready -> {
                // Reading isRefreshing.value during composition makes this body recompose when the
                // refreshing flag changes, so the indicator follows it. A pull gesture calls
                // onRefresh.
                SwipeRefresh(
                    state = rememberSwipeRefreshState(isRefreshing.value),
                    onRefresh = onRefresh,
                    indicator = { refreshState, trigger ->
                        SwipeRefreshIndicator(refreshState, trigger)
                    },
                ) {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Each row receives query = null, so names in this list are shown without
                        // highlighting. Every callback is wrapped so that it carries the row's own
                        // station.
                        items(state.stations) { station ->
                            StationSheet(
                                station = station,
                                query = null,
                                onShowOnMapClick = { onShowOnMapClick(station) },
                                onPlanFromHereClick = { onPlanFromHereClick(station) },
                                onPlanToHereClick = { onPlanToHereClick(station) },
                            )
                        }
                    }
                }
            }
        }
    }
}
