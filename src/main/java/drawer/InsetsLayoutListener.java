/*
 * Holds the logo row's holder so that, once the watched view has been laid out, it can request
 * insets on that row's root view.
 */
package drawer;

import android.view.View;

/**
 * Waits for the logo row's first layout, then asks for the window insets once.
 */
public final class InsetsLayoutListener implements View.OnLayoutChangeListener {
    public final LogoDelegate.LogoViewHolder holder;

    public InsetsLayoutListener(LogoDelegate.LogoViewHolder holder) {
        this.holder = holder;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The listener removes itself first, so later layouts never request insets again.
        view.removeOnLayoutChangeListener(this);
        this.holder.binding.root.requestApplyInsets();
    }
}
