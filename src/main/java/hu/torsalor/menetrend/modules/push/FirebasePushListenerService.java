/*
 * Receives Firebase Cloud Messaging callbacks and hands them to handlers registered in
 * PushCallbacks. An incoming message's data map goes to the PushEventHandler held as the target of
 * the registered message listener. A new token is stored in preferences with its type and an
 * unsent flag, a HandleNewTokenContinuation coroutine is launched, and the device subscribes to
 * each entry in topics. Both callbacks throw AssertionError if their PushCallbacks listener has
 * not been set before Firebase calls them.
 */
package hu.torsalor.menetrend.modules.push;

import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import hu.torsalor.menetrend.App;

import app.widget.FavoriteWidgetCallback;
import app.widget.MultiTypeCallback;

import java.util.Map;
import java.util.Objects;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import rf.PushCallbacks;

import app.prefs.PreferencesWrapper;

import push.HandleNewTokenContinuation;
import push.PushEventHandler;

public final class FirebasePushListenerService extends FirebaseMessagingService {

    /**
     * Topics subscribed to on every token refresh; each name added here is picked up by the loop
     * in onNewToken.
     */
    public static final String[] topics = { "global" };

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        // The listener comes from a static field, so it must be registered before any message
        // arrives.
        PushCallbacks.OnPushMessageListener listener = PushCallbacks.onPushMessageListener;
        if (listener == null) {
            throw new AssertionError("onPushMessageListener is null");
        }
        ((PushEventHandler) ((MultiTypeCallback) listener).target).handlePushMessage(this, data);
    }

    @Override
    public void onNewToken(String token) {
        PushCallbacks.OnNewTokenListener listener = PushCallbacks.onNewTokenListener;
        if (listener == null) {
            throw new AssertionError("onNewTokenListener is null");
        }
        // The cast checks that the registered target is a PushEventHandler and requireNonNull
        // checks it is non-null, so a mismatch fails before any preference is written.
        Objects.requireNonNull((PushEventHandler) ((FavoriteWidgetCallback) listener).target);
        App.getInstance().preferences.putString("device_token", token);
        App.getInstance().preferences.putString("device_token_type", "fcm");
        PreferencesWrapper preferences = App.getInstance().preferences;
        // The flag is reset after the new token and its type are stored and before the coroutine
        // starts, so the stored token is marked as not yet sent when the coroutine runs.
        preferences.putBoolean("device_token_sent", false);
        GlobalScope scope = GlobalScope.INSTANCE;
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // GlobalScope ties the coroutine to no lifecycle, so stopping the service does not cancel
        // it; the immediate main dispatcher runs it without re-dispatching when already on the
        // main thread.
        BuildersKt.launch(scope, MainDispatcherLoader.dispatcher.getImmediate(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                new HandleNewTokenContinuation(this, null));

        // Subscribe to global notifications
        for (String topic : topics) {
            // subscribeToTopic is asynchronous and its returned Task is not awaited, so this
            // method returns before the subscription completes.
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }
}
