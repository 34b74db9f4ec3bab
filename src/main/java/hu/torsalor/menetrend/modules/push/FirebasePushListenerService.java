package hu.torsalor.menetrend.modules.push;

import android.os.Bundle;

import bc.PlannerSearch;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import hu.torsalor.menetrend.App;

import app.widget.NewTokenListenerAdapter;
import app.widget.PushMessageListenerAdapter;

import java.util.Map;
import java.util.Objects;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import rf.PushCallbacks;

import app.prefs.PreferencesWrapper;

import u.StringMap;

import push.HandleNewTokenContinuation;
import push.PushEventHandler;

/**
 * Receives push messages and token refreshes and hands both to the registered push handler.
 */
public final class FirebasePushListenerService extends FirebaseMessagingService {

    /**
     * Topics subscribed to each time a new token arrives.
     */
    public static final String[] topics = { "global" };

    @Override
    public void onMessageReceived(PlannerSearch remoteMessage) {
        // Builds the data map from the bundle once, skipping reserved keys
        if (remoteMessage.data == null) {
            Bundle bundle = remoteMessage.bundle;
            Map<String, String> dataMap = new StringMap<>();
            // Only string values are kept, so numbers, arrays or parcelables in the bundle never
            // reach the handler.
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (!(value instanceof String)) {
                    continue;
                }
                String stringValue = (String) value;
                // Transport keys are left out so the handler sees only the payload the sender put
                // in.
                if (key.startsWith("google.") || key.startsWith("gcm.") ||
                        key.equals("from") || key.equals("message_type") || key.equals("collapse_key")) {
                    continue;
                }
                dataMap.put(key, stringValue);
            }
            // The built map is cached on the message, so a second call skips the rebuild.
            remoteMessage.data = dataMap;
        }

        Map<String, String> data = remoteMessage.data;
        PushCallbacks.OnPushMessageListener listener = PushCallbacks.onPushMessageListener;
        // The listener must be registered before any message arrives; a missing one fails loudly
        // instead of dropping the message.
        if (listener == null) {
            throw new AssertionError("onPushMessageListener is null");
        }
        ((PushEventHandler) ((PushMessageListenerAdapter) listener).handler).handlePushMessage(this, data);
    }

    @Override
    public void onNewToken(String token) {
        PushCallbacks.OnNewTokenListener listener = PushCallbacks.onNewTokenListener;
        if (listener == null) {
            throw new AssertionError("onNewTokenListener is null");
        }
        Objects.requireNonNull((PushEventHandler) ((NewTokenListenerAdapter) listener).handler);
        // The token and its type are stored and marked unsent before the coroutine starts, so the
        // sender finds the new token and knows it still has to be delivered.
        App.getInstance().preferences.putString("device_token", token);
        App.getInstance().preferences.putString("device_token_type", "fcm");
        PreferencesWrapper preferences = App.getInstance().preferences;
        preferences.putBoolean("device_token_sent", false);
        GlobalScope scope = GlobalScope.INSTANCE;
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        BuildersKt.launch(scope, MainDispatcherLoader.dispatcher.getImmediate(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                new HandleNewTokenContinuation(this, null));

        // Subscribe to global notifications
        for (String topic : topics) {
            // Subscriptions are redone on every token change, since the new token may not carry
            // the old ones.
            FirebaseMessaging.getInstance().subscribeToTopic(topic);
        }
    }
}
