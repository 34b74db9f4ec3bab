/*
 * Lazy initializer that builds a Moshi instance with no custom adapters, so only Moshi's built-in
 * type handling applies.
 */
package app.geocode;

import kotlin.jvm.internal.Lambda;

import com.squareup.moshi.Moshi;

public final class MoshiFactory extends Lambda implements kotlin.jvm.functions.Function0 {

    @Override
    public Object invoke() {
        final Moshi.Builder builder = new Moshi.Builder();
        return builder.build();
    }

    public static final MoshiFactory INSTANCE = new MoshiFactory();

    public MoshiFactory() {
        super(0);
    }
}
