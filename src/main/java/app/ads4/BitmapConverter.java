/*
 * Converter that turns a decoded Bitmap into a NativeImage. It wraps the bitmap in a
 * BitmapDrawable built with the system resources and attaches the parsed uri, scale, width and
 * height given at construction.
 */
package app.ads4;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

public final class BitmapConverter implements com.google.android.gms.internal.ads.s6_2 {
    public final String uri;

    public final double scale;

    public final int width;

    public final int height;

    public BitmapConverter(String uri, double scale, int width, int height) {
        this.uri = uri;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object b(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        return new NativeImage(new BitmapDrawable(Resources.getSystem(), bitmap), Uri.parse(this.uri), this.scale, this.width, this.height);
    }
}
