package app.map.ipc;

import android.os.IInterface;

/**
 * Binder interface for map long click callbacks; declares no methods.
 */
public interface OnMapLongClickListener extends IInterface {
}
