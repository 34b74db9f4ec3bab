/*
 * Wraps many unrelated deferred jobs in one Runnable. Each constructor pairs a target object with
 * a fixed kind code, and run switches on that code, casts the target back to its type and does the
 * matching work. The jobs cover ad error reporting, media preparation, referrer and session
 * events, service binding, asset pack cleanup and scanning, and saving a string collection to
 * SharedPreferences. Both fields are final and set only by the constructors, so the cast in each
 * branch matches the type that was stored.
 */
package app.ads4;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;

import com.google.firebase.messaging.FirebaseMessaging;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import media.BundleArgs;

public final class TaskDispatcher implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 22 have their own cases, and 23, set only by the
     * PrefsWriter constructor, reaches the default branch.
     */
    public final int kind;
    /**
     * The object the selected branch works on. It is typed as Object so one field serves every
     * kind, and run recovers the real type with a cast.
     */
    public final Object target;

    /**
     * Kind 11 passes this context to a static call in run, which logs any Exception from that call
     * instead of throwing it.
     */
    public TaskDispatcher(Context context) {
        this.kind = 11;
        this.target = context;
    }

    // Runs the work selected by kind on target.
    @Override
    public void run() {
        // Each case returns directly, so no branch falls through into the next.
        switch (this.kind) {
            case 0:
                ((ReadyTask) this.target).execute();
                return;
            case 1:
                ((ReleaseTask) this.target).execute();
                return;
            case 2:
                // Kind 2 only casts the target and returns without further work.
                EmptyTask emptyTask = (EmptyTask) this.target;
                return;
            // Kinds 3, 6 and 7 each use the same static factory to build an error for
            // INVALID_AD_UNIT_ID and deliver it to a listener reached from the target.
            case 3:
                ((AdErrorListener) ((com.google.android.gms.internal.ads.p4_2) this.target).d.w).onAdError(androidx.appcompat.widget.o_2.m(
                        com.google.android.gms.internal.ads.q5_2.INVALID_AD_UNIT_ID, null, null));
                return;
            case 4:
                ((com.google.android.gms.internal.ads.x4_2) this.target).P7(5);
                return;
            case 5:
                // Kind 5 does not preload on this thread. It submits a new PreloadTask for the
                // same preloader to the executor returned by t.e().
                com.google.android.gms.internal.ads.z4_2 preloader = (com.google.android.gms.internal.ads.z4_2) this.target;
                preloader.t.e().execute(new preload.PreloadTask(preloader));
                return;
            case 6:
                ((com.google.android.gms.internal.ads.a5_2) this.target).d.D0(androidx.appcompat.widget.o_2.m(
                        com.google.android.gms.internal.ads.q5_2.INVALID_AD_UNIT_ID, null, null));
                return;
            case 7:
                ((com.google.android.gms.internal.ads.k5_2) this.target).d.D0(androidx.appcompat.widget.o_2.m(
                        com.google.android.gms.internal.ads.q5_2.INVALID_AD_UNIT_ID, null, null));
                return;
            case 8:
                ((com.google.android.gms.internal.ads.k5_2) ((WrappedHolder) this.target).wrapped).d.l();
                return;
            case 9:
                ((PlatformTask) this.target).execute();
                return;
            case 10:
                // The check and set of running happen under the lock, so two dispatchers for the
                // same job cannot both enter process. The second one returns at once instead of
                // waiting.
                synchronized (((BackgroundJob) this.target).lock) {
                    if (((BackgroundJob) this.target).running) {
                        return;
                    }
                    ((BackgroundJob) this.target).running = true;
                }
                // Any Exception from process is logged with code 2023 and not propagated, so the
                // flag below is still cleared.
                try {
                    BackgroundJob.process((BackgroundJob) this.target);
                } catch (Exception e10) {
                    ((BackgroundJob) this.target).logger.b(2023, -1L, e10);
                }
                // Clearing running under the same lock lets a later dispatcher for this job start
                // a new pass.
                BackgroundJob backgroundJob = (BackgroundJob) this.target;
                synchronized (backgroundJob.lock) {
                    backgroundJob.running = false;
                }
                return;
            case 11:
                try {
                    // Failures are logged with code 2019 and swallowed, so the executing thread
                    // never sees them.
                    com.google.android.gms.internal.ads.k7_2.R.d((Context) this.target);
                    return;
                } catch (Exception e11) {
                    com.google.android.gms.internal.ads.k7_2.T.b(2019, -1L, e11);
                    return;
                }
            case 12:
                Dispatch.dispatch(((com.google.android.gms.internal.ads.wd_2) this.target).a);
                return;
            case 13:
                ViewController viewController = (ViewController) this.target;
                Handler handler = ViewController.MAIN_HANDLER;
                viewController.refresh();
                return;
            case 14:
                PlaybackSession playbackSession = (PlaybackSession) this.target;
                // Preparation needs a session that is not released, not yet prepared, has a source
                // and has ready set. Otherwise the task does nothing, and a later run can try
                // again.
                if (!playbackSession.released && !playbackSession.prepared && playbackSession.source != null && playbackSession.ready) {
                    int size = playbackSession.renderers.size();
                    // If any renderer still lacks a track format, the task returns without changes
                    // and leaves preparation for a later run.
                    for (int i = 0; i < size; i++) {
                        if (playbackSession.renderers.valueAt(i).getTrack() == null) {
                            return;
                        }
                    }
                    StateLock stateLock = playbackSession.lock;
                    // active is cleared while holding the lock object's own monitor, before the
                    // per-track arrays are built.
                    synchronized (stateLock) {
                        stateLock.active = false;
                    }
                    SampleRenderer[] sampleRendererArr = new SampleRenderer[size];
                    playbackSession.isVideo = new boolean[size];
                    playbackSession.isEncrypted = new boolean[size];
                    playbackSession.timeline = playbackSession.source.getDurationUs();
                    // Each track gets its own single-format SampleRenderer. isVideo is true for
                    // audio as well as video MIME types, so an audio track plus a text track give
                    // isVideo [true, false] and hasTrack true. isEncrypted is only allocated here,
                    // so every entry starts false.
                    for (int i2 = 0; i2 < size; i2++) {
                        TrackFormat track = playbackSession.renderers.valueAt(i2).getTrack();
                        sampleRendererArr[i2] = new SampleRenderer(new TrackFormat[]{track});
                        String mimeType = track.mimeType;
                        boolean isMedia = BundleArgs.isAudio(mimeType) || BundleArgs.isVideo(mimeType);
                        playbackSession.isVideo[i2] = isMedia;
                        playbackSession.hasTrack |= isMedia;
                    }
                    playbackSession.tracks = new TrackArray(sampleRendererArr);
                    // prepared is set before the event and the onPrepared callback, so a
                    // dispatcher that runs again returns at the first check and does not prepare
                    // twice.
                    playbackSession.prepared = true;
                    playbackSession.eventLogger.report(new PlaybackEvent(playbackSession.timeline, playbackSession.source.getSeekMap()), null);
                    playbackSession.listener.onPrepared(playbackSession);
                    return;
                }
                return;
            case 15:
                com.google.android.gms.internal.ads.sf_2.d((com.google.android.gms.internal.ads.sf_2) this.target);
                return;
            case 16:
                measurement.ReferrerHelper referrerHelper = ((measurement.AppMeasurementHolder) this.target).referrerHelper;
                referrerHelper.app.a().i();
                // Nothing is sent unless isReady reports true. In both branches below, the stored
                // referrer is cleared and the stored time value is then reset to zero.
                if (referrerHelper.isReady()) {
                    if (referrerHelper.isCacheExpired()) {
                        // When the cache has expired, the stored referrer is dropped and a _cmpx
                        // event is logged with placeholder source and medium and _cis set to
                        // intent.
                        referrerHelper.app.t().u.b(null);
                        Bundle bundle = new Bundle();
                        bundle.putString("source", "(not set)");
                        bundle.putString("medium", "(not set)");
                        bundle.putString("_cis", "intent");
                        bundle.putLong("_cc", 1L);
                        referrerHelper.app.v().p("auto", "_cmpx", bundle);
                    } else {
                        String str = referrerHelper.app.t().u.a();
                        if (TextUtils.isEmpty(str)) {
                            referrerHelper.app.b().h.c("Cache still valid but referrer not found");
                        } else {
                            // Integer division gives whole hours, and one hour is then subtracted.
                            // For example, 7,500,000 gives 2, so min is 1 and _cc is 3,600,000. A
                            // value under 3,600,000 gives min -1 and a negative _cc.
                            long min = (referrerHelper.app.t().v.a() / 3600000) - 1;
                            Uri parse = Uri.parse(str);
                            Bundle bundle2 = new Bundle();
                            // Every query parameter of the stored URI is copied into the event
                            // bundle. The URI path is used as the event origin, and app is used
                            // when the path is null.
                            Pair pair = new Pair(parse.getPath(), bundle2);
                            for (String str2 : parse.getQueryParameterNames()) {
                                bundle2.putString(str2, parse.getQueryParameter(str2));
                            }
                            ((Bundle) pair.second).putLong("_cc", min * 3600000);
                            referrerHelper.app.v().p(pair.first == null ? "app" : (String) pair.first, "_cmp", (Bundle) pair.second);
                        }
                        referrerHelper.app.t().u.b(null);
                    }
                    referrerHelper.app.t().v.b(0L);
                    return;
                }
                return;
            case 17:
                measurement.ReferrerTracker referrerTracker = (measurement.ReferrerTracker) this.target;
                // Kind 17 promotes the pending value to current and does nothing else.
                referrerTracker.current = referrerTracker.pending;
                return;
            case 18:
                measurement.ServiceConnector serviceConnector = ((measurement.ServiceHolder) this.target).connector;
                // Throws NullPointerException when the connector has no host, before any bind is
                // attempted.
                Objects.requireNonNull((com.google.android.gms.measurement.internal.d_2) ((measurement.ServiceHolder) this.target).connector.host);
                // The ComponentName is built from the host's a value and the AppMeasurementService
                // class name, then passed to the connector's static bind helper.
                measurement.ServiceConnector.bindService(serviceConnector, new ComponentName(((com.google.android.gms.measurement.internal.d_2) serviceConnector.host).a, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            case 19:
                measurement.SessionTracker sessionTracker = (measurement.SessionTracker) this.target;
                androidx.appcompat.widget.c0_2 backgroundTask = sessionTracker.callback;
                // j is the timestamp later attached to the _ab event, and j2 is the elapsed time
                // used for the engagement interval.
                long j = sessionTracker.timestamp;
                long j2 = sessionTracker.elapsedTime;
                ((measurement.SessionState) backgroundTask.v).verifyThread();
                ((com.google.android.gms.measurement.internal.d_2) ((measurement.SessionState) backgroundTask.v).host).b().n.c("Application going to the background");
                ((com.google.android.gms.measurement.internal.d_2) ((measurement.SessionState) backgroundTask.v).host).t().q.a(true);
                Bundle bundle3 = new Bundle();
                // Engagement is computed only when the host's g.w() check returns false. Otherwise
                // the _ab event is sent with an empty bundle.
                if (!((com.google.android.gms.measurement.internal.d_2) ((measurement.SessionState) backgroundTask.v).host).g.w()) {
                    ((measurement.SessionState) backgroundTask.v).sessionClock.timeoutTask.cancel();
                    boolean engagementTracked = ((com.google.android.gms.measurement.internal.d_2) ((measurement.SessionState) backgroundTask.v).host).g.v(null, measurement.Flags.trackBackgroundEngagement);
                    if (engagementTracked) {
                        measurement.SessionClock sessionClock = ((measurement.SessionState) backgroundTask.v).sessionClock;
                        // _et is the time since the previous mark. For example, lastTime 10,000
                        // and elapsed 25,000 give _et 15,000, and lastTime becomes 25,000 for the
                        // next interval.
                        long j3 = sessionClock.lastTime;
                        sessionClock.lastTime = j2;
                        bundle3.putLong("_et", j2 - j3);
                        com.google.android.gms.measurement.internal.f_2.x(((com.google.android.gms.measurement.internal.d_2) ((measurement.SessionState) backgroundTask.v).host).x().p(true), bundle3, true);
                    }
                    ((measurement.SessionState) backgroundTask.v).sessionClock.recordEngagement(false, engagementTracked, j2);
                }
                ((com.google.android.gms.measurement.internal.d_2) ((measurement.SessionState) backgroundTask.v).host).v().q("auto", "_ab", j, bundle3);
                return;
            case 20:
                assetpacks.PackStore packStore = (assetpacks.PackStore) this.target;
                // Directories whose listFiles returns null, such as unreadable ones, are skipped
                // entirely.
                for (File directory : (ArrayList<File>) packStore.getPackDirectories()) {
                    if (directory.listFiles() != null) {
                        assetpacks.PackStore.cleanDirectory(directory);
                        long latest = assetpacks.PackStore.latestVersion(directory, false);
                        // When the newest version on disk differs from the version the provider
                        // reports, a stale.tmp marker is created in that newest version's
                        // directory. If the marker cannot be written, this is logged and cleanup
                        // continues.
                        if (packStore.versionProvider.get() != latest) {
                            File file = new File(directory, String.valueOf(latest));
                            File file2 = new File(file, "stale.tmp");
                            try {
                                file2.createNewFile();
                            } catch (IOException unused) {
                                assetpacks.PackStore.logger.warn("Could not write staleness marker.");
                            }
                        }
                        // After the marker step, every child of the pack directory is cleaned in
                        // turn.
                        File[] listFiles = directory.listFiles();
                        for (File file3 : listFiles) {
                            assetpacks.PackStore.cleanDirectory(file3);
                        }
                    }
                }
                return;
            case 21:
                assetpacks.PackScanner packScanner = (assetpacks.PackScanner) this.target;
                assetpacks.PackStateProvider states = packScanner.stateProvider.get();
                assetpacks.PackStore packStore2 = packScanner.store;
                assetpacks.AssetPack assetPack = null;
                Objects.requireNonNull(packStore2);
                // hashMap maps pack name to version, and hashMap2 maps pack name to AssetPack.
                // Only packs that have an assets subdirectory reach either map.
                HashMap<String, Long> hashMap = new HashMap<>();
                HashMap hashMap2 = new HashMap();
                // An IOException, for example from getCanonicalPath, ends the scan early, but
                // packs already found are still reported below.
                try {
                    for (File file4 : (ArrayList<File>) packStore2.getPackDirectories()) {
                        String path = packStore2.getPackPath(file4.getName());
                        if (path != null) {
                            File file5 = new File(path, "assets");
                            if (file5.isDirectory()) {
                                assetPack = new assetpacks.AssetPack(0, path, file5.getCanonicalPath());
                            } else {
                                assetpacks.PackStore.logger.warn("Failed to find assets directory: %s", file5);
                                assetPack = null;
                            }
                        } else {
                            assetPack = null;
                        }
                        // assetPack is reassigned on every path through the loop, so a pack with
                        // no path or no assets directory is never stored under the previous pack's
                        // value.
                        if (assetPack != null) {
                            hashMap2.put(file4.getName(), assetPack);
                        }
                    }
                } catch (IOException e) {
                    assetpacks.PackStore.logger.warn("Could not process directory while scanning installed packs: %s", e);
                }
                for (String str3 : (Set<String>) hashMap2.keySet()) {
                    hashMap.put(str3, packStore2.getPackVersion(str3));
                }
                // The installed versions go to the state provider, and its result calls back on an
                // executor from the provider. Success goes to a PackCallback on the same store,
                // and failure goes to the shared error logger.
                tasks.PendingResult pendingResult = states.syncInstalledPacks(hashMap);
                pendingResult.addSuccessListener(packScanner.executorProvider.get(), new assetpacks.PackCallback(packScanner.store));
                pendingResult.addFailureListener(packScanner.executorProvider.get(), assetpacks.ErrorLogger.INSTANCE);
                return;
            // Kind 22 calls through to the enclosing FirebaseMessaging instance.
            case 22:
                ((FirebaseMessaging.a_2) this.target).this$0.b.h();
                return;
            default:
                // Only kind 23 reaches this branch. Each value is followed by the separator, so a
                // and b with a comma give "a,b," with a trailing comma, and an empty collection
                // stores an empty string.
                storage.PrefsWriter prefsWriter = (storage.PrefsWriter) this.target;
                // Holding the values monitor keeps the iteration from racing with other code that
                // locks the same collection. commit writes synchronously on the running thread.
                synchronized (prefsWriter.values) {
                    SharedPreferences.Editor edit = prefsWriter.prefs.edit();
                    String str4 = prefsWriter.key;
                    StringBuilder sb = new StringBuilder();
                    for (String value : prefsWriter.values) {
                        sb.append(value);
                        sb.append(prefsWriter.separator);
                    }
                    edit.putString(str4, sb.toString()).commit();
                }
                return;
        }
    }

    /**
     * Kind 23 has no case of its own and is handled by the default branch of run.
     */
    public TaskDispatcher(storage.PrefsWriter prefsWriter) {
        this.kind = 23;
        this.target = prefsWriter;
    }

    public TaskDispatcher(com.google.android.gms.internal.ads.p4_2 obj) {
        this.kind = 3;
        this.target = obj;
    }

    public TaskDispatcher(com.google.android.gms.internal.ads.x4_2 obj) {
        this.kind = 4;
        this.target = obj;
    }

    public TaskDispatcher(com.google.android.gms.internal.ads.z4_2 preloader) {
        this.kind = 5;
        this.target = preloader;
    }

    public TaskDispatcher(com.google.android.gms.internal.ads.a5_2 handler) {
        this.kind = 6;
        this.target = handler;
    }

    public TaskDispatcher(com.google.android.gms.internal.ads.k5_2 handler) {
        this.kind = 7;
        this.target = handler;
    }

    public TaskDispatcher(com.google.android.gms.internal.ads.wd_2 obj) {
        this.kind = 12;
        this.target = obj;
    }

    public TaskDispatcher(com.google.android.gms.internal.ads.sf_2 obj) {
        this.kind = 15;
        this.target = obj;
    }

    public TaskDispatcher(FirebaseMessaging.a_2 requestTask) {
        this.kind = 22;
        this.target = requestTask;
    }

    public TaskDispatcher(measurement.AppMeasurementHolder appMeasurementHolder) {
        this.kind = 16;
        this.target = appMeasurementHolder;
    }

    public TaskDispatcher(measurement.ReferrerTracker referrerTracker) {
        this.kind = 17;
        this.target = referrerTracker;
    }

    public TaskDispatcher(measurement.ServiceHolder serviceHolder) {
        this.kind = 18;
        this.target = serviceHolder;
    }

    public TaskDispatcher(measurement.SessionTracker sessionTracker) {
        this.kind = 19;
        this.target = sessionTracker;
    }

    public TaskDispatcher(assetpacks.PackStore packStore) {
        this.kind = 20;
        this.target = packStore;
    }

    public TaskDispatcher(assetpacks.PackScanner packScanner) {
        this.kind = 21;
        this.target = packScanner;
    }

    /**
     * Kind 8 reaches through the holder's wrapped object, which run casts to k5_2.
     */
    public TaskDispatcher(WrappedHolder wrappedHolder) {
        this.kind = 8;
        this.target = wrappedHolder;
    }

    public TaskDispatcher(EmptyTask emptyTask) {
        this.kind = 2;
        this.target = emptyTask;
    }

    public TaskDispatcher(ReadyTask readyTask) {
        this.kind = 0;
        this.target = readyTask;
    }

    public TaskDispatcher(ReleaseTask releaseTask) {
        this.kind = 1;
        this.target = releaseTask;
    }

    public TaskDispatcher(PlatformTask platformTask) {
        this.kind = 9;
        this.target = platformTask;
    }

    public TaskDispatcher(BackgroundJob backgroundJob) {
        this.kind = 10;
        this.target = backgroundJob;
    }

    public TaskDispatcher(ViewController viewController) {
        this.kind = 13;
        this.target = viewController;
    }

    /**
     * Kind 14 may need several runs before the session is prepared, since run returns early until
     * every renderer has a track.
     */
    public TaskDispatcher(PlaybackSession playbackSession) {
        this.kind = 14;
        this.target = playbackSession;
    }
}
