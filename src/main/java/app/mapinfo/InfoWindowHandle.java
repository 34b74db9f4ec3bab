package app.mapinfo;

import mapinfo.InfoWindowManager;

/**
 * An info window that a map layer opened through the fragment's InfoWindowManager; the layer
 * keeps it to close it again.
 */
public final class InfoWindowHandle {

    public final InfoWindowManager manager;
    public final InfoWindowManager.Holder holder;

    public InfoWindowHandle(InfoWindowManager manager, InfoWindowManager.Holder holder) {
        this.manager = manager;
        this.holder = holder;
    }

    /**
     * Closes the window if it is still the one shown.
     */
    public void dismiss() {
        if (manager.getHolder() == holder) {
            manager.dismiss();
        }
    }
}
