// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// Handles the reply to one JavaScript call: it belongs to the caller, the task and the future.
package app.ads4;

import com.google.android.gms.internal.ads.p0_2;
import com.google.android.gms.internal.ads.u_2;

public final class JsResponseHandler {
    public final u_2 owner;
    public final JsCallTask task;
    public final p0_2 future;

    public JsResponseHandler(u_2 owner, JsCallTask task, p0_2 future) {
        this.owner = owner;
        this.task = task;
        this.future = future;
    }
}
