/*
 * One class serves many unrelated jobs, chosen by the kind code and held in two untyped slots,
 * first and second. Which interface method is meaningful depends on that code: produce handles
 * settings lookups, module selection and module bindings, get handles per-thread values and
 * provider clients, and the location methods use a LocationManager held in first. Other methods
 * cover billing receivers, file locks, event-store queries and ad callbacks. Callers must only use
 * the methods that match the constructor they called, because each method casts first and second
 * to the types it expects.
 */
package app.compose.effects;

import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Criteria;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.adcore.AdRuntime;
import app.adfuture.ResultFuture;
import app.adlog.AdLogger;
import app.ads4.AdEventCallback;
import app.ads4.AdLoadError;
import app.ads4.AdResultCallback;
import app.binding.RouteStopRowBinding;
import app.billinglog.BillingLogger;
import app.encoding.StoreConfig;
import app.eventstore.EventStore;
import app.inject.ValueSource;
import app.instances.Factories;
import app.instances.InstanceFactory;
import app.layout.RootCoordinates;
import app.location.LocationUpdater;
import app.location.UpdateRequest;
import app.locationprovider.ProviderClient;
import app.locationprovider.ProviderConfig;
import app.mapui.MapCallback;
import app.measure.MeasurementSource;
import app.modules.ModuleBinding;
import app.modules.ModuleEntry;
import app.modules.ModuleQuery;
import app.modules.ModuleRegistry;
import app.modules.ModuleSource;
import app.pair.PairValue;
import app.settings.EntryMapper;
import app.settings.EntryValue;
import app.settings.SettingQuery;
import app.settings.SettingsCache;
import app.settings.SettingsObserver;
import app.settings.SettingsReader;
import app.tasks.BillingCallback;
import app.tasks.BillingReceiver;
import app.threadlocal.ThreadTable;
import app.threadlocal.ThreadTables;
import app.transport.EventContext;
import app.util2.StringSizes;

import hu.torsalor.menetrend.ui.main.schedules.list.widget.RouteGridCellView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import ui.input.PointerState;

public class TaggedHolder<T> implements
        ValueSource, EventStore.Operation, ModuleQuery, AdResultCallback,
        AdEventCallback, InstanceFactory, SettingQuery, EntryMapper, LocationUpdater {

    /**
     * Kinds 2 and 18 leave both slots null. Any other kind gets an atomic reference starting at
     * ThreadTables.EMPTY in first and a fresh lock object in second, the layout that setPerThread
     * and get with kind 0 rely on.
     */
    public TaggedHolder(int kind) {
        this.kind = kind;
        if (kind != 2 && kind != 18) {
            this.first = new AtomicReference<>(ThreadTables.EMPTY);
            this.second = new Object();
        }
    }

    /**
     * Kind 9: produce looks up the setting named by the string through this reader.
     */
    public TaggedHolder(SettingsReader reader, String string) {
        this.kind = 9;
        this.first = reader;
        this.second = string;
    }

    /**
     * Kind 10 stores the source in second and the string in first, the reverse of the other
     * two-argument constructors.
     */
    public TaggedHolder(final MeasurementSource source, String string) {
        this.kind = 10;
        this.second = source;
        this.first = string;
    }

    /**
     * Kind 3: the receiver is built with this holder, and unregisterReceiver later reads it back
     * from second.
     */
    public TaggedHolder(final Context context, final BillingCallback callback) {
        this.kind = 3;
        this.first = context;
        this.second = new BillingReceiver(this, callback);
    }

    /**
     * Kind 7 pairs a context with a string, which are the types onResult casts first and second
     * to.
     */
    public TaggedHolder(final Context context, String string) {
        this.kind = 7;
        this.first = context;
        this.second = string;
    }

    /**
     * Kind 5: apply uses the store and context to check for stored events.
     */
    public TaggedHolder(EventStore first, EventContext second) {
        this.kind = 5;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 4: get asks the first source for a context and the second for a config, then builds a
     * provider client from them.
     */
    public TaggedHolder(ValueSource first, ValueSource second) {
        this.kind = 4;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 6: onLoadFailed logs the string as the URL and completes the future.
     */
    public TaggedHolder(String first, ResultFuture second) {
        this.kind = 6;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 14: second starts as the passive provider name and requestUpdates overwrites it with
     * the provider it chooses.
     */
    public TaggedHolder(Context context) {
        this.kind = 14;
        this.second = LocationManager.PASSIVE_PROVIDER;
        this.first = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Kind 1 pairs the coordinates with a new pointer state.
     */
    public TaggedHolder(RootCoordinates first) {
        this.kind = 1;
        this.first = first;
        this.second = new PointerState();
    }

    /**
     * Kind 8: withEntry copies the binding and stores entries under the string key.
     */
    public TaggedHolder(RouteStopRowBinding binding, String string) {
        this.kind = 8;
        this.first = binding;
        this.second = string;
    }

    public TaggedHolder(FrameLayout first, TextView second) {
        this.kind = 17;
        this.first = first;
        this.second = second;
    }

    public TaggedHolder(com.mapbox.mapboxsdk.maps.x_2 first, MapCallback second) {
        this.kind = 15;
        this.first = first;
        this.second = second;
    }

    public TaggedHolder(RouteGridCellView first, RouteGridCellView second) {
        this.kind = 16;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 11: produce picks, for each listed name, the highest-version module in the registry.
     */
    public TaggedHolder(ModuleRegistry first, List second) {
        this.kind = 11;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 12: produce builds a module binding from the two factories.
     */
    public TaggedHolder(InstanceFactory first, InstanceFactory second) {
        this.kind = 12;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 13: holds an acquired file lock and its channel until unlock releases both.
     */
    public TaggedHolder(FileChannel channel, FileLock lock) {
        this.kind = 13;
        this.first = channel;
        this.second = lock;
    }

    /**
     * Dispatches on kind: 9 reads a setting, 11 builds a name-to-module map, and every other kind
     * is treated as the kind 12 binding.
     */
    @Override
    public Object produce() {
        switch (kind) {
            case 9:
                return queryGetString((SettingsReader) this.first, (String) this.second);
            case 11: {
                ModuleRegistry registry = (ModuleRegistry) this.first;
                List names = (List) this.second;
                HashMap map = new HashMap<>();
                // Requested names with no registry entry are simply absent from the returned map;
                // entries whose names are not listed are skipped.
                for (ModuleEntry entry : registry.modules.values()) {
                    String name = entry.descriptor.name;
                    if (names.contains(name)) {
                        ModuleEntry existing = (ModuleEntry) map.get(name);
                        // A missing entry counts as version -1, so the first match is always
                        // stored, and a later one replaces it only with a strictly higher version:
                        // versions 2 then 2 keep the first entry, 2 then 3 keep the second.
                        if ((existing == null ? -1 : existing.version) < entry.version) {
                            map.put(name, entry);
                        }
                    }
                }
                return map;
            }
            default:
                // The first factory is produced at once as the module source, while the second
                // factory is passed unproduced to Factories.toLazy.
                return new ModuleBinding((ModuleSource) ((InstanceFactory) this.first).produce(),
                        Factories.toLazy((InstanceFactory) this.second));
        }
    }

    /**
     * Returns a setting from a process-wide cache, querying the content provider only on a miss;
     * returns null when the setting is absent or the query yields no cursor.
     */
    private static String queryGetString(SettingsReader reader, final String key) {
        ContentResolver cr = reader.context.getContentResolver();
        Uri uri = SettingsCache.CONTENT_URI;

        String value;
        final Object token;

        // Every read and reset of the shared cache happens under the class lock.
        synchronized (SettingsCache.class) {
            // First use creates the map and a version token and registers an observer on the
            // settings URI. Later, if the invalidated flag was set, the flag is cleared, all
            // caches are emptied and a new token is issued.
            if (SettingsCache.values == null) {
                SettingsCache.invalidated.set(false);
                SettingsCache.values = new HashMap<>();
                SettingsCache.version = new Object();
                cr.registerContentObserver(SettingsCache.CONTENT_URI, true, new SettingsObserver());
            } else if (SettingsCache.invalidated.getAndSet(false)) {
                SettingsCache.values.clear();
                SettingsCache.firstDerivedCache.clear();
                SettingsCache.secondDerivedCache.clear();
                SettingsCache.thirdDerivedCache.clear();
                SettingsCache.fourthDerivedCache.clear();
                SettingsCache.version = new Object();
            }

            // The token is captured under the lock and passed to store with the fetched result, so
            // store receives the version that was current when this lookup began.
            token = SettingsCache.version;
            value = null;
            // A cached key returns at once even when its cached value is null, so a setting known
            // to be absent skips the query.
            if (SettingsCache.values.containsKey(key)) {
                String занято = SettingsCache.values.get(key);
                if (занято != null) {
                    value = занято;
                }
                return value;
            }

            int length = SettingsCache.keyArray.length;
        }

        // The query runs outside the lock, with the key passed as the only selection argument.
        Cursor result = cr.query(SettingsCache.CONTENT_URI, null, null, new String[]{key}, null);
        // A null cursor caches nothing, and the method returns null.
        if (result != null) {
            try {
                // With no row the key is cached as null; otherwise the value in column 1 is cached
                // and returned.
                if (!result.moveToFirst()) {
                    SettingsCache.store(token, key, null);
                } else {
                    String cachedValue = result.getString(1);
                    if (cachedValue != null && cachedValue.equals(null)) {
                        cachedValue = null;
                    }
                    SettingsCache.store(token, key, cachedValue);
                    if (cachedValue != null) {
                        value = cachedValue;
                    }
                }
            } finally {
                // Closing in finally releases the cursor even when storing throws.
                result.close();
            }
        }

        return value;
    }

    @Override
    public void removeIntentUpdates(final PendingIntent pendingIntent) {
        // A null intent is ignored; otherwise location updates for that intent stop on the manager
        // in first.
        if (pendingIntent != null) {
            ((LocationManager) first).removeUpdates(pendingIntent);
        }
    }

    @Override
    public void requestUpdates(UpdateRequest request, PendingIntent pendingIntent) {
        // The chosen provider is kept in second, and updates are requested at the request's
        // minimum interval with no distance threshold.
        this.second = bestProvider(request.priority);
        ((LocationManager) first).requestLocationUpdates(
                (String) second,
                request.minTimeMillis,
                /* minDistance= */ 0, // no minimum distance
                pendingIntent);
    }

    public void unregisterReceiver() {
        BillingReceiver receiver = (BillingReceiver) this.second;
        Context context = (Context) this.first;
        // Unregisters only while the receiver is marked registered and then clears the flag, so a
        // second call only logs.
        if (receiver.registered) {
            context.unregisterReceiver((BillingReceiver) receiver.owner.second);
            receiver.registered = false;
        } else {
            BillingLogger.logMessage("BillingBroadcastManager", "Receiver is not registered.");
        }
    }

    /**
     * Stores a value for the calling thread's id. An existing slot is overwritten in place;
     * otherwise a table extended with the new entry replaces the old one in the atomic reference.
     * Writers serialize on the lock object in second, while get reads the reference without
     * locking.
     */
    public void setPerThread(T value) {
        final long tid = Thread.currentThread().getId();
        synchronized (second) {
            final ThreadTable oldTable = ((AtomicReference<ThreadTable>) first).get();
            boolean done = false;
            final int index = oldTable.indexOf(tid);

            if (index >= 0) {
                oldTable.values[index] = value;
                done = true;
            }

            if (!done) {
                ((AtomicReference<ThreadTable>) first).set(oldTable.with(tid, value));
            }
        }
    }

    @Override
    public RouteStopRowBinding withEntry(EntryValue entry) {
        // Works on a copy of the binding in first, storing the entry under the key in second and
        // marking that key true in the copy's extras.
        RouteStopRowBinding binding = ((RouteStopRowBinding) first).copy();
        String key = (String) this.second;
        binding.put(key, entry);
        ((Map) binding.extras).put(key, Boolean.TRUE);
        return binding;
    }

    @Override
    public Object get() {
        // Kind 0 returns the calling thread's value, or null when that thread never stored one.
        // Every other kind builds a new provider client on each call.
        switch (kind) {
            case 0: {
                final ThreadTable table = ((AtomicReference<ThreadTable>) first).get();
                final int index = table.indexOf(Thread.currentThread().getId());
                return index < 0 ? null : table.values[index];
            }
            default: {
                Context context = (Context) ((ValueSource) first).get();
                Object config = ((ValueSource) second).get();
                return new ProviderClient(context, (ProviderConfig) config);
            }
        }
    }

    @Override
    public void onLoadFailed(final AdLoadError error) {
        // Logs the URL and error text, then completes the future with null, so waiters get a
        // result instead of an exception.
        final String url = ((String) this.first);
        final String code = error.toString();
        // Presizes the builder from both strings' lengths plus 21: 20 for the fixed prefix and 1
        // for the newline.
        int capacity = StringSizes.addLength(code, StringSizes.addLength(url, 21));
        String n1 = new StringBuilder(capacity).append("Failed to load URL: ").append(url).append("\n").append(code).toString();
        AdLogger.log(n1);
        ((ResultFuture) second).set(null);
    }

    @Override
    public void onResult(final String message) {
        com.google.android.gms.ads.internal.util.h_2 utilities = AdRuntime.instance.utilities;
        // Passes the context in first, the string in second and the message to the static helper.
        com.google.android.gms.ads.internal.util.h_2.p(((Context) this.first), ((String) this.second), message);
    }

    @Override
    public void removeListenerUpdates(final Object listener) {
        // A null listener is ignored; otherwise that listener's updates stop.
        if (listener != null) {
            ((LocationManager) first).removeUpdates((LocationListener) listener);
        }
    }

    /**
     * Power follows the priority: 0 asks for high, 1 for medium, and any other value for low. Cost
     * is allowed and only enabled providers count. When no provider matches, or for priority 3,
     * the passive provider is returned, so the result is never null.
     */
    public String bestProvider(int priority) {
        // priority 3 skips the lookup; 0 and 1 ask for fine accuracy
        String bestProvider;
        if (priority != 3) {
            LocationManager manager = (LocationManager) first;
            Criteria criteria = new Criteria();
            criteria.setAccuracy(priority != 0 && priority != 1
                    ? Criteria.ACCURACY_COARSE : Criteria.ACCURACY_FINE);
            criteria.setCostAllowed(true);
            criteria.setPowerRequirement(priority != 0
                    ? priority != 1 ? Criteria.POWER_LOW : Criteria.POWER_MEDIUM
                    : Criteria.POWER_HIGH);
            bestProvider = manager.getBestProvider(criteria, true);
        } else {
            bestProvider = null;
        }
        return bestProvider == null ? LocationManager.PASSIVE_PROVIDER : bestProvider;
    }

    @Override
    public boolean equals(Object o) {
        // Kind 2 equals any pair value while both of its own slots are null; every other kind uses
        // identity.
        switch (kind) {
            case 2:
                if (o instanceof PairValue) {
                    if (second == null && first == null) {
                        return true;
                    }
                }
                return false;
            default:
                return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        switch (kind) {
            case 2:
                // Kind 2 XORs the two slot hashes, with a null slot counting as 0.
                return (second==null?0:second.hashCode()) ^(first==null ?0:first.hashCode());
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 2:
                // Kind 2 prints second before first: with second a and first b it gives Pair{a b}.
                return new StringBuilder("Pair{").append(second).append(" ").append(first).append("}").toString();
            default:
                return super.toString();
        }
    }

    @Override
    public Object apply(final Object arg) {
        // The argument is the database handed to an event-store operation. The result is false
        // when the context has no id; otherwise it is whether at least one event row has that
        // context id.
        EventStore store = (EventStore) this.first;
        EventContext context = (EventContext) this.second;
        SQLiteDatabase database = (SQLiteDatabase) arg;
        StoreConfig config = EventStore.DEFAULT_CONFIG;
        Long contextId = store.findContextId(database, context);
        return contextId == null ? Boolean.FALSE
                : (Boolean) EventStore.withCursor(store.getDatabase()
                .rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()}),
                Cursor::moveToNext);
    }

    public void unlock() {
        // The lock is released before its channel is closed; an IO error is logged and swallowed.
        try {
            ((FileLock) second).release();
            ((FileChannel) first).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }

    /**
     * Opens the named file in the app's files directory, creating it if needed, and blocks until
     * an exclusive lock is held, then returns a kind 13 holder. On an IO error, an Error or an
     * overlapping lock, it logs, closes whatever it opened and returns null.
     */
    public static TaggedHolder tryLock(final Context context, final String lockFile) {
        FileChannel someChannel = null;
        FileLock lock = null;
        try {
            File file = new File(context.getFilesDir(), lockFile);
            someChannel = new RandomAccessFile(file, "rw").getChannel();
            lock = someChannel.lock();
            return new TaggedHolder<>(someChannel, lock);
        } catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating "
                    + "and acquiring the lock, ignoring", e);
        }
        // Cleanup ignores its own failures because null is returned either way.
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException e) {
            }
        }
        if (someChannel != null) {
            try {
                someChannel.close();
            } catch (IOException e) {
            }
        }
        return null;
    }

    /**
     * Selects the role this instance plays and never changes after construction.
     */
    public final int kind;
    public Object first;
    public Object second;
}
