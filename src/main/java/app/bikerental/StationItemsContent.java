/*
 * Draws one row of the station list for a given index. The row is a station sheet built from the
 * item at that index, with the Ready state's highlighted text and select, info and remove handlers
 * bound to that station. A themed divider follows every row except the last. The state must be
 * Ready for the casts to succeed.
 */
package app.bikerental;

import app.bikerental.BikeStationsListViewModel.BikeStationsUiState;
import app.theme.AppTheme;

import app.compose.ComposeJava;
import androidx.compose.material.MaterialTheme;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import transit.api.TripInfo;

public final class StationItemsContent extends Lambda implements Function4 {
    public final List items;
    public final BikeStationsUiState state;
    public final Function1 onSelect;
    public final Function1 onInfo;
    public final Function1 onRemove;

    public StationItemsContent(List list, BikeStationsUiState bikeStationsUiState, Function1 onSelect, Function1 onInfo, Function1 onRemove) {
        super(4);
        this.items = list;
        this.state = bikeStationsUiState;
        this.onSelect = onSelect;
        this.onInfo = onInfo;
        this.onRemove = onRemove;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        androidx.compose.foundation.lazy.LazyItemScope itemScope = (androidx.compose.foundation.lazy.LazyItemScope) obj;
        int intValue = ((Number) obj2).intValue();
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj3;
        int changed = ((Number) obj4).intValue();
        Intrinsics.checkNotNullParameter(itemScope, "$this$items");
        // Mark which inputs changed so the item can be skipped when none did
        int dirty;
        if ((changed & 14) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 112) == 0) {
            dirty |= composer.changed(intValue) ? 32 : 16;
        }
        if ((dirty & 731) != 146 || !composer.getSkipping()) {
            // The index comes from the list's item count, so it stays inside items as long as
            // items and the station count agree.
            TripInfo tripInfo = (TripInfo) this.items.get(intValue);
            // New handler objects are created on every pass that is not skipped, each bound to
            // this row's station.
            BikeshareStationSheetKt.StationSheet(tripInfo, ((BikeStationsUiState.Ready) this.state).highlightedText, new ItemSelectAction(this.onSelect, tripInfo), new ItemInfoAction(this.onInfo, tripInfo), new ItemRemoveAction(this.onRemove, tripInfo), composer, 8);
            // The divider check uses the state's station count. For example, with 5 stations rows
            // 0 to 3 get a divider and row 4 does not; StationListContent passes that same list as
            // items.
            if (intValue < ((BikeStationsUiState.Ready) this.state).stations.size() - 1) {
                ComposeJava.divider(null, AppTheme.currentColors(MaterialTheme.INSTANCE, composer).divider, 0.0f, 0.0f, composer, 0, 13);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
