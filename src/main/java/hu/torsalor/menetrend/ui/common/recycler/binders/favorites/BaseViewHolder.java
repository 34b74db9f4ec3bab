/*
 * Base row holder for a favourites list. It keeps the bound FavoriteState and shows a drag handle
 * only while the owning FavoriteRowDelegate is highlighted. It tints the row background with the
 * favourite's colour and forwards clicks and long clicks to an ItemListener. ButterKnife injects
 * the views in the constructor, before any bind. bind() then updates the handle, the background
 * and the title, in that order. Subclasses fill the title and details through the empty
 * updateTitle and updateDetails hooks.
 */
package hu.torsalor.menetrend.ui.common.recycler.binders.favorites;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.core.content.ContextCompat;

import app.favorites.FavoriteRowDelegate;
import app.favorites.HolderTouchListener;

import kotlin.math.MathKt;

import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;

import hu.torsalor.menetrend.szeged.R;

import app.ui.callbacks.ItemListener;

import app.recycler.delegates.DelegateViewHolder;

import kotlin.jvm.internal.Intrinsics;

import app.move.FavoriteState;

public class BaseViewHolder
extends DelegateViewHolder
implements View.OnClickListener,
View.OnLongClickListener {
    /**
     * Colour value that means the favourite has no tint. backgroundColor also starts at this
     * value, so the first bind of an uncoloured item returns early from updateBackground.
     */
    public static final int NO_BACKGROUND = 0;
    public int backgroundColor;
    /**
     * Set by bind and read through getItem, which throws while this is still null.
     */
    public FavoriteState item;
    @BindView(R.id.favorite_handle)
    public View handleView;
    @BindView(R.id.favorite_name)
    public TextView nameView;
    public final FavoriteRowDelegate<?> adapter;
    public final ItemListener listener;

    public BaseViewHolder(View view, FavoriteRowDelegate<?> favoriteRowDelegate, ItemListener itemListener) {
        super(view);
        this.adapter = favoriteRowDelegate;
        this.listener = itemListener;
        // Must run before any bind so that the views are filled. The click and long-click handlers
        // of the whole row then point at this holder.
        ButterKnife.bind(this, view);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    /**
     * Accessor in the style of a Kotlin lateinit property: it throws
     * UninitializedPropertyAccessException if ButterKnife never filled the field.
     */
    public final View getHandleView() {
        View handleView = this.handleView;
        if (handleView != null) {
            return handleView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("handleView");
        throw null;
    }

    @SuppressLint("ClickableViewAccessibility")
    public final void updateHandleVisibility() {
        // The handle is VISIBLE with a new HolderTouchListener only while the delegate is
        // highlighted; otherwise it is GONE.
        if (this.adapter.highlighted) {
            this.getHandleView().setVisibility(0);
            this.getHandleView().setOnTouchListener(new HolderTouchListener(this));
        } else {
            this.getHandleView().setVisibility(8);
        }
    }

    public void bind(FavoriteState favoriteState) {
        this.item = favoriteState;
        this.updateHandleVisibility();
        this.updateBackground();
        this.updateTitle();
    }

    public final FavoriteState getItem() {
        FavoriteState favoriteState = this.item;
        if (favoriteState != null) {
            return favoriteState;
        }
        Intrinsics.throwUninitializedPropertyAccessException("item");
        throw null;
    }

    public final TextView getNameView() {
        TextView nameView = this.nameView;
        if (nameView != null) {
            return nameView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("nameView");
        throw null;
    }

    public void updateBackground() {
        // backgroundColor caches the colour last applied, so rebinding with the same colour skips
        // reloading and tinting the drawable.
        if (this.backgroundColor == this.getItem().favorite.getBase().color) {
            return;
        }
        if (this.getItem().favorite.getBase().color != NO_BACKGROUND) {
            this.backgroundColor = this.getItem().favorite.getBase().color;
            Context context = this.itemView.getContext();
            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.favorite_row_background);
            Intrinsics.checkNotNull(drawable);
            // MODULATE blending multiplies the row background drawable by the favourite colour,
            // tinting its shape instead of replacing it.
            drawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(this.getItem().favorite.getBase().color, BlendModeCompat.MODULATE));
            this.itemView.setBackground(drawable);
        } else {
            this.backgroundColor = NO_BACKGROUND;
            this.itemView.setBackground(null);
            // 6dp converted to pixels; at density 2.0 this is roundToInt(12.0) = 12 px on each
            // side.
            int n = MathKt.roundToInt(6.0f * this.itemView.getResources().getDisplayMetrics().density);
            this.itemView.setPadding(n, n, n, n);
        }
    }

    public void updateDetails() {
    }

    public void updateTitle() {
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A plain click hands the bound item to the listener's onItemRemoved.
        this.listener.onItemRemoved(this.getItem());
    }

    @Override
    public boolean onLongClick(View view) {
        Intrinsics.checkNotNullParameter(view, "v");
        // The listener's swipeable answer is returned, which tells Android whether the long click
        // was consumed.
        return this.listener.isItemSwipeable(this.getItem());
    }
}
