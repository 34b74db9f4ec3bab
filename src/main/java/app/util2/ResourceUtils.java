/*
 * Loads a drawable through AppCompatResources, which also inflates vector drawables on older
 * platforms, and returns a wrapped copy tinted with a colour list.
 */
package app.util2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Drawable helpers of the message rows.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * The drawable resource, wrapped and tinted with the given colour list (for platforms whose
     * layouts can't tint compound drawables themselves). A mutated copy, so other users of the
     * resource keep their own colour.
     */
    public static Drawable tintedDrawable(Context context, int drawableResId, ColorStateList tint) {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableResId);
        if (drawable == null) {
            // Null is passed on, so callers must handle a resource that gives no drawable.
            return null;
        }
        // mutate must come before wrap: it detaches the state that wrap and setTintList then
        // change.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(wrapped, tint);
        return wrapped;
    }
}
