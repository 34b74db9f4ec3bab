/*
 * A static registry that connects the app to the push service: the app writes the two listener
 * fields and the service reads them. The private constructor keeps the class from being
 * instantiated. Both fields stay null until registration, so messages or tokens that arrive before
 * it find no handler.
 */
package rf;

/**
 * The push module's hooks: the app registers the handler of push messages and of new push tokens
 * here (App.onCreate), and the push service (FirebasePushListenerService) hands what it receives
 * to them. The service reaches the handler through the listener's own field, so the listener types
 * declare no methods.
 */
public final class PushCallbacks {

    /** Receives the data of each push message; null until the app registers it. */
    public static OnPushMessageListener onPushMessageListener;

    /** Receives each new push token; null until the app registers it. */
    public static OnNewTokenListener onNewTokenListener;

    private PushCallbacks() {
    }

    /** The handler of push messages. */
    public interface OnPushMessageListener {
    }

    /** The handler of new push tokens. */
    public interface OnNewTokenListener {
    }
}
