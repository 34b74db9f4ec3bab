package app.elmebex.api;

import java.io.IOException;

import okhttp.Call;
import okhttp.Callback;
import okhttp.Response;

import runtime.Intrinsics;

/**
 * Both callbacks only check call for null; the response and the failure are ignored.
 */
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
