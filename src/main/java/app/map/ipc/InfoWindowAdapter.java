package app.map.ipc;

import android.os.IInterface;

/**
 * Binder interface for info window adapter; declares no methods.
 */
public interface InfoWindowAdapter extends IInterface {
}
