/*
 * Installs an EdgeEffectFactory on the list. The factory builds each glow with a colour captured
 * once, so changing the colour later needs another setTint call.
 */
package util;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tints a list's overscroll glow with the screen's colour.
 */
public final class CloseableUtils {
    private CloseableUtils() {
    }

    /**
     * Makes every overscroll glow of recyclerView in color from now on; RecyclerView makes its
     * glows again through this factory whenever its size or clipping changes.
     */
    public static void setTint(RecyclerView recyclerView, final int color) {
        // Replaces whatever factory the list had before.
        recyclerView.setEdgeEffectFactory(new RecyclerView.EdgeEffectFactory() {
            @Override
            protected EdgeEffect createEdgeEffect(RecyclerView view, int direction) {
                // A new EdgeEffect is built on every call, whichever edge direction is asked for.
                EdgeEffect edgeEffect = new EdgeEffect(view.getContext());
                edgeEffect.setColor(color);
                return edgeEffect;
            }
        });
    }
}
