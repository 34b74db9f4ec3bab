/*
 * GL surface view that lets one renderer reset its native state when the view leaves the window.
 */
package glview;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class GlView extends GLSurfaceView {
	public interface DetachedListener {
	}

	public DetachedListener listener;

	public GlView(Context context) {
		super(context);
	}

	/**
	 * Accepts one listener only, which must be a GlRenderer.DetachedHandler, since detaching casts
	 * to it.
	 */
	public void setDetachedListener(DetachedListener listener) {
		if (this.listener != null) {
			throw new IllegalArgumentException("Detached from window listener has been already set.");
		}
		this.listener = listener;
	}

	@Override
	public void onDetachedFromWindow() {
		if (listener != null) {
			// Resets the native state of the renderer that registered this listener
			((GlRenderer.DetachedHandler) listener).renderer.nativeReset();
		}
		super.onDetachedFromWindow();
	}
}
