/*
 * Holds one int kind and four untyped Object slots. What the slots mean is fixed by whichever
 * constructor ran, so one class serves as pointer-input dispatcher, dependency-graph sorter, ad
 * mediation callback forwarder, JavaScript call step, token requester, scheduler provider and
 * view-binding holder. Each method casts the slots to the types that its own constructor stored,
 * so it is meant only for an instance built that way and may throw a cast or null-pointer
 * exception on any other. The pointer path (kind 0) keeps state across calls: a tracker of pressed
 * pointers, and a hit-node tree that grows on new presses and loses pointers on release. The graph
 * path needs its dependency map filled before visitNode sorts it.
 */
package ui.input;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.SimpleArrayMap;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.mediation.MediationInterstitialAdapter;
import com.google.android.gms.ads.mediation.MediationNativeAdapter;
import com.google.android.gms.internal.ads.c8_2;
import com.google.android.gms.internal.ads.p0_2;
import com.google.android.gms.internal.ads.u0_2;
import com.google.android.gms.internal.ads.v0_2;
import com.google.firebase.iid.FirebaseInstanceId;

import hu.torsalor.menetrend.ui.common.widget.recycler.ClippingRecyclerView;

import runtime.PairHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import app.ads4.AdEventListener;
import app.ads4.AdLoadException;
import app.ads4.AdLoaderTask;
import app.ads4.AdRequestException;
import app.ads4.AdRequestState;
import app.ads4.AdResponseInfo;
import app.ads4.AdSession;
import app.ads4.AdapterWrapper;
import app.ads4.ArgsEncoder;
import app.ads4.AsyncStep;
import app.ads4.CallbackRegistry;
import kotlin.jvm.internal.Intrinsics;
import app.ads4.DefaultServiceLink;
import app.ads4.EventDispatcher;
import app.ads4.JsCallTask;
import app.ads4.JsResponseHandler;
import app.ads4.ListenerEntry;
import app.ads4.MediationListenerProxy;
import app.ads4.NativeAdHelper;
import app.ads4.RequestConfig;
import app.ads4.ResultCallback;
import app.ads4.ResultParser;
import app.ads4.ScriptBridge;
import app.ads4.ScriptView;
import app.ads4.ServiceLink;
import app.ads4.StateHolder;
import app.ads4.ViewEventSink;
import app.ads4.ViewTracker;

public class ComponentHolder implements javax.inject.Provider, AsyncStep, mediation.BannerListener, mediation.InterstitialListener, mediation.NativeListener, c8_2, ResultCallback {
    /**
     * Set by each constructor; the int constructor stores whatever the caller passes.
     * getFrameLayout and getRelativeLayout switch on it but return primary in every branch.
     */
    public int kind;
    /**
     * The meaning of this slot and the next three depends on the constructor, for example the
     * layout root for kind 0, the listener proxy for kind 5 and the loader task for kind 11.
     */
    public Object primary;
    public Object secondary;
    public Object tertiary;
    public Object quaternary;

    /**
     * Any kind but 2 gets a pool of capacity 10, a SimpleArrayMap that addKey and visitNode use as
     * the dependency map, a list and a set. Kind 2 instead gets an ArrayMap, a SparseArray, a
     * LongSparseArray presized to 10 and a second ArrayMap.
     */
    public ComponentHolder(int kind) {
        this.kind = kind;
        if (kind != 2) {
            this.primary = new androidx.core.util.Pools.SimplePool<>(10);
            this.secondary = new SimpleArrayMap<>();
            this.tertiary = new ArrayList<>();
            this.quaternary = new HashSet<>();
            return;
        }
        this.primary = new androidx.collection.ArrayMap<>();
        this.secondary = new SparseArray<>();
        this.tertiary = new androidx.collection.LongSparseArray<>(10);
        this.quaternary = new androidx.collection.ArrayMap<>();
    }

    /**
     * Casts primary to a ListStore, so the instance must hold one there. A null current list
     * becomes a new empty list, so the result is never null.
     */
    public ArrayList getListOrEmpty() {
        ArrayList arrayList = (ArrayList) ((storage.ListStore) this.primary).current();
        return arrayList == null ? new ArrayList() : arrayList;
    }

    @Override
    public void onParseFailure(Throwable th) {
        // Only the URI in secondary is logged, not the Throwable; a null URI prints as the text
        // null.
        String string = String.valueOf((Uri) this.secondary);
        // Presized to the URI text plus 33, the exact length of the fixed prefix, so the builder
        // never has to grow.
        log.AdLogger.logWarning(
            new StringBuilder(string.length() + 33).append("Failed to parse gmsg params for: ").append(string).toString());
    }

    /**
     * Clears the caller's list before copying the store into it, so earlier entries are not kept
     * alongside the copied ones.
     */
    public void replaceList(ArrayList arrayList) {
        arrayList.clear();
        ((storage.ListStore) this.primary).copyInto(arrayList);
    }

    /**
     * Kind 7: handleMessage uses the handler in tertiary, the list in quaternary and the string in
     * primary, and onParseFailure logs the URI in secondary.
     */
    public ComponentHolder(u0_2 handler, List list, String str, Uri uri) {
        this.kind = 7;
        this.tertiary = handler;
        this.quaternary = list;
        this.primary = str;
        this.secondary = uri;
    }

    /**
     * Kind 0, for pointer dispatch. Root is checked for null. Secondary pairs the root's
     * coordinates with the hit-node tree that dispatchPointerEvent reads as its second value.
     * Tertiary tracks pressed pointers between calls, and quaternary is a scratch list for
     * hit-test results.
     */
    public ComponentHolder(layout.LayoutTreeNode root) {
        this.kind = 0;
        Intrinsics.checkNotNullParameter(root, "root");
        this.primary = root;
        this.secondary = new PairHolder<>(root.coordinates);
        this.tertiary = new ChangeTracker();
        this.quaternary = new ArrayList();
    }

    public static void checkAdapter(MediationNativeAdapter mediationNativeAdapter, mediation.PlannerSearch plannerSearch, mediation.NativeAdModel nativeAdModel) {
        if (mediationNativeAdapter instanceof AdMobAdapter) {
            return;
        }
        Object lock = new Object();
        new NativeAdHelper();
        synchronized (lock) {
            return;
        }
    }

    @Override
    public Object createSignal(Object obj) throws AdLoadException, AdRequestException {
        return ((AdLoaderTask) this.primary).loader.load((AdRequestState) this.secondary, (AdResponseInfo) this.tertiary,
            (AdapterWrapper) this.quaternary);
    }

    @Override
    public void handleMessage(Object obj) {
        ((u0_2) this.tertiary).s((Map) obj, (List) this.quaternary, (String) this.primary);
    }

    /**
     * Adds the key with a null value only when it is absent, so an existing dependency list is not
     * replaced. visitNode treats a null value as a node with no dependencies.
     */
    public void addKey(Object key) {
        if (((SimpleArrayMap) this.secondary).indexOfKey(key) >= 0) {
            return;
        }
        ((SimpleArrayMap) this.secondary).put(key, null);
    }

    @Override
    public void d(Object obj) {
        ScriptBridge bridge = (ScriptView) obj;
        com.google.android.gms.internal.ads.u_2 owner = (com.google.android.gms.internal.ads.u_2) this.quaternary;
        JsCallTask task = (JsCallTask) this.primary;
        Object callArgs = this.secondary;
        p0_2 future = (p0_2) this.tertiary;
        // Runs before the try block, so a null owner throws to the caller instead of reaching the
        // future.
        Objects.requireNonNull(owner);
        try {
            com.google.android.gms.ads.internal.util.h_2 utils = services.AdRuntime.instance.utils;
            String callbackId = com.google.android.gms.ads.internal.util.h_2.K();
            // Registering before sending means the id already has a handler when the message goes
            // out.
            CallbackRegistry.shared.register(callbackId, new JsResponseHandler(owner, task, future));
            JSONObject object = new JSONObject();
            object.put("id", callbackId);
            object.put("args", ((ArgsEncoder) owner.c).encode(callArgs));
            bridge.sendMessage((String) owner.e, object);
        } catch (Exception e) {
            // A failure in id creation, encoding or sending is passed to the future first. The
            // finally block completes the task even if failing the future or logging throws.
            try {
                future.b(e);
                log.AdLogger.logError("Unable to invokeJavascript", e);
            } finally {
                task.complete();
            }
        }
    }

    /**
     * Depth-first topological sort: arrayList collects finished nodes and hashSet holds the nodes
     * on the current path. A node is appended only after all its dependencies, so dependencies
     * come first. Example: with a mapped to [b] and b absent, visiting a marks a, appends b, then
     * appends a, giving [b, a]. If b were also mapped to [a], the second visit of a would find it
     * on the path and throw.
     */
    public void visitNode(Object obj, ArrayList arrayList, HashSet hashSet) {
        // Already-emitted nodes are skipped, so a dependency shared by several nodes appears once.
        if (arrayList.contains(obj)) {
            return;
        }
        if (hashSet.contains(obj)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        hashSet.add(obj);
        ArrayList arrayList2 =
            (ArrayList) ((SimpleArrayMap) this.secondary).getOrDefault(
                obj, null);
        // A node missing from the map, or added by addKey with a null list, has no edges and is
        // emitted directly.
        if (arrayList2 != null) {
            int size = arrayList2.size();
            for (int i = 0; i < size; i++) {
                visitNode(arrayList2.get(i), arrayList, hashSet);
            }
        }
        hashSet.remove(obj);
        arrayList.add(obj);
    }

    /**
     * Kind 5 callbacks share one pattern. The main-thread check throws when called off the main
     * thread, then the event is forwarded to the listener proxy in primary. A RemoteException from
     * the proxy is logged rather than rethrown, so the adapter's callback returns normally.
     */
    public void onAdLoaded(MediationInterstitialAdapter mediationInterstitialAdapter) {
        com.google.android.gms.common.internal.Preconditions.checkMainThread(
            "#008 Must be called on the main UI thread.");
        log.AdLogger.isLoggable(3);
        try {
            ((MediationListenerProxy) this.primary).notifyLoaded();
        } catch (RemoteException e) {
            log.AdLogger.logRemoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * The adapter's error code is passed through unchanged.
     */
    public void onAdFailedToLoad(MediationInterstitialAdapter mediationInterstitialAdapter, int errorCode) {
        com.google.android.gms.common.internal.Preconditions.checkMainThread(
            "#008 Must be called on the main UI thread.");
        log.AdLogger.isLoggable(3);
        try {
            ((MediationListenerProxy) this.primary).notifyFailedToLoad(errorCode);
        } catch (RemoteException e) {
            log.AdLogger.logRemoteError("#007 Could not call remote method.", e);
        }
    }

    public void onAdOpened(MediationInterstitialAdapter mediationInterstitialAdapter) {
        com.google.android.gms.common.internal.Preconditions.checkMainThread(
            "#008 Must be called on the main UI thread.");
        log.AdLogger.isLoggable(3);
        try {
            ((MediationListenerProxy) this.primary).notifyOpened();
        } catch (RemoteException e) {
            log.AdLogger.logRemoteError("#007 Could not call remote method.", e);
        }
    }

    /**
     * Replaces secondary with the new model and clears tertiary, then runs checkAdapter before
     * notifying the proxy.
     */
    public void onAdLoadedNative(MediationNativeAdapter mediationNativeAdapter, mediation.NativeAdModel nativeAdModel) {
        com.google.android.gms.common.internal.Preconditions.checkMainThread(
            "#008 Must be called on the main UI thread.");
        log.AdLogger.isLoggable(3);
        this.secondary = nativeAdModel;
        this.tertiary = null;
        checkAdapter(mediationNativeAdapter, null, nativeAdModel);
        try {
            ((MediationListenerProxy) this.primary).notifyOpened();
        } catch (RemoteException e) {
            log.AdLogger.logRemoteError("#007 Could not call remote method.", e);
        }
    }

    public void onAdClicked(MediationInterstitialAdapter mediationInterstitialAdapter) {
        com.google.android.gms.common.internal.Preconditions.checkMainThread(
            "#008 Must be called on the main UI thread.");
        log.AdLogger.isLoggable(3);
        try {
            ((MediationListenerProxy) this.primary).notifyClicked();
        } catch (RemoteException e) {
            log.AdLogger.logRemoteError("#007 Could not call remote method.", e);
        }
    }

    public EventDispatcher wrapSet(Set<ListenerEntry<AdEventListener>> set) {
        return new EventDispatcher(set);
    }

    /**
     * Kind 0: processes one batch in four steps and returns a bit set. Bit 0 is set when the
     * hit-node tree reports dispatching, and bit 1 when any pointer's movement was consumed. An
     * empty batch produces no changes but is still pruned and dispatched to the tree.
     */
    public int dispatchPointerEvent(PointerBatch batch, PositionSource positionSource) {
        ChangeTracker tracker = (ChangeTracker) this.tertiary;
        Objects.requireNonNull(tracker);
        // Insertion order keeps the changes in sample order. A pointer id repeated within a batch
        // keeps a single entry, from the later sample, whose previous values come from the earlier
        // sample because the tracker is updated inside this loop.
        Map changes = new LinkedHashMap<>(batch.pointers.size());
        List<PointerSample> samples = batch.pointers;
        int lastSample = samples.size() - 1;
        if (lastSample >= 0) {
            int index = 0;
            while (true) {
                int next = index + 1;
                PointerSample sample = samples.get(index);
                Map<PointerKey, ChangeTracker.PointerState> previous = tracker.previous;
                ChangeTracker.PointerState state = previous.get(new PointerKey(sample.id));
                long previousUptime;
                long previousPosition;
                boolean previousDown;
                // A pointer not recorded as pressed gets its own uptime and position as previous
                // values and previousDown false, so it reads as a fresh press with no movement.
                if (state == null) {
                    previousUptime = sample.uptime;
                    previousPosition = sample.position;
                    previousDown = false;
                } else {
                    previousUptime = state.uptime;
                    previousDown = state.down;
                    long screenPosition = state.screenPosition;
                    // The stored previous position is in screen space and is converted with the
                    // current positionSource, so movement is measured in current local coordinates
                    // even if the view moved between batches.
                    previousPosition = positionSource.screenToLocal(screenPosition);
                }
                long pointerId = sample.id;
                changes.put(new PointerKey(pointerId), new PointerChange(pointerId, sample.uptime, sample.position, sample.down,
                    previousUptime, previousPosition, previousDown, new ConsumeState(false, false, 3), sample.type, null));
                boolean down = sample.down;
                // Pressed pointers are remembered with their screen position and released ones are
                // forgotten, so the next press with the same id starts fresh.
                if (down) {
                    tracker.previous.put(new PointerKey(sample.id), new ChangeTracker.PointerState(sample.uptime, sample.screenPosition, down, null));
                } else {
                    tracker.previous.remove(new PointerKey(sample.id));
                }
                if (next > lastSample) {
                    break;
                }
                index = next;
            }
        }
        PointerDispatch dispatch = new PointerDispatch(changes, batch);

        Iterator iterator = ((Map) dispatch.payload).values().iterator();
        while (iterator.hasNext()) {
            PointerChange change = (PointerChange) iterator.next();
            // Only new presses trigger a hit test; moves and releases reuse the tree nodes built
            // when their pointer went down.
            if (pointer.ChangeChecks.isNewDown(change)) {
                layout.LayoutTreeNode root = (layout.LayoutTreeNode) this.primary;
                long position = change.position;
                List list = (List) this.quaternary;
                Objects.requireNonNull(root);
                Intrinsics.checkNotNullParameter(list, "hitPointerInputFilters");
                // The position is mapped into the root's outer wrapper before hit testing, which
                // appends the matching filters to the scratch list.
                long localPosition = root.measurePass.outerWrapper.toLocalPosition(position);
                root.measurePass.outerWrapper.hitTestPointers(localPosition, list);
                // The scratch list is cleared after merging, so the next new press in this batch
                // starts from an empty list.
                if (!((List) this.quaternary).isEmpty()) {
                    PairHolder holder = (PairHolder) this.secondary;
                    long pointerId = change.id;
                    List filters = (List) this.quaternary;
                    Objects.requireNonNull(holder);
                    Intrinsics.checkNotNullParameter(filters, "pointerInputFilters");
                    HitNodeParent parent = (HitNodeParent) holder.second;
                    // Reuse matching existing nodes until the first mismatch, then build new ones.
                    boolean merging = true;
                    // Example: with a tree A→B and hits [A, C], A matches and gains the pointer
                    // id. C is not among A's children, so merging stops and a new C holding only
                    // this pointer is added under A.
                    int lastFilter = filters.size() - 1;
                    for (int i = 0; i <= lastFilter; i++) {
                        PointerInputNode filter = (PointerInputNode) filters.get(i);
                        if (merging) {
                            androidx.compose.runtime.collection.MutableVector children = parent.children;
                            int count = children.getSize();
                            HitNode existing = null;
                            if (count > 0) {
                                Object[] content = children.getContent();
                                int childIndex = 0;
                                do {
                                    if (Intrinsics.areEqual(((HitNode) content[childIndex]).filter, filter)) {
                                        existing = (HitNode) content[childIndex];
                                        break;
                                    }
                                } while (++childIndex < count);
                            }
                            if (existing != null) {
                                // The containment check keeps a pointer id from being added twice
                                // to the same node.
                                if (!existing.pointerIds.contains(new PointerKey(pointerId))) {
                                    existing.pointerIds.add(new PointerKey(pointerId));
                                }
                                parent = existing;
                                continue;
                            }
                            // Once one filter misses, later filters are not searched for, since
                            // their nodes must sit below the newly created one.
                            merging = false;
                        }
                        HitNode node = new HitNode(filter);
                        node.pointerIds.add(new PointerKey(pointerId));
                        parent.children.add(node);
                        parent = node;
                    }
                    ((List) this.quaternary).clear();
                }
            }
        }

        ((HitNodeParent) ((PairHolder) this.secondary).second).pruneDetached();
        PairHolder holder = (PairHolder) this.secondary;
        Objects.requireNonNull(holder);
        // Runs after detached nodes are pruned, and the tree receives the whole change map along
        // with the dispatch object.
        boolean dispatched = ((HitNodeParent) holder.second).dispatchMain((Map) dispatch.payload, (nodes.NodeWrapper) holder.first, dispatch);
        // finishDispatch is evaluated first, so it runs on every call; swapping the operands would
        // let a true dispatchMain skip it.
        int result = !((HitNodeParent) holder.second).finishDispatch() && !dispatched ? 0 : 1;
        Iterator iterator2 = ((Map) dispatch.payload).values().iterator();
        boolean moveConsumed = false;
        while (iterator2.hasNext()) {
            PointerChange change = (PointerChange) iterator2.next();
            // Released pointers leave the hit tree only after dispatch, so their handlers still
            // receive the release.
            if (pointer.ChangeChecks.isNewUp(change)) {
                ((HitNodeParent) ((PairHolder) this.secondary).second).removePointer(change.id);
            }
            if (pointer.ChangeChecks.isMoveConsumed(change)) {
                moveConsumed = true;
            }
        }
        // Example: a handled batch in which some pointer's move was consumed returns 1 | 2 = 3; an
        // unhandled batch with no consumed move returns 0.
        return result | (moveConsumed ? 2 : 0);
    }

    /**
     * Kind 12: sends the three stored strings with an empty bundle, then on success runs
     * TokenContinuation on the client's executor. A failed request fails the returned task, and
     * the continuation does not run. The continuation takes the strings in a different order,
     * tertiary and quaternary before secondary.
     */
    public com.google.android.gms.tasks.Task getToken() {
        messaging.RpcClient rpcClient = messaging.RpcClient.of((FirebaseInstanceId) this.primary);
        String str = (String) this.secondary;
        String str2 = (String) this.tertiary;
        String str3 = (String) this.quaternary;
        Objects.requireNonNull(rpcClient);
        Bundle bundle = new Bundle();
        return rpcClient.extractResponse(rpcClient.send(str, str2, str3, bundle)).onSuccessTask(rpcClient.executor,
            new tokens.TokenContinuation((FirebaseInstanceId) this.primary, (String) this.tertiary, (String) this.quaternary, (String) this.secondary));
    }

    @Override
    public Object get() {
        return new scheduling.EventScheduler((Executor) ((javax.inject.Provider) this.primary).get(),
            (com.google.android.datatransport.runtime.backends.BackendRegistry) ((javax.inject.Provider) this.secondary).get(),
            (com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler) ((javax.inject.Provider) this.tertiary).get(),
            (com.google.android.datatransport.runtime.synchronization.SynchronizationGuard) ((javax.inject.Provider) this.quaternary).get());
    }

    /**
     * Kinds 13 to 16 only hold views for getFrameLayout and getRelativeLayout; this one keeps a
     * relative layout and three text views.
     */
    public ComponentHolder(RelativeLayout relativeLayout, TextView textView, TextView textView2, TextView textView3) {
        this.kind = 15;
        this.primary = relativeLayout;
        this.secondary = textView;
        this.tertiary = textView2;
        this.quaternary = textView3;
    }

    /**
     * Kind 6: a null link falls back to a DefaultServiceLink. Only the application context is
     * kept, so an Activity passed in is not held by this object.
     */
    public ComponentHolder(Context context, ServiceLink serviceLink) {
        this.kind = 6;
        this.tertiary = new Object();
        this.quaternary = new StateHolder(null);
        this.primary = serviceLink == null ? new DefaultServiceLink() : serviceLink;
        this.secondary = context.getApplicationContext();
    }

    /**
     * Kind 9: stores the view in secondary, the ad view in quaternary, the tracker in primary and
     * the sink in tertiary.
     */
    public ComponentHolder(View view, v0_2 adView, ViewTracker viewTracker, ViewEventSink viewEventSink) {
        this.kind = 9;
        this.secondary = view;
        this.quaternary = adView;
        this.primary = viewTracker;
        this.tertiary = viewEventSink;
    }

    /**
     * Kind 4: these slots feed d, with the owner in quaternary, the task in primary, the call
     * arguments in secondary and the future in tertiary.
     */
    public ComponentHolder(com.google.android.gms.internal.ads.u_2 owner, JsCallTask jsCallTask, Object obj, p0_2 future) {
        this.kind = 4;
        this.quaternary = owner;
        this.primary = jsCallTask;
        this.secondary = obj;
        this.tertiary = future;
    }

    /**
     * Kind 5: only primary is set, and it is the only slot the mediation callbacks read.
     */
    public ComponentHolder(MediationListenerProxy listenerProxy) {
        this.kind = 5;
        this.primary = listenerProxy;
    }

    /**
     * Kind 3: get reads the four providers as executor, backend registry, work scheduler and
     * synchronization guard, in slot order.
     */
    public ComponentHolder(javax.inject.Provider source, javax.inject.Provider source2, javax.inject.Provider source3, javax.inject.Provider source4) {
        this.kind = 3;
        this.primary = source;
        this.secondary = source2;
        this.tertiary = source3;
        this.quaternary = source4;
    }

    /**
     * Kind 8: only the session is stored, in quaternary; the other slots stay null.
     */
    public ComponentHolder(AdSession adSession, args.BundleArgs bundleArgs) {
        this.kind = 8;
        this.kind = 8;
        this.quaternary = adSession;
    }

    /**
     * Kind 10: stores the context, request config, result parser and executor in slot order.
     */
    public ComponentHolder(Context context, RequestConfig requestConfig, ResultParser resultParser, Executor executor) {
        this.kind = 10;
        this.primary = context;
        this.secondary = requestConfig;
        this.tertiary = resultParser;
        this.quaternary = executor;
    }

    /**
     * Kind 11: the four values that createSignal passes to the loader.
     */
    public ComponentHolder(AdLoaderTask loaderTask, AdRequestState requestState, AdResponseInfo responseInfo, AdapterWrapper adapterWrapper) {
        this.kind = 11;
        this.primary = loaderTask;
        this.secondary = requestState;
        this.tertiary = responseInfo;
        this.quaternary = adapterWrapper;
    }

    /**
     * Kind 12: the instance-id source and the three strings that getToken sends.
     */
    public ComponentHolder(FirebaseInstanceId firebaseInstanceId, String str, String str2, String str3) {
        this.kind = 12;
        this.primary = firebaseInstanceId;
        this.secondary = str;
        this.tertiary = str2;
        this.quaternary = str3;
    }

    /**
     * Kind 13: two frame layouts, a swipe-refresh layout and an image view; primary must stay a
     * FrameLayout for getFrameLayout.
     */
    public ComponentHolder(FrameLayout frameLayout, FrameLayout frameLayout2, SwipeRefreshLayout swipeRefreshLayout, ImageView imageView) {
        this.kind = 13;
        this.primary = frameLayout;
        this.secondary = frameLayout2;
        this.tertiary = swipeRefreshLayout;
        this.quaternary = imageView;
    }

    /**
     * Kind 14 differs from kind 13 only in holding a ClippingRecyclerView in secondary.
     */
    public ComponentHolder(FrameLayout frameLayout, ClippingRecyclerView clippingRecyclerView, SwipeRefreshLayout swipeRefreshLayout, ImageView imageView) {
        this.kind = 14;
        this.primary = frameLayout;
        this.secondary = clippingRecyclerView;
        this.tertiary = swipeRefreshLayout;
        this.quaternary = imageView;
    }

    /**
     * Kind 16 holds an image view in tertiary and a text view in quaternary, where kind 15 holds
     * two text views.
     */
    public ComponentHolder(RelativeLayout relativeLayout, TextView textView, ImageView imageView, TextView textView2) {
        this.kind = 16;
        this.primary = relativeLayout;
        this.secondary = textView;
        this.tertiary = imageView;
        this.quaternary = textView2;
    }

    /**
     * Both branches return primary, so the cast succeeds only when primary is a FrameLayout, as
     * for kinds 13 and 14; for other kinds it throws or returns null.
     */
    public FrameLayout getFrameLayout() {
        switch (kind) {
            case 13:
                return (FrameLayout) primary;
            default:
                return (FrameLayout) primary;
        }
    }

    /**
     * Every kind returns primary, so this works for kinds 15 and 16, where primary is a
     * RelativeLayout.
     */
    public RelativeLayout getRelativeLayout() {
        switch (this.kind) {
            case 15:
            default:
                return (RelativeLayout) this.primary;
        }
    }
}
