/*
 * The function handed to the lazy value in MoshiHolder. Each invocation builds a new Moshi with
 * TransitReferencesJsonAdapterFactory registered, which Moshi consults ahead of its built-in
 * adapters.
 */
package app.elmebex.api;

import adapters.TransitReferencesJsonAdapterFactory;

import kotlin.jvm.functions.Function0;

import com.squareup.moshi.Moshi;

import kotlin.jvm.internal.Lambda;

public final class MoshiInitializer extends Lambda implements Function0 {
    public static final MoshiInitializer instance = new MoshiInitializer();

    public MoshiInitializer() {
        super(0);
    }

    @Override
    public Object invoke() {
        Moshi.Builder builder = new Moshi.Builder();
        TransitReferencesJsonAdapterFactory factory = new TransitReferencesJsonAdapterFactory();
        builder.add(factory);
        return builder.build();
    }
}
