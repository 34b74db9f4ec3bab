package app.elmebex.api;

import adapters.TransitReferencesJsonAdapterFactory;

import functions.ZeroArgFunction;

import json.Moshi;

import lambdas.Lambda;

/**
 * This shared instance supplies the Moshi that MoshiHolder builds lazily.
 */
public final class MoshiInitializer extends Lambda implements ZeroArgFunction {
    public static final MoshiInitializer instance = new MoshiInitializer();

    public MoshiInitializer() {
        super(0);
    }

    /**
     * Each call builds a new Moshi with TransitReferencesJsonAdapterFactory consulted before
     * Moshi's built-in adapters.
     */
    @Override
    public Object invoke() {
        Moshi.Builder builder = new Moshi.Builder();
        TransitReferencesJsonAdapterFactory factory = new TransitReferencesJsonAdapterFactory();
        builder.add(factory);
        return new Moshi(builder);
    }
}
