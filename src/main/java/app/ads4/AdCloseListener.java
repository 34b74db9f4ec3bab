/*
 * Binder interface with one callback that reports an ad has ended.
 */
package app.ads4;

import android.os.IInterface;

public interface AdCloseListener extends IInterface {
    void onAdEnded();
}
