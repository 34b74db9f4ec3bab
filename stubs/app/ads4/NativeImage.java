// Stands in for: an internal class of the Google Mobile Ads SDK that the app carried as app.ads4.
// An image of a native ad: the drawable, its source uri, scale and size.
package app.ads4;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class NativeImage {
    public final Drawable drawable;
    public final Uri uri;
    public final double scale;
    public final int width;
    public final int height;

    public NativeImage(Drawable drawable, Uri uri, double scale, int width, int height) {
        this.drawable = drawable;
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }
}
