/*
 * Declares the list contents for a Ready state: an optional warning item first, then one keyed
 * item per station. The warning item appears only for a non-zero warning code. So a cached list
 * shown after a failure gets a message on top, while a fresh successful load does not. Every
 * station row is drawn by StationItemsContent with the same three callbacks and is keyed by
 * station id through IndexedItemMapper and StationIdKey.
 */
package app.bikerental;

import app.bikerental.BikeStationsListViewModel.BikeStationsUiState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import transit.api.TripInfo;

public final class StationListContent extends Lambda implements Function1 {
    public final BikeStationsUiState state;
    public final Function1<TripInfo, Unit> onSelect;
    public final Function1<TripInfo, Unit> onInfo;
    public final Function1<TripInfo, Unit> onRemove;

    public StationListContent(BikeStationsUiState bikeStationsUiState, Function1<? super TripInfo, Unit> onSelect, Function1<? super TripInfo, Unit> onInfo, Function1<? super TripInfo, Unit> onRemove) {
        super(1);
        this.state = bikeStationsUiState;
        this.onSelect = (Function1<TripInfo, Unit>) onSelect;
        this.onInfo = (Function1<TripInfo, Unit>) onInfo;
        this.onRemove = (Function1<TripInfo, Unit>) onRemove;
    }

    @Override
    public final Object invoke(Object obj) {
        androidx.compose.foundation.lazy.LazyListScope listScope = (androidx.compose.foundation.lazy.LazyListScope) obj;
        Intrinsics.checkNotNullParameter(listScope, "$this$LazyColumn");
        int i = ((BikeStationsUiState.Ready) this.state).warningErrorCode;
        IndexedItemMapper indexedItemMapper = null;
        // Warning code 0 means no warning; it is the code a successful load sets.
        if (i != 0) {
            listScope.item(null, null, (kotlin.jvm.functions.Function3) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985537200, true, new ErrorMessageItem(this.state)));
        }
        List<TripInfo> list = ((BikeStationsUiState.Ready) this.state).stations;
        StationIdKey stationIdKey = StationIdKey.instance;
        Function1<TripInfo, Unit> onSelect = this.onSelect;
        Function1<TripInfo, Unit> onInfo = this.onInfo;
        Function1<TripInfo, Unit> onRemove = this.onRemove;
        int size = list.size();
        // The index-to-key mapper is built only when a key function exists; with none, the key
        // argument stays null.
        if (stationIdKey != null) {
            indexedItemMapper = new IndexedItemMapper(stationIdKey, list);
        }
        // The item count equals the station count, and the mapper turns each index into that
        // station's id. Both content lambdas are wrapped as composable lambdas with fixed keys.
        listScope.items(size, indexedItemMapper, null, (Function4) androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-985536724, true, new StationItemsContent(list, this.state, onSelect, onInfo, onRemove)));
        return Unit.INSTANCE;
    }
}
