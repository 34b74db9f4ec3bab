package drawer;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import y2.a0_2;
import app.ads4.ie_2;

public final class WindowInsetsHeightListener implements View.OnApplyWindowInsetsListener {
    public final LogoDelegate.LogoViewHolder holder;

    public WindowInsetsHeightListener(LogoDelegate.LogoViewHolder logoViewHolder) {
        this.holder = logoViewHolder;
    }

    @Override // android.view.View.OnApplyWindowInsetsListener
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        LogoDelegate.LogoViewHolder holder = this.holder;
        ie_2.g(holder, "");
        ViewGroup.LayoutParams layoutParams = ((View) holder.binding.w).getLayoutParams();
        int i = a0_2.l(windowInsets, (View) null).a(7).b;
        if (layoutParams.height != i) {
            layoutParams.height = i;
            ((View) holder.binding.w).setLayoutParams(layoutParams);
            ((View) holder.binding.w).requestLayout();
        }
        return windowInsets;
    }
}
