/*
 * Builds a Moshi with FileInfoAdapterFactory registered, written as a zero-argument Kotlin
 * function; MoshiProvider passes the shared INSTANCE to lazy so the build runs on first use.
 */
package app.json2;

import app.fileinfo.json.FileInfoAdapterFactory;

import com.squareup.moshi.Moshi;

public final class MoshiFactory
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function0 {

    public static final MoshiFactory INSTANCE = new MoshiFactory();

    public MoshiFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        Moshi.Builder builder = new Moshi.Builder();
        builder.add(new FileInfoAdapterFactory());
        return builder.build();
    }

}
