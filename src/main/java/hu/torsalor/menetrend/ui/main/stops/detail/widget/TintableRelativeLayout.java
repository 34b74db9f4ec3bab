/*
 * A RelativeLayout that passes background tint settings and background changes to a helper created
 * in its constructor. Each override first lets RelativeLayout act, then forwards to the helper.
 */
package hu.torsalor.menetrend.ui.main.stops.detail.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.TintContextWrapper;
import androidx.appcompat.widget.f_2;

public class TintableRelativeLayout extends RelativeLayout {
    public f_2 backgroundHelper;

    public TintableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        TintContextWrapper.wrap(context);
        this.backgroundHelper = new f_2(this);
        // The helper reads the layout attributes right after it is built.
        this.backgroundHelper.d(attrs, 0);
    }

    public void setSupportBackgroundTintList(ColorStateList tint) {
        // The superclass constructor runs before backgroundHelper is assigned, so overrides called
        // from it see null. The checks here and below guard that case.
        if (this.backgroundHelper != null) {
            this.backgroundHelper.h(tint);
        }

    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (this.backgroundHelper != null) {
            this.backgroundHelper.i(tintMode);
        }

    }

    public ColorStateList getSupportBackgroundTintList() {
        // Reports null when there is no helper.
        return this.backgroundHelper != null ? this.backgroundHelper.b() : null;
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return this.backgroundHelper != null ? this.backgroundHelper.c() : null;
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // After a drawable is set directly, the helper's c field is set to -1, then g(null) and
        // a() are called in that order.
        super.setBackgroundDrawable(background);
        if (this.backgroundHelper != null) {
            this.backgroundHelper.c = -1;
            f_2 helper = this.backgroundHelper;
            helper.g(null);
            this.backgroundHelper.a();
        }

    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (this.backgroundHelper != null) {
            this.backgroundHelper.f(resId);
        }

    }

    @Override
    public void drawableStateChanged() {
        // Calls the helper's a() on every drawable state change as well as after a direct
        // background change.
        super.drawableStateChanged();
        if (this.backgroundHelper != null) {
            this.backgroundHelper.a();
        }

    }
}
