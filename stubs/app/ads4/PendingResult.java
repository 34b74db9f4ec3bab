// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// The future result of an asynchronous ad step.
package app.ads4;

import com.google.common.util.concurrent.ListenableFuture;

public interface PendingResult<T> extends ListenableFuture<T> {
}
