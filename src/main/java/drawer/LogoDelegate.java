package drawer;

import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.n0_2;

import drawermenu.DrawerItem;
import hu.torsalor.menetrend.szeged.R;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;

import java.util.List;
import java.util.WeakHashMap;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import kotlin.jvm.internal.Intrinsics;

public final class LogoDelegate extends ItemViewDelegate {

    public static final class LogoViewHolder extends DelegateViewHolder {
        public final n0_2 binding;

        public LogoViewHolder(n0_2 viewBinding) {
            super((LinearLayout) viewBinding.u);
            this.binding = viewBinding;
            ((LinearLayout) viewBinding.u).setOnApplyWindowInsetsListener(new WindowInsetsHeightListener(this));
            ((ImageView) viewBinding.v).setImageResource(R.drawable.drawer_logo);
            TypedArray obtainStyledAttributes = ((ImageView) viewBinding.v).getContext().obtainStyledAttributes(new int[]{R.attr.themeIsDark});
            boolean z = obtainStyledAttributes.getBoolean(0, false);
            obtainStyledAttributes.recycle();
            if (z) {
                // Desaturate and darken the logo for dark themes
                ColorMatrix colorMatrix = new ColorMatrix();
                colorMatrix.setSaturation(0.0f);
                colorMatrix.postConcat(new ColorMatrix(new float[]{1.0f, 0.0f, 0.0f, 0.0f, -24.0f, 0.0f, 1.0f, 0.0f, 0.0f, -24.0f, 0.0f, 0.0f, 1.0f, 0.0f, -24.0f, 0.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f}));
                ((ImageView) viewBinding.v).setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                ((ImageView) viewBinding.v).setImageAlpha(204);
                return;
            }
            ((ImageView) viewBinding.v).setColorFilter(null);
        }
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = inflater.inflate(R.layout.drawer_logo, parent, false);
        int i = R.id.imageView;
        ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.imageView);
        if (imageView != null) {
            i = R.id.statusBarScrimView;
            View scrimView = androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.statusBarScrimView);
            if (scrimView != null) {
                return new LogoViewHolder(new n0_2((LinearLayout) inflate, imageView, scrimView));
            }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item instanceof DrawerItem.Logo;
    }

    @Override // app.recycler.delegates.ItemViewDelegate
    public final void bind(DelegateViewHolder delegateViewHolder, Object obj, List payloads) {
        LogoViewHolder holder = (LogoViewHolder) delegateViewHolder;
        DrawerItem.Logo item = (DrawerItem.Logo) obj;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        Intrinsics.checkNotNullParameter(item, "item");
        View root = (LinearLayout) holder.binding.u;
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        WeakHashMap<View, ViewPropertyAnimatorCompat> weakHashMap = ViewCompat.sViewPropertyAnimatorMap;
        if (root.isLaidOut() && !root.isLayoutRequested()) {
            ((LinearLayout) holder.binding.u).requestApplyInsets();
        } else {
            root.addOnLayoutChangeListener(new InsetsLayoutListener(holder));
        }
    }
}
