/*
 * Wraps another RecyclerView adapter. Each time the wrapped adapter creates a view holder, it
 * finds the row's icon by descending through first children and tints it with the theme accent
 * color. Tinting happens once, when the holder is created, so recycled holders keep it.
 */
package hu.torsalor.menetrend.ui.secondary.settings.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.WrapperAdapter;

import androidx.core.widget.ImageViewCompat;

import androidx.appcompat.widget.ThemeUtils;

import hu.torsalor.menetrend.szeged.R;

import java.util.Iterator;

import androidx.core.view.ViewGroupKt;

import kotlin.jvm.internal.Intrinsics;

public final class TintedIconAdapter extends WrapperAdapter<RecyclerView.ViewHolder> {

    public TintedIconAdapter(RecyclerView.Adapter target) {
        super(target);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        RecyclerView.ViewHolder viewHolder = target.onCreateViewHolder(parent, viewType);
        Intrinsics.checkNotNullExpressionValue(viewHolder, "target.onCreateViewHolder(parent, viewType)");
        View view = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "viewHolder.itemView");
        ImageView imageView = findImageView(view);
        if (imageView != null) {
            // The image view that is found must carry an id defined in resources, because
            // getResourceEntryName throws Resources.NotFoundException otherwise.
            String name = imageView.getResources().getResourceEntryName(imageView.getId());
            // every preference icon except the app icon is tinted with the accent color
            if (!Intrinsics.areEqual(name, "app_icon"))
                ImageViewCompat.setImageTintList(imageView, ThemeUtils.getThemeAttrColorStateList(imageView.getContext(), R.attr.colorAccent));
        }
        return viewHolder;
    }

    /**
     * Example: LinearLayout > [FrameLayout > [ImageView], TextView] returns the ImageView.
     * LinearLayout > [TextView, ImageView] returns null, because the TextView is neither an image
     * view nor a group.
     */
    public final ImageView findImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // only the first child of each group is searched
            Iterator<View> iterator = ViewGroupKt.iterator(viewGroup);
            if (iterator.hasNext()) return findImageView(iterator.next());
        }
        return null;
    }

}
