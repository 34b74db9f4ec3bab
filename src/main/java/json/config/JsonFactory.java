/*
 * Builds a Moshi instance with the translations adapter factory registered. The shared instance is
 * a no-argument function handed to the lazy holder in JsonProvider, so each invoke builds a new
 * Moshi but the holder calls it once.
 */
package json.config;

import kotlin.jvm.internal.Lambda;

import com.squareup.moshi.Moshi;

import translations.TranslationsAdapterFactory;

import kotlin.jvm.functions.Function0;

public final class JsonFactory extends Lambda implements Function0 {
    public static final JsonFactory instance = new JsonFactory();

    @Override public Object invoke() {
        Moshi.Builder b = new Moshi.Builder();
        b.add(new TranslationsAdapterFactory());
        return b.build();
    }

    public JsonFactory() { super(0); }
}
