/*
 * Wraps one delegate object behind many small interfaces: each constructor stores a kind code and
 * the object to work on, and each method casts delegate to the type it expects. A method therefore
 * only works on an instance built with the matching constructor. The roles include an ArrayList
 * used as a stack, a float table of Rows, a string bundle, a gzip JSON POST for a transport
 * backend, a pooled stream-to-file copy, location requests, listener hand-off and a default
 * scheduler configuration. onCancel and handle branch on kind because two roles share each of
 * those methods; the other methods ignore kind.
 */
package app.compose.effects;

import android.app.PendingIntent;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AutoValue_SchedulerConfig_ConfigValue;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import analytics.EventLogger;
import api.Database;
import bitmap.BitmapTransform;
import cct.TransportBackend;
import collection.KeyedStore;
import concurrent.TaskScheduler;
import connection.ConnectionPoolImpl;
import encoding.EncodingException;
import engine.Resource;
import factory.Supplier;
import features.Permissions;
import fused.CallbackTransport;
import fused.Flags;
import fused.Source;
import inject.Provider;
import json.JsonEncoder;
import listen.Holder;
import listen.Listener;
import listen.ObjectWrapper;
import listen.Observer;
import load.Options;
import load.Transformer;
import location.Checks;
import location.Client;
import location.Core;
import location.Request;
import media.Wrapper;
import model.LogResponse;
import model.LogResponseImpl;
import network.Builder;
import network.Sender;
import persistence.DatabaseHelper;
import persistence.EventStore.DatabaseListener;
import pool.ByteArrayPool;
import retry.FileEncoder;
import session.ContextHolder;
import session.ContextProvider;
import shared.AdsCallback;
import shared.HasContext;
import kotlin.jvm.internal.Intrinsics;
import support.Component;
import support.ComponentHolder;
import support.Logging;
import tasks.Callback;
import tasks.CancelSignal;
import tasks.PendingResult;
import time.Clock;
import transcode.ResultListener;
import transport.Priority;
import util.Logger;
import work.Worker.Handle;

/*
 * One class serving many roles: kind selects the role and delegate holds the object it works on.
 */
public class BundleBuilder<T> implements Transformer, ResultListener, FileEncoder, Provider, DatabaseListener,
        AdsCallback, HasContext, Database, Builder, Supplier, CancelSignal, ContextProvider {

    /**
     * Role code set by each constructor; besides choosing the delegate in the int constructor, it
     * is read only by onCancel and handle to pick a branch.
     */
    public int kind;
    /**
     * The object every method works on; methods cast it without checking kind, so its runtime type
     * must match the method called.
     */
    public Object delegate;

    public BundleBuilder(int kind) {
        this.kind = kind;
        // Kinds 1, 19, 24 and 25 create their own delegate and kind 17 leaves it null; any other
        // value gets an empty ArrayList for size2, add2, removeLast, clear2 and hasItems.
        switch (kind) {
            case 1:
                delegate = new KeyedStore();
                break;
            case 17:
                break;
            case 19:
                delegate = new Bundle();
                break;
            case 24:
                delegate = new ContextHolder();
                break;
            case 25:
                // Same pool as BundleBuilder(5, 5L, TimeUnit.MINUTES).
                delegate = new ConnectionPoolImpl(TaskScheduler.instance, 5, 5L, TimeUnit.MINUTES);
                break;
            default:
                delegate = new ArrayList<>();
                break;
        }
    }

    /** Table of rows, each created with the given column count. */
    public BundleBuilder(int rows, int columns) {
        kind = 2;
        Row[] table = new Row[rows];
        for (int row = 0; row < rows; row++) {
            // Each Row gets the column count and 1; getFloatAt and setFloatAt later cast its
            // values to Float[], so new BundleBuilder(3, 4) gives rows 0 to 2.
            table[row] = new Row(columns, 1);
        }
        delegate = table;
    }

    public BundleBuilder(int maxIdle, long keepAlive, TimeUnit unit) {
        kind = 25;
        // A null unit fails the Kotlin null check before any pool is created, leaving delegate
        // unset.
        Intrinsics.checkNotNull(unit, "timeUnit");
        delegate = new ConnectionPoolImpl(TaskScheduler.instance, maxIdle, keepAlive, unit);
    }

    public BundleBuilder(PendingIntent pendingIntent) {
        kind = 13;
        delegate = pendingIntent;
    }

    public BundleBuilder(Resources resources) {
        kind = 5;
        delegate = resources;
    }

    /** Kind 23 keeps the view itself, every other kind keeps its overlay. */
    public BundleBuilder(View view, int kind) {
        this.kind = kind;
        if (kind != 23) {
            delegate = view.getOverlay();
            return;
        }
        delegate = view;
    }

    public BundleBuilder(AbstractAdViewAdapter adapter) {
        kind = 6;
        delegate = adapter;
    }

    public BundleBuilder(EventLogger logger) {
        kind = 15;
        delegate = logger;
    }

    public BundleBuilder(TransportBackend backend) {
        kind = 7;
        delegate = backend;
    }

    public BundleBuilder(Source source) {
        kind = 14;
        delegate = source;
    }

    public BundleBuilder(Field field) {
        kind = 22;
        delegate = field;
    }

    public BundleBuilder(ScheduledFuture future) {
        kind = 21;
        delegate = future;
    }

    public BundleBuilder(Provider provider) {
        kind = 8;
        delegate = provider;
    }

    public BundleBuilder(DatabaseHelper helper) {
        kind = 9;
        delegate = helper;
    }

    public BundleBuilder(Sender sender) {
        kind = 16;
        delegate = sender;
    }

    public BundleBuilder(Handle handle) {
        kind = 20;
        delegate = handle;
    }

    public BundleBuilder(Wrapper wrapper) {
        kind = 10;
        delegate = wrapper;
    }

    public BundleBuilder(ByteArrayPool pool) {
        kind = 4;
        delegate = pool;
    }

    public BundleBuilder(Holder holder) {
        kind = 12;
        delegate = holder;
    }

    public BundleBuilder(ads.Source source) {
        kind = 11;
        delegate = source;
    }

    public BundleBuilder(ConnectionPoolImpl pool) {
        kind = 25;
        delegate = pool;
    }

    public BundleBuilder(Supplier supplier) {
        kind = 18;
        delegate = supplier;
    }

    /** Sends the gzip-compressed request and turns the outcome into a backend response. */
    public Object apply(Object input) throws IOException {
        TransportBackend backend = (TransportBackend) this.delegate;
        TransportBackend.Request request = (TransportBackend.Request) input;
        Objects.requireNonNull(backend);
        Logging.debug("CctTransportBackend", "Making request to: %s", request.url);
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        // The connect timeout is fixed at 30 seconds, while the read timeout comes from the
        // backend.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed, so 301, 302 and 307 reach the status check below and go back
        // to the caller with their Location URL.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "2.3.3"));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The body is JSON-encoded straight into a gzip stream over the connection's output, and
        // try-with-resources closes both streams. That close finishes the gzip data before the
        // status is read.
        try (OutputStream outputStream = connection.getOutputStream();
             OutputStream stream = new GZIPOutputStream(outputStream)) {
            ((JsonEncoder) backend.encoder).encode(request.body,
                    new BufferedWriter(new OutputStreamWriter(stream)));
        } catch (ConnectException | UnknownHostException e) {
            // Failing to reach the host does not throw; it yields a 500 response with no URL and
            // zero wait.
            Logging.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new TransportBackend.Response(500, null, 0L);
        } catch (EncodingException | IOException e) {
            // Any other write or encoding failure becomes a 400. ConnectException and
            // UnknownHostException are IOExceptions, so they must be caught in the earlier clause
            // to map to 500 instead.
            Logging.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new TransportBackend.Response(400, null, 0L);
        }
        // getResponseCode sits outside the try blocks, so an IOException here propagates out of
        // apply instead of becoming a response.
        int responseCode = connection.getResponseCode();
        Logging.verbose("CctTransportBackend", "Status Code: " + responseCode);
        Logging.verbose("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"));
        Logging.verbose("CctTransportBackend",
                "Content-Encoding: " + connection.getHeaderField("Content-Encoding"));
        // For a redirect, the Location header becomes the response URL. For example, a 307 gives
        // Response(307, thatUrl, 0).
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = connection.getHeaderField("Location");
            return new TransportBackend.Response(responseCode, new URL(location), 0L);
        }
        // Any other non-200 code, such as 404 or 503, returns with no URL and zero wait, and the
        // body is not read.
        if (responseCode != 200) {
            return new TransportBackend.Response(responseCode, null, 0L);
        }
        // The body is decompressed only when the server labels it gzip; otherwise the raw stream
        // is parsed.
        try (InputStream inputStream = connection.getInputStream();
             InputStream stream = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            // Only nextRequestWaitMillis is kept from the parsed log response, as the wait in the
            // 200 response.
            long waitMillis = ((LogResponseImpl) LogResponse.fromJson(
                    new BufferedReader(new InputStreamReader(stream)))).nextRequestWaitMillis;
            return new TransportBackend.Response(responseCode, null, waitMillis);
        }
    }

    /**
     * Stores the listener in the holder and hands it to each observer queued before it arrived. It
     * then empties the queue and clears pending, so each queued observer is notified once.
     */
    public void setAndNotify(Listener listener) {
        Holder holder = (Holder)this.delegate;
        holder.listener = listener;
        for (Iterator iterator = holder.observers.iterator(); iterator.hasNext();) {
            Observer observer = (Observer) iterator.next();
            observer.onListener(((Holder)this.delegate).listener);
        }
        ((Holder)this.delegate).observers.clear();
        ((Holder)this.delegate).pending = null;
    }

    public int size2() {
        return ((ArrayList)this.delegate).size();
    }

    public T removeLast() {
        // Removes the element at index size2() - 1, so together with add2 the ArrayList behaves as
        // a stack.
        return (T)((ArrayList)this.delegate).remove (size2()-1);
    }

    public boolean add2(T item) {
        return ((ArrayList)this.delegate).add(item);
    }

    public void clear2() {
        ((ArrayList)this.delegate).clear();
    }

    /** Copies the stream into the file using a pooled buffer; returns false on an I/O failure. */
    @Override public boolean encode(Object item, File file, Options options) {
        int d = 65536;
        // Borrows a 64 KiB byte array from the pool; the outer finally returns it even when
        // opening the file or copying fails.
        byte[] array = (byte[])( ((ByteArrayPool)this.delegate).get(d, byte[].class) );
        boolean success = false;
        FileOutputStream fos = null;
        try {
            InputStream is = (InputStream)item;
            try {
                fos = new FileOutputStream(file);
                    int read;
                    // Copies until read returns -1 at end of stream, writing only the bytes read
                    // on each pass so that a short last chunk is not padded.
                    while ((read = is.read(array)) != -1) {
                        fos.write(array, 0, read);
                    }
                // success is set only after the explicit close succeeds, so a failure on close
                // also yields false.
                fos.close();    success = true;
            }
            catch (IOException e) {         Log.isLoggable("StreamEncoder", Log.DEBUG);    }
            finally                         {   if (fos != null) { try { fos.close();  }  catch (IOException e) {}    }     }

        }     finally {     ((ByteArrayPool)this.delegate).put(array);      }
        // The input stream is never closed here; closing it is left to the caller.
        return success;
    }

    @Override public Object openDatabase()
    {
        DatabaseHelper helper = (DatabaseHelper)this.delegate;
        return helper.getWritableDatabase();
    }

    public boolean hasItems()
    {
        return !((ArrayList)this.delegate).isEmpty();
    }

    @Override public ContextHolder getContext()
    {
        ContextHolder context = (ContextHolder)this.delegate;
        return context;
    }

    @Override public void onResult(String source, int status, Throwable error, byte[] response, Map<String, List<String>> headers)
    {
        ((Sender)this.delegate).onResponse(source, status, error, response, headers);
    }

    @Override public Resource transform(Resource resource, Options options)
    {
        // Passes the stored Resources and the resource to BitmapTransform; options are not used.
        return BitmapTransform.transform((Resources)this.delegate, resource);
    }

    /**
     * Kind 20 completes the work handle. Every other kind treats the delegate as a ScheduledFuture
     * and cancels it with false, so a task already running is not interrupted. The task argument
     * is not used.
     */
    @Override public void onCancel(PendingResult task) { switch (this.kind)   {
    default: ((ScheduledFuture)this.delegate).cancel(false); break;
    case 20:  {
    Handle handle = ( (Handle)this.delegate );
    handle.complete(); break;
    }
    }}

    public float getFloatAt(int row, int col)
    {
        Row[] table = ((Row[])this.delegate);
        // Both indices are zero-based and must fall inside the table built by the two-int
        // constructor, or an ArrayIndexOutOfBoundsException is thrown.
        return ((Float[])table[row].values)[col];
    }

    public void setFloatAt(int row, int col, float value)
    {
        // The float is boxed into the row's Float[] at index col.
        Row[] table = ((Row[])this.delegate);
        ((Float[])table[row].values)[col] = value;
    }

    public Row getRow(int row) {
        return ((Row[])this.delegate)[row];
    }

    public void logEvent(String origin, String name, Bundle params) {
        ((EventLogger)this.delegate).logEvent(origin, name, params, true, true, null);
    }

    public void putString(String key, String value) {
        // A null value fails the Kotlin null check before the bundle is touched; the key is passed
        // through unchecked.
        Intrinsics.checkNotNull(value, "value");
        ((Bundle)this.delegate).putString(key, value);
    }

    @Override
    public Object create() {
        // The supplier's result must be a Component, since it is wrapped in a ComponentHolder.
        Object component = ((Supplier)this.delegate).create();
        return new ComponentHolder((Component) component);
    }

    @Override
     public void handle(Object clientObject, Object callbackObject)
     {
         // Kind 13 registers the stored PendingIntent for location updates. Every other kind reads
         // the last known location and completes the callback's task with it.
         switch (this.kind) {
    default: {
    Source source = ((Source)this.delegate); Client client = (Client)clientObject; Callback callback = (Callback)callbackObject;
    String tag = source.tag;
    // If the client advertises the location feature, the source's tag is passed to
    // getLastLocation; otherwise the untagged overload is used.
    boolean withTag = Permissions.hasFeature(client.getAvailableFeatures(), Flags.locationFeature);
    Core core = client.core;
    Location location;
    if (withTag)  {
        // Both branches check the connection state before fetching the service.
        Checks.checkConnected(core.connection.state);
        location = core.connection.getService().getLastLocation(tag);
    }
    else {
        Checks.checkConnected(core.connection.state);
        location = core.connection.getService().getLastLocation();
    } callback.task.setResult(location); return;
    }

    case 13: {
    PendingIntent pendingIntent = ((PendingIntent)this.delegate);
    Client client = (Client)clientObject; Callback callback = (Callback)callbackObject;
    final CallbackTransport transport = new CallbackTransport(callback, 1);
    final Core core = client.core;
    Checks.checkConnected(core.connection.state);
    // The request carries the PendingIntent and a transport that reports to the callback. Unlike
    // the default branch, this branch does not complete the callback's task directly.
    core.connection.getService().updateLocation(new Request(2, null, null, pendingIntent, null, transport));
    return;

    }
         }
    }

    public void setScaleType(ImageView.ScaleType type)
    {
        Objects.requireNonNull((Wrapper)this.delegate);

            {
                        if (type != null) {
                            try {
                                // Keeps the RemoteException handler reachable for the compiler.
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                new ObjectWrapper<>(type);
                            } catch (RemoteException e) {
                                Logger.error("Unable to call setMediaViewImageScaleType on delegate", e);
                                return;
                            }
                            throw null;
                        }
            }
    }

    @Override
    public void setActive(boolean z)
    {
        ads.Source builder = ((ads.Source)BundleBuilder.this.delegate);
        com.google.android.gms.internal.ads.AdListenerBridge ad = builder.adListener;
        // The listener is notified only if the source has one; the boolean argument is not used.
        if (ad != null) {
            ad.notifyActive();
        }
    }

    /** Default scheduling configuration: one config per priority, very low waits for unmetered network and idle. */
    @Override
    public Object get()
    {
        // The provider delegate supplies the clock that the finished config carries.
        final Clock clock = (Clock) ((Provider)BundleBuilder.this.delegate).get();
        Map<Priority, SchedulerConfig.ConfigValue> configs = new HashMap<>();

        SchedulerConfig.ConfigValue.Builder builder1 = SchedulerConfig.ConfigValue.builder();
        // DEFAULT: a 30-second delta, with delay capped at one day.
        builder1.setDelta(30000L);
        builder1.setMaxAllowedDelay(86400000L);
        configs.put(Priority.DEFAULT, builder1.build());
        SchedulerConfig.ConfigValue.Builder builder2 = SchedulerConfig.ConfigValue.builder();
        // HIGHEST: a 1-second delta, under the same one-day cap.
        builder2.setDelta(1000L);
        builder2.setMaxAllowedDelay(86400000L);
        configs.put(Priority.HIGHEST, builder2.build());

        SchedulerConfig.ConfigValue.Builder builder3 = SchedulerConfig.ConfigValue.builder();

        // VERY_LOW waits a full day and, unlike the other two priorities, also requires the flags
        // set below.
        builder3.setDelta(86400000L);
        builder3.setMaxAllowedDelay(86400000L);
        Set<SchedulerConfig.Flag> flagList = new HashSet(Arrays.asList(
                SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE));
        Set<SchedulerConfig.Flag> flags = Collections.unmodifiableSet(flagList);

        // The builder is cast to its concrete class so that flags can be assigned directly.
        AutoValue_SchedulerConfig_ConfigValue.Builder valueBuilder = (AutoValue_SchedulerConfig_ConfigValue.Builder) builder3;
        Objects.requireNonNull(flags, "Null flags");
        valueBuilder.flags = flags;

        configs.put(Priority.VERY_LOW, valueBuilder.build());

        Objects.requireNonNull(clock, "missing required property: clock");
        // Three priorities are put, so this throws if Priority declares more than three values.
        if (configs.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new AutoValue_SchedulerConfig(clock, configs);
    }

}
