// Stands in for: AppCompat's background tint helper (androidx.appcompat.widget.
// AppCompatBackgroundHelper) under the shortened name the decompiled code gives it. The served
// AppCompat keeps that helper package-private, so the app's TintableRelativeLayout can't name it;
// this class, in AppCompat's package, hands each call to the real helper. c is the background
// resource id the view last set (-1 for none).
package androidx.appcompat.widget;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.View;

public class f_2 {
    private final AppCompatBackgroundHelper helper;
    public int c = -1;

    public f_2(View view) {
        helper = new AppCompatBackgroundHelper(view);
    }

    /** loadFromAttributes */
    public void d(AttributeSet attrs, int defStyleAttr) {
        helper.loadFromAttributes(attrs, defStyleAttr);
    }

    /** onSetBackgroundResource */
    public void f(int resId) {
        c = resId;
        helper.onSetBackgroundResource(resId);
    }

    /** setInternalBackgroundTint */
    public void g(ColorStateList tint) {
        helper.setInternalBackgroundTint(tint);
    }

    /** setSupportBackgroundTintList */
    public void h(ColorStateList tint) {
        helper.setSupportBackgroundTintList(tint);
    }

    /** setSupportBackgroundTintMode */
    public void i(PorterDuff.Mode tintMode) {
        helper.setSupportBackgroundTintMode(tintMode);
    }

    /** getSupportBackgroundTintList */
    public ColorStateList b() {
        return helper.getSupportBackgroundTintList();
    }

    /** getSupportBackgroundTintMode */
    public PorterDuff.Mode c() {
        return helper.getSupportBackgroundTintMode();
    }

    /** applySupportBackgroundTint */
    public void a() {
        helper.applySupportBackgroundTint();
    }
}
