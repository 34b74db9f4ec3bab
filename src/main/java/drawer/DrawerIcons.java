/*
 * Static helper that turns a drawable resource into a drawable sized to its intrinsic width and
 * height, ready for a TextView's compound drawables.
 */
package drawer;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

/**
 * Loads a drawer row's icon with its bounds set, as TextView.setCompoundDrawables needs.
 */
public final class DrawerIcons {
    /**
     * Returns null for resource 0, so a row without an icon draws none.
     */
    public static Drawable load(Context context, int drawableRes) {
        if (drawableRes == 0) {
            return null;
        }
        Drawable drawable = AppCompatResources.getDrawable(context, drawableRes);
        if (drawable != null) {
            // setCompoundDrawables draws with the bounds as set, so without this the icon would
            // have no size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
