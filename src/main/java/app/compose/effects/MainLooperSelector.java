/*
 * Zero-argument function that returns the fallback value when no main looper exists and the
 * main-looper value otherwise, through one shared instance.
 */
package app.compose.effects;

import android.os.Looper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MainLooperSelector extends Lambda implements Function0 {
    public static final MainLooperSelector INSTANCE = new MainLooperSelector();

    public MainLooperSelector() {
        super(0);
    }

    @Override
    public Object invoke() {
        if (Looper.getMainLooper() == null) {
            return FallbackValue.INSTANCE;
        }

        return MainLooperValue.INSTANCE;
    }
}
