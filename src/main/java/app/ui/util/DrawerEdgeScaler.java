/*
 * Widens or narrows the swipe-open edge of a DrawerLayout's left drawer. It writes the drag
 * helper's private edge size through reflection, always relative to the first size it read.
 */
package app.ui.util;

import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;

public class DrawerEdgeScaler {
    public final DrawerLayout drawerLayout;

    /**
     * MAX_VALUE marks that no size has been read yet. Keeping the first read stops scales from
     * compounding: with a base of 20 px, scale 2 gives 40, then 0.5 gives 10.
     */
    public int originalEdgeSize = Integer.MAX_VALUE;
    public float currentScale = 1f;

    public DrawerEdgeScaler(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    // Scales the swipe edge of the left drawer through its private drag helper
    public void setEdgeScale(float scale) {
        if (scale == currentScale) return;
        try {
            Field fieldMLeftDragger = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            fieldMLeftDragger.setAccessible(true);
            Object objMLeftDragger = fieldMLeftDragger.get(drawerLayout);
            Field fieldMEdgeSize = objMLeftDragger.getClass().getDeclaredField("mEdgeSize");
            fieldMEdgeSize.setAccessible(true);
            int edgeSize = fieldMEdgeSize.getInt(objMLeftDragger);
            if (originalEdgeSize == Integer.MAX_VALUE)
                originalEdgeSize = edgeSize;
            fieldMEdgeSize.setInt(objMLeftDragger, (int) (originalEdgeSize * scale));
            // Set only after a successful write; any reflection failure is swallowed, leaves the
            // edge unchanged, and the same scale is tried again on the next call.
            currentScale = scale;
        } catch (Exception ignore) {
        }
    }
}
