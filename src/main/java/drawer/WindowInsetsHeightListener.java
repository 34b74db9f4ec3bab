/*
 * Keeps the logo row's status bar scrim as tall as the top inset reported to the row's root.
 */
package drawer;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import androidx.core.view.WindowInsetsCompat;
import kotlin.jvm.internal.Intrinsics;

public final class WindowInsetsHeightListener implements View.OnApplyWindowInsetsListener {
    public final LogoDelegate.LogoViewHolder holder;

    public WindowInsetsHeightListener(LogoDelegate.LogoViewHolder logoViewHolder) {
        this.holder = logoViewHolder;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        LogoDelegate.LogoViewHolder holder = this.holder;
        Intrinsics.checkNotNullParameter(holder, "");
        ViewGroup.LayoutParams layoutParams = holder.binding.statusBarScrimView.getLayoutParams();
        int i = WindowInsetsCompat.toWindowInsetsCompat(windowInsets, (View) null).getInsets(7).top;
        // The layout is updated only when the height changes. E.g. with a top inset of 63 and a
        // current height of 0, the scrim becomes 63 and a layout is requested; a later pass that
        // still reports 63 changes nothing.
        if (layoutParams.height != i) {
            layoutParams.height = i;
            holder.binding.statusBarScrimView.setLayoutParams(layoutParams);
            holder.binding.statusBarScrimView.requestLayout();
        }
        return windowInsets;
    }
}
