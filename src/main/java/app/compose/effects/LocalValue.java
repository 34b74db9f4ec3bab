/*
 * Gives a provided value a default that is made only on demand, through a Kotlin lazy holder.
 */
package app.compose.effects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A value that a composition passes down to everything below the point that provides it; where
 * nothing provides it, the default factory's value holds, made the first time it is needed.
 */
public abstract class LocalValue<T> {
    public final Lazy<T> defaultValueHolder;

    public LocalValue(final Function0<? extends T> defaultFactory, final DefaultConstructorMarker marker) {
        // The default lazy mode is synchronized, so the factory runs at most once, on the first
        // read, even when several threads read it.
        this.defaultValueHolder = LazyKt.lazy(defaultFactory);
    }
}
