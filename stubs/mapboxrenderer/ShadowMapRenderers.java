// Stands in for: Mapbox GL's renderers on its GLSurfaceView and TextureView (an OpenGL thread
// drawing through libmapbox-gl), which can't run here. Supplied by Robolectric through these
// shadows (registered in src/test/resources/robolectric.properties): no GL thread starts and
// nothing is drawn; the surface counts as created once the main looper runs, so MapView builds
// its MapboxMap as on a device; events queued for the render thread run at once.
package mapboxrenderer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.TextureView;

import com.mapbox.mapboxsdk.maps.renderer.MapRenderer;
import com.mapbox.mapboxsdk.maps.renderer.glsurfaceview.GLSurfaceViewMapRenderer;
import com.mapbox.mapboxsdk.maps.renderer.glsurfaceview.MapboxGLSurfaceView;
import com.mapbox.mapboxsdk.maps.renderer.textureview.TextureViewMapRenderer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public final class ShadowMapRenderers {

    private ShadowMapRenderers() {
    }

    /** Runs the renderer's onSurfaceCreated once the main looper runs, unless destroyed first. */
    static void surfaceCreatedLater(MapRenderer renderer, boolean[] destroyed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!destroyed[0]) {
                ReflectionHelpers.callInstanceMethod(renderer, "onSurfaceCreated",
                        ClassParameter.from(GL10.class, null), ClassParameter.from(EGLConfig.class, null));
            }
        });
    }

    @Implements(GLSurfaceViewMapRenderer.class)
    public static class ShadowGLSurfaceViewMapRenderer {
        @RealObject
        private GLSurfaceViewMapRenderer realRenderer;

        @Implementation
        protected void __constructor__(Context context, MapboxGLSurfaceView glSurfaceView, String localIdeographFontFamily) {
            // Replaces the constructor, so unlike Mapbox the renderer is never attached to the
            // GLSurfaceView as its renderer; it only schedules onSurfaceCreated.
            surfaceCreatedLater(realRenderer, destroyed);
        }

        private final boolean[] destroyed = new boolean[1];

        /**
         * Empty, unlike Mapbox, where it hands the new surface to the native renderer.
         */
        @Implementation
        protected void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        @Implementation
        protected void onStart() {
        }

        @Implementation
        protected void onStop() {
        }

        @Implementation
        protected void onDestroy() {
            destroyed[0] = true;
        }

        @Implementation
        protected void requestRender() {
        }

        @Implementation
        protected void queueEvent(Runnable runnable) {
            // Runs the event at once on the calling thread, where Mapbox queues it for the GL
            // thread.
            runnable.run();
        }

        @Implementation
        protected void onPause() {
        }

        @Implementation
        protected void onResume() {
        }
    }

    @Implements(TextureViewMapRenderer.class)
    public static class ShadowTextureViewMapRenderer {
        @RealObject
        private TextureViewMapRenderer realRenderer;

        @Implementation
        protected void __constructor__(Context context, TextureView textureView, String localIdeographFontFamily,
                                       boolean translucentSurface) {
            surfaceCreatedLater(realRenderer, destroyed);
        }

        private final boolean[] destroyed = new boolean[1];

        @Implementation
        protected void onSurfaceCreated(GL10 gl, EGLConfig config) {
        }

        @Implementation
        protected void onStart() {
        }

        @Implementation
        protected void onStop() {
        }

        @Implementation
        protected void onDestroy() {
            destroyed[0] = true;
        }

        @Implementation
        protected void requestRender() {
        }

        @Implementation
        protected void queueEvent(Runnable runnable) {
            runnable.run();
        }

        @Implementation
        protected boolean isTranslucentSurface() {
            // Always false, unlike Mapbox, which returns the translucentSurface flag the renderer
            // was built with.
            return false;
        }
    }
}
