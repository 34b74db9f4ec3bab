package maps.api;

import app.map.ipc.UiSettingsDelegate;
import java.util.Objects;
import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Wraps either a camera update handle or a UI settings delegate.
 */
public final class CameraUpdate {
    /**
     * Holds either a UI settings delegate or an ImageWrapper, so callers must know which
     * constructor built this before casting.
     */
    public final Object delegate;

    public CameraUpdate(UiSettingsDelegate uiSettingsDelegate) {
        this.delegate = uiSettingsDelegate;
    }

    public CameraUpdate(IObjectWrapper imageWrapper) {
        // Only this constructor rejects null; the UI settings one accepts it.
        Objects.requireNonNull(imageWrapper, "null reference");
        this.delegate = imageWrapper;
    }
}
