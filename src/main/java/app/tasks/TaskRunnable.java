/*
 * Packs one of twenty-four deferred actions into a single Runnable. Each constructor fixes a type
 * code and stores its two arguments in first and second. run() switches on that code, casts the
 * two fields back and performs the matching action. The actions cover timing out async and
 * messenger requests, handling sign-in results, ad content, playback and reporting callbacks,
 * measurement service calls, and notifying listeners. Types 20, 22 and 23 delegate to private
 * helpers. The only locks taken belong to the objects passed in.
 */
package app.tasks;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.c0_2;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.internal.ads.fd_2;
import com.google.android.gms.internal.ads.g0_2;
import com.google.android.gms.internal.ads.h1_2;
import com.google.android.gms.internal.ads.if__2;
import com.google.android.gms.internal.ads.k5_2;
import com.google.android.gms.internal.ads.kf_2;
import com.google.android.gms.internal.ads.l0_2;
import com.google.android.gms.internal.ads.mf_2;
import com.google.android.gms.internal.ads.ph_2;
import com.google.android.gms.internal.ads.rd_2;
import com.google.android.gms.internal.ads.y4_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.play.core.assetpacks.AssetPackState;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import app.account.AccountAccessor;
import app.account.ResolveAccountResponse;

import app.adtasks.CallbackTask;

import app.ads4.AdClient;
import app.ads4.AdExecutors;
import app.ads4.AdExoPlayer;
import app.ads4.AdFlags;
import app.ads4.AdVideoView;
import app.ads4.AdapterCreator;
import app.ads4.AdapterWrapper;
import app.ads4.Bytes;
import app.ads4.BytesOutputStream;
import app.ads4.ClientFactory;
import app.ads4.EventData;
import app.ads4.EventDispatcher;
import app.ads4.ExecutorWrapper;
import app.ads4.Flag;
import app.ads4.FormatListener;
import app.ads4.LoadListener;
import app.ads4.LoadTask;
import app.ads4.MessageSink;
import app.ads4.NetworkStack;
import app.ads4.PlaybackEvent;
import app.ads4.PlaybackListener;
import app.ads4.PlayerEventListener;
import app.ads4.ResponseListener;
import app.ads4.ResponseSource;
import app.ads4.SessionIdentity;
import app.ads4.TaskExecutor;
import app.ads4.TrackFormat;
import app.ads4.ViewTracker;

import app.assetpack.AssetPackStateRegistry;

import app.async.AsyncResult;
import app.async.CompletionNotifier;
import app.async.PendingTask;

import app.billing.BillingLogger;

import app.connection.ConnectionStatus;

import app.holder.ValueHolder;

import app.listeners.ListenerRegistry;
import app.listeners.StateListener;

import app.measurement.AppInfo;
import app.measurement.ConnectionHandler;
import app.measurement.MeasurementManager;
import app.measurement.MeasurementService;
import app.measurement.ScreenInfo;
import app.measurement.ServiceBinder;
import app.measurement.ServiceConnectionManager;

import app.messenger.MessengerConnection;
import app.messenger.MessengerException;
import app.messenger.MessengerRequest;

import app.pairs.IntPair;

import app.pending.Operation;
import app.pending.OperationResult;
import app.pending.PendingOperation;

import app.registry.OperationRegistry;

import app.services.AdServices;

import app.signin.ClientConnection;
import app.signin.SignInCallback;
import app.signin.SignInCoordinator;

import app.signin.client.SignInClient;
import app.signin.client.SignInOptions;

import app.signin.result.SignInResponse;

import app.util.AdLogger;
import app.util.Marker;

import ui.input.ComponentHolder;
import ui.input.InputCallback;

public final class TaskRunnable implements Runnable {
    /**
     * Picks the run() branch; constructors set it to a value from 0 to 23, and 23 has no case
     * label, so it reaches the default branch.
     */
    public final int type;
    /**
     * Argument roles differ per type and do not follow parameter order: type 0 keeps the Runnable
     * here and the Future in second, while type 2 keeps the coordinator here and the response in
     * second.
     */
    public final Object first;
    public final Object second;

    /**
     * Type 13: the holder's v field is read by run() as the playback listener.
     */
    public TaskRunnable(c0_2 holder, PlaybackEvent event) {
        type = 13;
        first = holder;
        second = event;
    }

    /**
     * Reads the listener under the notifier's own lock, so the null check and the onComplete call
     * see the same listener; with no listener nothing happens.
     */
    private final void notifyListener() {
        synchronized (((CompletionNotifier) this.first).lock) {
            CompletionNotifier notifier = (CompletionNotifier) this.first;
            if (notifier.listener != null) {
                notifier.listener.onComplete((PendingTask) this.second);
            }
        }
    }

    /**
     * Holds the registry's monitor while every current listener receives the same state object.
     */
    private final void notifyStateListeners() {
        ListenerRegistry registry = (AssetPackStateRegistry) this.second;
        AssetPackState state = (AssetPackState) this.first;
        synchronized (registry) {
            // Iterates a copy of the listener set, so a listener that adds or removes listeners
            // during onStateUpdate cannot cause a ConcurrentModificationException on the set being
            // walked.
            for (Iterator iterator = new HashSet<>(registry.listeners).iterator(); iterator.hasNext();) {
                StateListener listener = (StateListener) iterator.next();
                listener.onStateUpdate(state);
            }
        }
    }

    /**
     * Under the operation's lock, removes the registry entry taken from the listener's u and v
     * fields; when the operation has no listener, nothing is removed.
     */
    private final void removeOperation() {
        synchronized (((PendingOperation) this.first).lock) {
            PendingOperation operation = (PendingOperation) this.first;
            if ((c0_2) operation.listener != null) {
                c0_2 listener = (c0_2) operation.listener;
                OperationResult result = (OperationResult) this.second;
                OperationRegistry registry = (OperationRegistry) listener.u;
                Operation entry = (Operation) listener.v;
                // Locks are taken in the order operation.lock, then registry.lock.
                synchronized (registry.lock) {
                    registry.operations.remove(entry);
                }
            }
        }
    }

    @Override
    public final void run() {
        int type = this.type;
        // Used only by type 14; it starts at 1 and drops to 0 when the content is not yet in the
        // queue list.
        int found = 1;
        // Used only by type 7; it becomes true when a non-null ViewGroup was supplied.
        boolean hasParent = false;
        switch (type) {
            // Type 0: a watchdog that acts only if the future is still running when this task
            // fires; finished or cancelled futures are left alone.
            case 0: {
                Future future = (Future) this.second;
                Runnable runnable = (Runnable) this.first;
                if (!future.isDone() && !future.isCancelled()) {
                    // Passing true lets the cancel interrupt the thread running the task.
                    future.cancel(true);
                    BillingLogger.warn("BillingClient", "Async task is taking too long, cancel it!");
                    // The fallback runnable is optional and runs only after a cancellation
                    // performed here.
                    if (runnable != null) {
                        runnable.run();
                    }
                }
                break;
            }
            // Type 1: times out one messenger request by its id, holding the connection's monitor
            // so a response cannot be handled for the same id at the same time.
            case 1: {
                MessengerConnection connection = (MessengerConnection) this.second;
                int requestId = ((MessengerRequest) this.first).requestId;
                synchronized (connection) {
                    MessengerRequest request = connection.pendingRequests.get(requestId);
                    if (request != null) {
                        // Capacity 31 is the 20-character prefix plus up to 11 characters for an
                        // int such as -2147483648.
                        Log.w("MessengerIpcClient",
                                new StringBuilder(31).append("Timing out request: ").append(requestId).toString());
                        // Removal comes before fail() and checkIdle(), so the idle check sees the
                        // map without this request; a missing entry means the request already
                        // completed and nothing happens.
                        connection.pendingRequests.remove(requestId);
                        request.fail(new MessengerException(3, "Timed out waiting for response"));
                        connection.checkIdle();
                    }
                }
            }
            break;
            // Type 2: success needs two checks, first the sign-in response status and then the
            // resolved account's status; either failure reports that status to the callback.
            case 2: {
                // Whatever the outcome, this branch ends by calling p() on coordinator.client.
                SignInCoordinator coordinator = (SignInCoordinator) this.first;
                SignInResponse response = (SignInResponse) this.second;
                com.google.android.gms.common.api.a_2.a_3<? extends SignInClient, SignInOptions> clientBuilder = SignInCoordinator.CLIENT_BUILDER;
                ConnectionStatus connectionStatus = response.connectionStatus;
                if (connectionStatus.isSuccess()) {
                    ResolveAccountResponse resolvedAccount = response.resolveAccountResponse;
                    // A successful response without a resolved account throws NullPointerException
                    // with the message "null reference".
                    Objects.requireNonNull(resolvedAccount, "null reference");
                    connectionStatus = resolvedAccount.connectionStatus;
                    if (connectionStatus.isSuccess()) {
                        SignInCallback signInCallback = coordinator.callback;
                        AccountAccessor accountAccessor = resolvedAccount.getAccountAccessor();
                        Set<Scope> scopes = coordinator.scopes;
                        ClientConnection connection = (ClientConnection) signInCallback;
                        Objects.requireNonNull(connection);
                        // Both the accessor and the scopes must be present; otherwise the failure
                        // is logged and reported as status code 4.
                        if (accountAccessor != null && scopes != null) {
                            connection.accountAccessor = accountAccessor;
                            connection.scopes = scopes;
                            // Values are stored first; the remote service is requested only if the
                            // connection is already connected.
                            if (connection.connected) {
                                connection.client.getRemoteService(accountAccessor, scopes);
                            }
                        } else {
                            Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                            connection.onSignInFailed(new ConnectionStatus(4));
                        }
                    } else {
                        String connectionText = String.valueOf(connectionStatus);
                        // Capacity is the text length plus 48, the exact length of the message
                        // prefix including its trailing space.
                        int length = connectionText.length();
                        Log.wtf("SignInCoordinator", new StringBuilder(length + 48).append("Sign-in succeeded with resolve account failure: ").append(connectionText).toString(), new Exception());
                        ((ClientConnection) coordinator.callback).onSignInFailed(connectionStatus);
                    }
                } else {
                    ((ClientConnection) coordinator.callback).onSignInFailed(connectionStatus);
                }
                ((com.google.android.gms.common.internal.a_2) coordinator.client).p();
                break;
            }
            // Type 3: loads the HTML string into the t field as text/html in UTF-8.
            case 3: {
                com.google.android.gms.internal.ads.q_2 webView = (com.google.android.gms.internal.ads.q_2) this.second;
                String html = (String) this.first;
                webView.t.loadData(html, "text/html", "UTF-8");
                break;
            }
            // Type 4: hands the string to target.handle on whichever thread runs this task.
            case 4: {
                MessageSink target = (MessageSink) this.second;
                String value = (String) this.first;
                Object staticValue = com.google.android.gms.internal.ads.b0_2.f_4;
                target.handle(value);
                break;
            }
            // Type 5: compresses the bitmap to PNG bytes, then stores them in a new record tagged
            // "image/png" and TYPE_CREATIVE, and attaches it to the recorder's a field.
            case 5: {
                g0_2 recorder = (g0_2) this.second;
                Bitmap bitmap = (Bitmap) this.first;
                Objects.requireNonNull(recorder);
                Bytes empty = Bytes.EMPTY;
                BytesOutputStream stream = new BytesOutputStream();
                // PNG is lossless, so the quality argument 0 is ignored by Bitmap.compress.
                bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream);
                // Building and attaching happen under the recorder's i monitor so concurrent
                // writers to outer do not interleave.
                synchronized (recorder.i) {
                    fd_2.b_2 outer = recorder.a;
                    fd_2.b_2 builder = rd_2.f_2.A();
                    Bytes bytes = stream.toBytes();
                    // The same check precedes every setter call on builder and on outer; once it
                    // runs, v is false, so m() runs at most once per builder.
                    if (builder.v) {
                        builder.m();
                        builder.v = false;
                    }
                    rd_2.f_2.z((rd_2.f_2) builder.u, bytes);
                    if (builder.v) {
                        builder.m();
                        builder.v = false;
                    }
                    rd_2.f_2.y((rd_2.f_2) builder.u, "image/png");
                    rd_2.f_2.a_2 creativeType = rd_2.f_2.a_2.TYPE_CREATIVE;
                    if (builder.v) {
                        builder.m();
                        builder.v = false;
                    }
                    rd_2.f_2.x((rd_2.f_2) builder.u, creativeType);
                    // The built record is attached to outer only after all three setters have run.
                    rd_2.f_2 creative = (rd_2.f_2) (fd_2) builder.i();
                    if (outer.v) {
                        outer.m();
                        outer.v = false;
                    }
                    rd_2.A((rd_2) outer.u, creative);
                }
                break;
            }
            // Type 6: wraps the runnable with the callbacks in a CallbackTask and submits it to
            // the executor inside AdExecutors.BACKGROUND, so it runs off the current thread.
            case 6: {
                h1_2 callbacks = (h1_2) this.second;
                Runnable runnable = (Runnable) this.first;
                TaskExecutor executor = AdExecutors.BACKGROUND;
                CallbackTask task = new CallbackTask(callbacks, runnable);
                ((ExecutorWrapper) executor).executor.execute(task);
                break;
            }
            // Type 7: reports only when the ad has content. Format 1 or 2 is recorded under its
            // own number, format 6 is recorded as both "2" and "1", and any other format records
            // nothing.
            case 7: {
                ViewTracker tracker = (ViewTracker) this.second;
                ViewGroup group = (ViewGroup) this.first;
                if (group != null) {
                    hasParent = true;
                }
                if (tracker.adInfo.getContent() != null) {
                    // Example: format 2 with a non-null group records ("2", true) once for
                    // config.id.
                    if (2 == tracker.adInfo.getFormat() || 1 == tracker.adInfo.getFormat()) {
                        tracker.reporter.record(tracker.config.id, String.valueOf(tracker.adInfo.getFormat()), hasParent);
                        break;
                    } else if (6 == tracker.adInfo.getFormat()) {
                        tracker.reporter.record(tracker.config.id, "2", hasParent);
                        tracker.reporter.record(tracker.config.id, "1", hasParent);
                        break;
                    }
                }
                break;
            }
            // Type 8: pulls the response from the source and passes it to the listener.
            case 8: {
                ResponseSource source = (ResponseSource) this.second;
                ResponseListener listener = (ResponseListener) this.first;
                Objects.requireNonNull(source);
                try {
                    if (false) {
                        throw (RemoteException) null;
                    }
                    // A RemoteException from getResponse or onResponse is logged with an empty
                    // message and not rethrown.
                    listener.onResponse(source.getResponse());
                } catch (RemoteException e) {
                    AdLogger.error("", e);
                }
                break;
            }
            // Type 9: forwards the event to D0 on the delegate's d field.
            case 9: {
                AdapterWrapper wrapper = (AdapterWrapper) this.second;
                EventData event = (EventData) this.first;
                ((y4_2) wrapper.delegate).d.D0(event);
                break;
            }
            // Type 10: like type 9, but goes through the delegate's e field.
            case 10: {
                AdapterWrapper wrapper = (AdapterWrapper) this.second;
                EventData event = (EventData) this.first;
                ((k5_2) wrapper.delegate).e.D0(event);
                break;
            }
            // Type 11: sends audio format details to the video view as an "onMetadataEvent" map.
            case 11: {
                FormatListener formatListener = (FormatListener) ((ValueHolder) this.first).value;
                TrackFormat format = (TrackFormat) this.second;
                EventDispatcher dispatcher = (AdVideoView) ((AdExoPlayer) formatListener).listenerRef.get();
                Flag<Boolean> key = AdFlags.AUDIO_METADATA_EVENTS;
                // All three must hold: the AUDIO_METADATA_EVENTS flag is on, the referenced view
                // is still available, and a format was given; otherwise nothing is dispatched.
                if (SessionIdentity.instance.adIdentifier.getValue(key).booleanValue() && dispatcher != null && format != null) {
                    HashMap map = new HashMap<>();
                    map.put("audioMime", format.containerMimeType);
                    map.put("audioSampleMime", format.sampleMimeType);
                    map.put("audioCodec", format.codecs);
                    dispatcher.dispatch("onMetadataEvent", map);
                    break;
                } else {
                    return;
                }
            }
            // Type 12: passes the load IOException to the player's event listener; with no
            // listener it is dropped.
            case 12: {
                LoadListener loadListener = ((LoadTask) this.first).listener;
                IOException ex = (IOException) this.second;
                AdExoPlayer player = (AdExoPlayer) loadListener;
                PlayerEventListener eventListener = player.eventListener;
                if (eventListener != null) {
                    // config.reportExceptions chooses between onException("onLoadException") and
                    // onError("onLoadError"), so exactly one of them is called.
                    if (player.config.reportExceptions) {
                        eventListener.onException("onLoadException", ex);
                        break;
                    } else {
                        eventListener.onError("onLoadError", ex);
                        break;
                    }
                }
                break;
            }
            case 13: {
                PlaybackListener listener = (PlaybackListener) ((c0_2) this.first).v;
                PlaybackEvent event = (PlaybackEvent) this.second;
                Objects.requireNonNull(listener);
                break;
            }
            // Type 14: builds a content object from the fetch task's fields, measures the view
            // into it, and may enqueue it on the task's w queue. Any exception is logged and
            // reported under "ContentFetchTask.fetchContent".
            case 14: {
                mf_2 fetchTask = (mf_2) this.first;
                View view = (View) this.second;
                Objects.requireNonNull(fetchTask);
                try {
                    if__2 content = new if__2(fetchTask.y, fetchTask.z, fetchTask.A, fetchTask.B, fetchTask.C, fetchTask.D, fetchTask.E, fetchTask.H);
                    Context context = AdServices.instance.contextProvider.getContext();
                    // The tag check runs only when a context exists and F is non-empty; the tag
                    // resource id is looked up by the name held in the CONTENT_TAG_NAME flag.
                    if (context != null && !TextUtils.isEmpty(fetchTask.F)) {
                        Resources resources = context.getResources();
                        Flag<String> tagName = AdFlags.CONTENT_TAG_NAME;
                        String tag = (String) view.getTag(resources.getIdentifier(SessionIdentity.instance.adIdentifier.getValue(tagName), "id",
                                context.getPackageName()));
                        // A view already tagged with the same F value is skipped entirely, before
                        // any measuring.
                        if (tag != null && tag.equals(fetchTask.F)) {
                            return;
                        }
                    }
                    // a() returns two counts that decide below whether the content is queued.
                    IntPair counts = fetchTask.a(view, content);
                    content.d();
                    // Example: counts (3, 0) with k of 2 reach the list check; if the content is
                    // absent it is queued, and if present the method returns. Counts (0, 5) queue
                    // it directly, and counts (0, 0) never queue.
                    if (counts.a != 0 || counts.b != 0) {
                        int secondCount = counts.b;
                        if (secondCount != 0 || content.k != 0) {
                            if (secondCount == 0) {
                                kf_2 queue = fetchTask.w;
                                // The membership test holds queue.a, but the later d() call
                                // happens outside that lock.
                                synchronized (queue.a) {
                                    if (!((List) queue.c).contains(content)) {
                                        found = 0;
                                    }
                                }
                                if (found != 0) {
                                    return;
                                }
                            }
                            fetchTask.w.d(content);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from any step, including the view tag cast, end up here rather
                    // than propagating to the thread running the task.
                    AdLogger.error("Exception in fetchContentOnUIThread", e);
                    l0_2 reporter = AdServices.instance.errorReporter;
                    com.google.android.gms.internal.ads.b0_2.d(reporter.e, reporter.f).a(e, "ContentFetchTask.fetchContent");
                }
                break;
            }
            // Type 15: lazily creates the loader's ComponentHolder once, under the loader's b
            // monitor.
            case 15: {
                ph_2 loader = (ph_2) this.second;
                Context context = (Context) this.first;
                synchronized (loader.b) {
                    // When f is already set, the context is ignored and no new client is created.
                    if (loader.f == null) {
                        AdapterCreator adapterCreator = new AdapterCreator();
                        NetworkStack networkStack = SessionIdentity.instance.networkStack;
                        ClientFactory factory = new ClientFactory(networkStack, context, adapterCreator);
                        AdClient client = (AdClient) factory.create(context, false);
                        loader.f = new ComponentHolder(context, client);
                    }
                }
                break;
            }
            // Type 16: passes app info to the measurement manager after the manager is
            // initialized.
            case 16: {
                ((ServiceBinder) this.first).manager.ensureInitialized();
                MeasurementManager manager = ((ServiceBinder) this.first).manager;
                AppInfo appInfo = (AppInfo) this.second;
                // The thread check and initialized check come before e() is called on the package
                // name and before handleAppInfo, so an invalid state fails before any app info is
                // processed.
                manager.getScheduler().checkOnWorkerThread();
                manager.checkInitialized();
                com.google.android.gms.common.internal.d_2.e(appInfo.packageName);
                manager.handleAppInfo(appInfo);
                break;
            }
            // Type 17: sends the current screen to the bound measurement service, or logs a
            // failure when no service is bound.
            case 17: {
                Object owner = this.first;
                ServiceConnectionManager manager = (ServiceConnectionManager) owner;
                MeasurementService service = manager.service;
                if (service == null) {
                    ((com.google.android.gms.measurement.internal.d_2) manager.host).b().g.c("Failed to send current screen to service");
                } else {
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        ScreenInfo screenInfo = (ScreenInfo) this.second;
                        long screenId;
                        String screenName;
                        String screenClass;
                        String packageName;
                        // A null ScreenInfo still sends an update, with id 0, null name and class,
                        // and the host's package name.
                        if (screenInfo == null) {
                            packageName = ((com.google.android.gms.measurement.internal.d_2) ((ServiceConnectionManager) owner).host).a.getPackageName();
                            screenClass = null;
                            screenId = 0L;
                            screenName = null;
                        } else {
                            screenId = screenInfo.screenId;
                            screenName = screenInfo.screenName;
                            screenClass = screenInfo.screenClass;
                            packageName = ((com.google.android.gms.measurement.internal.d_2) ((ServiceConnectionManager) owner).host).a.getPackageName();
                        }
                        // refreshTimeout runs only after a successful send; a RemoteException
                        // skips it and is logged instead.
                        service.setCurrentScreen(screenId, screenName, screenClass, packageName);
                        ((ServiceConnectionManager) this.first).refreshTimeout();
                    } catch (RemoteException e2) {
                        ((com.google.android.gms.measurement.internal.d_2) ((ServiceConnectionManager) this.first).host).b().g.d("Failed to send current screen to the service", e2);
                    }
                }
                break;
            }
            // Type 18: passes the handler's manager and the component to the static disconnect
            // handler.
            case 18:
                ServiceConnectionManager.onServiceDisconnected(((ConnectionHandler) this.first).manager, (ComponentName) this.second);
                break;
            // Type 19: passes the callback to y() on the object returned by the service's t.v().
            case 19:
                ((AppMeasurementDynamiteService) this.first).t.v().y((InputCallback) this.second);
                break;
            // Type 20: see notifyListener.
            case 20:
                notifyListener();
                break;
            // Type 21: runs the callable and stores either its result or the failure. Checked and
            // runtime exceptions are stored as they are, and other Throwables such as Errors are
            // wrapped in RuntimeException.
            case 21:
                try {
                    ((AsyncResult) this.second).setResult(((Callable) this.first).call());
                } catch (Exception e) {
                    ((AsyncResult) this.second).setException(e);
                } catch (Throwable ty) {
                    ((AsyncResult) this.second).setException(new RuntimeException(ty));
                }
                break;
            // Type 22: see notifyStateListeners.
            case 22:
                notifyStateListeners();
                break;
            // Reached only by type 23, the PendingOperation constructor.
            default:
                removeOperation();
                break;
        }
    }

    public TaskRunnable(h1_2 callbacks, Runnable runnable) {
        type = 6;
        this.second = callbacks;
        this.first = runnable;
    }

    public TaskRunnable(com.google.android.gms.internal.ads.q_2 webView, String html) {
        type = 3;
        this.second = webView;
        this.first = html;
    }

    public TaskRunnable(g0_2 recorder, Bitmap bitmap) {
        type = 5;
        this.second = recorder;
        this.first = bitmap;
    }

    public TaskRunnable(SignInCoordinator coordinator, SignInResponse response) {
        type = 2;
        first = coordinator;
        second = response;
    }

    /**
     * Type 0: the Future is stored in second and the fallback Runnable, which may be null, in
     * first.
     */
    public TaskRunnable(Future future, Runnable runnable) {
        type = 0;
        this.second = future;
        this.first = runnable;
    }

    /**
     * Type 1: only the request's id is read later; the live entry is looked up again in the
     * connection's map.
     */
    public TaskRunnable(MessengerConnection connection, MessengerRequest request) {
        type = 1;
        this.second = connection;
        this.first = request;
    }

    public TaskRunnable(ResponseSource source, ResponseListener listener) {
        type = 8;
        this.second = source;
        this.first = listener;
    }

    public TaskRunnable(ViewTracker tracker, ViewGroup group) {
        type = 7;
        this.second = tracker;
        this.first = group;
    }

    /**
     * The Marker only separates this overload from the type 9 constructor with the same first two
     * parameters; it is not stored.
     */
    public TaskRunnable(AdapterWrapper wrapper, EventData event, Marker unused) {
        type = 10;
        this.second = wrapper;
        this.first = event;
    }

    public TaskRunnable(mf_2 fetchTask, View view) {
        type = 14;
        first = fetchTask;
        second = view;
    }

    /**
     * Type 21: the callable is stored in first and the result sink in second.
     */
    public TaskRunnable(AsyncResult result, Callable callable) {
        type = 21;
        second = result;
        first = callable;
    }

    public TaskRunnable(AdapterWrapper wrapper, EventData event) {
        type = 9;
        this.second = wrapper;
        this.first = event;
    }

    public TaskRunnable(LoadTask task, IOException ex) {
        type = 12;
        this.first = task;
        this.second = ex;
    }

    public TaskRunnable(ValueHolder holder, TrackFormat format) {
        type = 11;
        this.first = holder;
        this.second = format;
    }

    public TaskRunnable(MessageSink target, String str) {
        type = 4;
        this.second = target;
        this.first = str;
    }

    public TaskRunnable(CompletionNotifier notifier, PendingTask task) {
        type = 20;
        first = notifier;
        second = task;
    }

    public TaskRunnable(AssetPackStateRegistry registry, AssetPackState state) {
        type = 22;
        this.second = registry;
        this.first = state;
    }

    /**
     * Type 23 has no case label, so run() reaches removeOperation through the default branch.
     */
    public TaskRunnable(PendingOperation operation, OperationResult result) {
        type = 23;
        first = operation;
        second = result;
    }

    public TaskRunnable(ConnectionHandler handler, ComponentName component) {
        type = 18;
        first = handler;
        second = component;
    }

    public TaskRunnable(ServiceBinder binder, AppInfo appInfo) {
        type = 16;
        first = binder;
        second = appInfo;
    }

    /**
     * screenInfo may be null; type 17 then sends empty screen values.
     */
    public TaskRunnable(ServiceConnectionManager manager, ScreenInfo screenInfo) {
        type = 17;
        this.first = manager;
        this.second = screenInfo;
    }

    public TaskRunnable(AppMeasurementDynamiteService service, InputCallback callback) {
        type = 19;
        this.first = service;
        this.second = callback;
    }

    /**
     * Type 15: the context is stored in first and is used only if the loader has no holder yet.
     */
    public TaskRunnable(ph_2 loader, Context context) {
        type = 15;
        this.second = loader;
        this.first = context;
    }
}
