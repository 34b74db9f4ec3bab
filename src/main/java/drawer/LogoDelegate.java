/*
 * Supplies the drawer's logo row to a delegating recycler adapter. It inflates the logo layout,
 * tints the logo when the theme attribute reports a dark theme, and sizes a status bar scrim from
 * window insets. The view holder installs a WindowInsetsHeightListener at creation. bind triggers
 * an insets pass once the row has been laid out, or attaches an InsetsLayoutListener to the root
 * until then.
 */
package drawer;

import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import binding.DrawerLogoBinding;
import app.drawer.MainMenuItem;
import hu.torsalor.menetrend.szeged.R;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class LogoDelegate extends ItemViewDelegate {

    /**
     * Built once per row view. The theme check runs here, so the logo's tint is fixed for the
     * holder's lifetime and does not change on rebind.
     */
    public static final class LogoViewHolder extends DelegateViewHolder {
        public final DrawerLogoBinding binding;

        public LogoViewHolder(DrawerLogoBinding viewBinding) {
            super(viewBinding.root);
            this.binding = viewBinding;
            viewBinding.root.setOnApplyWindowInsetsListener(new WindowInsetsHeightListener(this));
            viewBinding.imageView.setImageResource(R.drawable.drawer_logo);
            // Reads the boolean themeIsDark attribute from the image view's context theme,
            // defaulting to false when it is absent. The TypedArray is recycled right after
            // reading, as Android requires.
            TypedArray obtainStyledAttributes = viewBinding.imageView.getContext().obtainStyledAttributes(new int[]{R.attr.themeIsDark});
            boolean z = obtainStyledAttributes.getBoolean(0, false);
            obtainStyledAttributes.recycle();
            if (z) {
                // Desaturate and darken the logo for dark themes
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0.0f);
                colorMatrix.postConcat(new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, -24.0f, 0.0f, 1.0f, 0.0f, 0.0f, -24.0f, 0.0f, 0.0f, 1.0f, 0.0f, -24.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
                viewBinding.imageView.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                // Alpha 204 out of 255 leaves the logo about 80% opaque.
                viewBinding.imageView.setImageAlpha(204);
                return;
            }
            // In a light theme any filter is cleared, so the drawable draws in its own colors.
            viewBinding.imageView.setColorFilter(null);
        }
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = inflater.inflate(R.layout.drawer_logo, parent, false);
        // i tracks the ID being looked up, so the exception below names whichever required child
        // was missing first.
        int i = R.id.imageView;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.imageView);
        if (imageView != null) {
            i = R.id.statusBarScrimView;
            View scrimView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.statusBarScrimView);
            if (scrimView != null) {
                return new LogoViewHolder(new DrawerLogoBinding((LinearLayout) inflate, imageView, scrimView));
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item instanceof MainMenuItem.Logo;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final void bind(DelegateViewHolder delegateViewHolder, Object obj, List payloads) {
        LogoViewHolder holder = (LogoViewHolder) delegateViewHolder;
        MainMenuItem.Logo item = (MainMenuItem.Logo) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        Intrinsics.checkNotNullParameter(item, "item");
        View root = holder.binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        // Insets are requested directly only when the root is laid out and has no layout pending.
        // Otherwise an InsetsLayoutListener is attached to the root, to be called on its next
        // layout change.
        if (root.isLaidOut() && !root.isLayoutRequested()) {
            holder.binding.root.requestApplyInsets();
        } else {
            root.addOnLayoutChangeListener(new InsetsLayoutListener(holder));
        }
    }
}
