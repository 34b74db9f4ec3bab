/*
 * Wraps another ViewOutlineProvider and scales the alpha of the outline it produces by a fixed
 * factor. For example, a delegate alpha of 0.8 with alpha 0.5 gives 0.4, which makes the view's
 * shadow fainter.
 */
package app.ui.outline;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import kotlin.jvm.internal.Intrinsics;

public final class AlphaOutlineProvider extends ViewOutlineProvider {

    public final ViewOutlineProvider delegate;
    public final float alpha;

    public AlphaOutlineProvider(ViewOutlineProvider delegate, float alpha) {
        this.delegate = delegate;
        this.alpha = alpha;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(outline, "outline");
        // The delegate must run first because the scaling multiplies the alpha it sets.
        delegate.getOutline(view, outline);
        outline.setAlpha(outline.getAlpha() * alpha);
    }
}
