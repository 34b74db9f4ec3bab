package app.compose.effects;

import kotlin.LazyKt;
import kotlin.Lazy;

/**
 * Lazily holds a value chosen by whether a main looper exists.
 */
public final class MainThread {

    /**
     * The selector runs when the value is first needed, so the choice depends on whether a main
     * looper exists at that moment.
     */
    public static final Lazy mainThread = LazyKt.lazy(MainLooperSelector.INSTANCE);

}
