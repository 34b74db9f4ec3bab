/*
 * Builds an UpdateStatus snapshot that holds one database row per visible region, map rows when
 * the platform supports maps, and a header state, then publishes it through LiveData. A local
 * broadcast of a state change rebuilds the whole snapshot, while a finished broadcast publishes
 * its result wrapped in a ValueHolder. The constructor publishes the first snapshot, registers the
 * receiver for both actions and then starts UpdateService in check-only mode; onCleared
 * unregisters the receiver. Because MutableLiveData.setValue is called from the constructor and
 * from the receiver, both need to run on the main thread.
 */
package app.packages2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import hu.torsalor.menetrend.App;
import hu.torsalor.menetrend.api.entities.TransitFileInfo;
import hu.torsalor.menetrend.config.entities.data.Region;
import hu.torsalor.menetrend.helpers.platform.CompatibilityUtils;
import hu.torsalor.menetrend.helpers.transit.ContentManager;
import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.updates.UpdateService;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import holder.ValueHolder;
import app.packages.PackageInfo2;
import app.packages.PackageSelector;
import app.packages.UpdatePlan;
import packages.PackageSize;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import place.history.SettingsStore;
import updatestate.UpdateResult;
import updatestate.UpdateStateData;

public final class UpdateStatusViewModel extends ViewModel {
    /**
     * Starts as false and is exposed read-only as loading; resolveStatus reads it to decide
     * whether the Installed state carries version details.
     */
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(Boolean.valueOf(false));
    public final LiveData<Boolean> loading;
    public final LiveData<UpdateStatus> state;
    public final MutableLiveData<UpdateStatus> stateData;
    public final LiveData<ValueHolder<PackageRow>> updateEvents;
    public final MutableLiveData<ValueHolder<PackageRow>> updateEventsData;
    public final LiveData<ValueHolder<UpdateResult>> finished;
    public final MutableLiveData<ValueHolder<UpdateResult>> finishedData;
    /**
     * One receiver serves both actions; a null or unknown action is ignored.
     */
    public final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override // android.content.BroadcastReceiver
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            String action = intent.getAction();
            if (action != null) {
                int hashCode = action.hashCode();
                // String switch in hash form: the hash picks the branch and equals confirms the
                // action, so a hash collision alone cannot trigger a branch.
                if (hashCode != 2094178757) {
                    if (hashCode != -35304621) {
                        return;
                    }
                    if (action.equals("hu.torsalor.menetrend.UPDATE_STATE_CHANGED")) {
                        final UpdateStatusViewModel viewModel = UpdateStatusViewModel.this;
                        // A state change rebuilds every row and the header from ContentManager and
                        // UpdateService rather than patching the previous snapshot.
                        viewModel.stateData.setValue(viewModel.buildState());
                        return;
                    }
                    return;
                }
                if (action.equals("hu.torsalor.menetrend.UPDATE_FINISHED")) {
                    final UpdateStatusViewModel viewModel = UpdateStatusViewModel.this;
                    Parcelable parcelableExtra = intent.getParcelableExtra("result");
                    // The result extra is required; if it is missing, checkNotNull throws
                    // NullPointerException inside onReceive.
                    Intrinsics.checkNotNull(parcelableExtra);
                    final UpdateResult result = (UpdateResult) parcelableExtra;
                    viewModel.finishedData.setValue(new ValueHolder<>(result));
                }
            }
        }
    };

    /**
     * Chooses one state for a row's selectors in this order: Updating if any selector is being
     * updated; then, if every package has an installed version, UpdateAvailable or Installed
     * depending on the plan size; otherwise Available or Idle by the same test.
     */
    public final PackageRow.PackageState2 resolveStatus(final List<PackageSelector> list) {
        PackageRow.PackageState2 updateAvailable;
        Boolean value = this.loadingState.getValue();
        boolean detailed = value == null ? Boolean.FALSE : value;
        List<PackageInfo2> packages = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(list, 10));
        for (final PackageSelector selector : list) {
            PackageInfo2 packageInfo = ContentManager.INSTANCE.findPackage(selector.regionId, selector.relativePath);
            // Each selector must resolve to a package; a missing one throws NullPointerException
            // here.
            Intrinsics.checkNotNull(packageInfo);
            packages.add(packageInfo);
        }
        final UpdatePlan plan = ContentManager.INSTANCE.estimateUpdatePlan(list);
        boolean allInstalled = true;
        if (!list.isEmpty()) {
            Iterator<PackageSelector> iterator = list.iterator();
            while (iterator.hasNext()) {
                if (ContentManager.INSTANCE.isPackageBeingUpdated(iterator.next())) {
                    // Progress is read for the list's first selector whatever selector matched,
                    // and a null progress is reported as -1.
                    Integer progress = ContentManager.INSTANCE.getPackageUpdateProgress((PackageSelector) kotlin.collections.CollectionsKt.first(list));
                    if (progress == null) {
                        progress = -1;
                    }
                    return new PackageRow.PackageState2.Updating(progress);
                }
            }
        }
        if (!packages.isEmpty()) {
            Iterator<PackageInfo2> iterator2 = packages.iterator();
            while (iterator2.hasNext()) {
                if (!iterator2.next().hasInstalledVersion()) {
                    allInstalled = false;
                    break;
                }
            }
        }
        if (allInstalled) {
            Iterator<PackageInfo2> iterator3 = packages.iterator();
            int totalSize = 0;
            while (iterator3.hasNext()) {
                // Every package is known to have an installed version here, so the non-null checks
                // on size and lastUpdate enforce that those fields are filled too.
                PackageSize fileInfo = iterator3.next().installedVersion;
                Intrinsics.checkNotNull(fileInfo);
                totalSize += fileInfo.getSize();
            }
            List<Date> dates = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(packages, 10));
            Iterator<PackageInfo2> iterator4 = packages.iterator();
            while (iterator4.hasNext()) {
                Date updatedAt = iterator4.next().lastUpdate;
                Intrinsics.checkNotNull(updatedAt);
                dates.add(updatedAt);
            }
            // Keeps the latest date: each later date replaces the current one. Example: dates of
            // March and May yield May.
            Date latest = null;
            Iterator<Date> iterator = dates.iterator();
            if (iterator.hasNext()) {
                latest = iterator.next();
                while (iterator.hasNext()) {
                    Date next = iterator.next();
                    if (latest.compareTo(next) < 0) {
                        latest = next;
                    }
                }
            }

            Intrinsics.checkNotNull(latest);
            Date date = latest;
            // A non-zero plan size means something is left to download, so the row shows installed
            // size, download size and last update date.
            if (plan.getTotalSize() != 0) {
                updateAvailable = new PackageRow.PackageState2.UpdateAvailable(totalSize, plan.getTotalSize(), date);
            } else {
                // Version details are taken only while loadingState is true, and only from the
                // first package; validFrom and validUntil are read only when its installed version
                // is a TransitFileInfo, otherwise they are null.
                PackageSize lastInfo = detailed ? ((PackageInfo2) kotlin.collections.CollectionsKt.first(packages)).installedVersion : null;
                Integer version = lastInfo != null ? lastInfo.getContentVersion() : null;
                Integer schemaVersion = lastInfo instanceof TransitFileInfo ? ((TransitFileInfo) lastInfo).validFrom : null;
                Integer buildId = lastInfo instanceof TransitFileInfo ? ((TransitFileInfo) lastInfo).validUntil : null;

                updateAvailable = new PackageRow.PackageState2.Installed(totalSize, date, version, schemaVersion, buildId);
            }
        } else if (plan.getTotalSize() != 0) {
            updateAvailable = new PackageRow.PackageState2.Available(plan.getTotalSize());
        } else {
            updateAvailable = PackageRow.PackageState2.Idle.INSTANCE;
        }
        return updateAvailable;
    }

    /**
     * Regions are filtered by the testing codes from SettingsStore for both groups. A database row
     * carries one selector and its last argument is true when findCandidateRegion returns null for
     * the region; a map row carries two selectors and false.
     */
    public final UpdateStatus buildState() {
        ArrayList<PackageRow> databaseRows = new ArrayList<>();
        ArrayList<PackageRow> mapRows = new ArrayList<>();
        List<Region> supportedRegions = ContentManager.INSTANCE.getSupportedRegions();
        for (Region region : supportedRegions) {
            SettingsStore store = SettingsStore.INSTANCE;
            if (region.isVisibleTo(SettingsStore.getTestingCodes())) {
                List list = kotlin.collections.CollectionsKt.listOf(new PackageSelector(region.regionId, "databases/main.db"));
                databaseRows.add(new PackageRow(region.regionId, list, R.string.content_main_db_name, region.regionName.resolve(), resolveStatus(list), ContentManager.INSTANCE.findCandidateRegion(region.regionId) == null));
            }
        }
        // Map rows stay empty when the platform does not support maps.
        if (CompatibilityUtils.isMapsSupportedByPlatform()) {
            for (Region region2 : supportedRegions) {
                SettingsStore store2 = SettingsStore.INSTANCE;
                if (region2.isVisibleTo(SettingsStore.getTestingCodes())) {
                    List list2 = kotlin.collections.CollectionsKt.listOf(new PackageSelector[]{new PackageSelector(region2.regionId, "maps/main.map"),
                            new PackageSelector(region2.regionId, "maps/render.xml")});
                    mapRows.add(new PackageRow(region2.regionId, list2, R.string.content_map_name, region2.regionName.resolve(), resolveStatus(list2), false));
                }
            }
        }
        UpdateService.Companion companion = UpdateService.Companion;
        final UpdateStateData updateState = UpdateService.Companion.getUpdateState();
        UpdateStatus.ErrorHost errorHost;
        if (updateState.inProgress) {
            // The description is produced lazily: the function captures the update state and calls
            // describe only when a Context is supplied.
            errorHost = new UpdateStatus.ErrorHost.InProgress(updateState.progress, new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object o) {
                    Context ctx = (Context) o;
                    Intrinsics.checkNotNullParameter(ctx, "ctx");
                    return updateState.describe(ctx);
                }
            });
        } else {
            ContentManager manager = ContentManager.INSTANCE;
            if (manager.isUpdatesAvailable()) {
                Iterable packages = manager.getPackages();
                ArrayList<PackageInfo2> updatable = new ArrayList<>();
                for (Object o : packages) {
                    // Only packages with a latest version go into the estimate, so the header
                    // total covers every updatable package, not only the visible rows.
                    if (((PackageInfo2) o).hasLatestVersion()) {
                        updatable.add((PackageInfo2) o);
                    }
                }
                ArrayList<PackageSelector> selectors = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(updatable, 10));
                for (PackageInfo2 packageInfo : updatable) {
                    selectors.add(packageInfo.key);
                }
                UpdatePlan plan = ContentManager.INSTANCE.estimateUpdatePlan(selectors);
                errorHost = new UpdateStatus.ErrorHost.UpdatesAvailable(plan.getTotalSize());
            } else {
                // Date takes the last check time as milliseconds since the epoch.
                errorHost = new UpdateStatus.ErrorHost.LastChecked(new Date(manager.getLastCheckTime()));
            }
        }
        return new UpdateStatus(errorHost, databaseRows, mapRows);
    }

    public final void startUpdateCheck() {
        // manual is false and check_only is true; ContextCompat.startForegroundService uses
        // startForegroundService on Android 8.0 and later and startService before it.
        Intent intent = new Intent(App.getInstance(), UpdateService.class);
        intent.putExtra("manual", false);
        intent.putExtra("check_only", true);
        androidx.core.content.ContextCompat.startForegroundService(App.getInstance(), intent);
    }

    public UpdateStatusViewModel() {
        // Each read-only LiveData field is the same object as its mutable counterpart, so values
        // set on the mutable one reach observers of the public one.
        LiveData<Boolean> loadingState = this.loadingState;
        this.loading = loadingState;
        MutableLiveData<UpdateStatus> stateValue = new MutableLiveData<>();
        this.stateData = stateValue;
        this.state = stateValue;
        this.updateEventsData = new MutableLiveData<>();
        final LiveData<ValueHolder<PackageRow>> updateEvents = updateEventsData;
        this.updateEvents = updateEvents;
        this.finishedData = new MutableLiveData<>();
        final LiveData<ValueHolder<UpdateResult>> finished = finishedData;
        this.finished = finished;

        // The first snapshot is set before the receiver exists, so observers always start with a
        // state.
        this.stateData.setValue(buildState());
        // The same receiver is registered under two filters; the single unregisterReceiver in
        // onCleared removes both registrations.
        LocalBroadcastManager.getInstance(App.getInstance()).registerReceiver(stateReceiver, new IntentFilter("hu.torsalor.menetrend.UPDATE_STATE_CHANGED"));
        LocalBroadcastManager.getInstance(App.getInstance()).registerReceiver(stateReceiver, new IntentFilter("hu.torsalor.menetrend.UPDATE_FINISHED"));
        // The check starts after registration, so broadcasts it sends reach the receiver.
        startUpdateCheck();
    }

    @Override
    public void onCleared() {
        LocalBroadcastManager.getInstance(App.getInstance()).unregisterReceiver(stateReceiver);
    }
}
