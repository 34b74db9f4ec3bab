/*
 * An OkHttp callback whose two handlers only require a non-null call and do nothing with the
 * response or the failure.
 */
package app.elmebex.api;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

public final class ProxyCallback implements Callback {
    public ProxyCallback() {
    }

    @Override
    public void onResponse(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Intrinsics.checkNotNullParameter(call, "call");
    }
}
