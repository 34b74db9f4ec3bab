// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The executors of the ads SDK: background runs work off the main thread.
package app.ads4;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdExecutors {
    public static final Executor background = Executors.newCachedThreadPool();

    private AdExecutors() {
    }
}
