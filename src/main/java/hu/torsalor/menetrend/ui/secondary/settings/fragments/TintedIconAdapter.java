package hu.torsalor.menetrend.ui.secondary.settings.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.WrapperAdapter;

import b3.d_2;

import f.n_2;

import hu.torsalor.menetrend.szeged.R;

import java.util.Iterator;

import y2.t_2;

import app.ads4.ie_2;

/**
 * Tints the first icon found in each preference row once, when its view holder is created.
 */
public final class TintedIconAdapter extends WrapperAdapter<RecyclerView.b0_2> {

    public TintedIconAdapter(RecyclerView.e_2 target) {
        super(target);
    }

    @Override
    public RecyclerView.b0_2 q(ViewGroup parent, int viewType) {
        ie_2.g(parent, "parent");
        RecyclerView.b0_2 viewHolder = target.q(parent, viewType);
        ie_2.f(viewHolder, "target.onCreateViewHolder(parent, viewType)");
        View view = viewHolder.t;
        ie_2.f(view, "viewHolder.itemView");
        ImageView imageView = findImageView(view);
        if (imageView != null) {
            // Requires the icon view to have an id; a view without one has no resource entry name
            // to look up.
            String name = imageView.getResources().getResourceEntryName(imageView.getId());
            // every preference icon except the app icon is tinted with the accent color
            if (!ie_2.b(name, "app_icon"))
                d_2.a(imageView, n_2.A(imageView.getContext(), R.attr.colorAccent));
        }
        return viewHolder;
    }

    public final ImageView findImageView(View view) {
        if (view instanceof ImageView) {
            return (ImageView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            // only the first child of each group is searched
            Iterator<View> iterator = new t_2(viewGroup);
            // Descends through first children only, so an icon that is not first in its group is
            // not tinted.
            if (iterator.hasNext()) return findImageView(iterator.next());
        }
        return null;
    }

}
