/*
 * Holds one shared MediaType that is built on demand. The first read of lazyService runs
 * ServiceFactory.invoke, and every later read returns that same object.
 */
package app.di;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.Lazy;

import types.MediaType;

public final class ServiceHolder {
    public static final ServiceHolder INSTANCE = null;

    /**
     * Kotlin's lazy is synchronized by default, so concurrent first reads still build only one
     * instance.
     */
    public static final Lazy lazyService = LazyKt.lazy(ServiceHolder.ServiceFactory.INSTANCE);

    public static final class ServiceFactory extends Lambda implements Function0 {
        public static final ServiceHolder.ServiceFactory INSTANCE = new ServiceFactory();

        public ServiceFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new MediaType(new MediaType.Builder());
        }
    }
}
