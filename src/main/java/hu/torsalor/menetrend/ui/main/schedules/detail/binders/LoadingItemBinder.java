/*
 * Shows one list row for a load that is running or has failed, with a retry button. bind picks the
 * visible parts from the item's status, fills in the error message and tints the error icon and
 * retry button with tintColor, redoing the tint only when that color differs from the one the
 * holder last used. A retry tap hands the bound item to the listener.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import items.LoadingItem;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import listeners.LoadingItemListener;

import app.util2.StreamCopier;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;

import androidx.core.graphics.drawable.DrawableCompat;

public class LoadingItemBinder extends ItemViewDelegate {
    /**
     * Must be set before any bind: bind unboxes it, and a null value throws NullPointerException.
     */
    public Integer tintColor;
    public final LoadingItemListener listener;

    public class ViewHolder extends DelegateViewHolder {
        public Integer appliedTint;
        /**
         * Item from the latest bind; onClick passes it to onRetry.
         */
        public LoadingItem state;

        @BindView(R.id.empty_text)
        public TextView emptyTextView;

        @BindView(R.id.error_container)
        public View errorContainer;

        @BindView(R.id.error_text)
        public TextView errorTextView;

        @BindView(R.id.progress_bar)
        public ProgressBar progressBar;

        @BindView(R.id.btn_retry)
        public Button retryButton;

        @OnClick
        public void onClick(View view) {
            listener.onRetry(state);
        }

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            emptyTextView.setVisibility(8);
            // Below API 23 the error icon gets a theme tint now; bind re-tints it on that path as
            // well.
            if (Build.VERSION.SDK_INT < 23) {
                StreamCopier.tintCompoundDrawablesFromAttr(errorTextView, R.attr.colorHighlightTint);
            }
        }
    }

    @Override
    public boolean matchesItem(Object obj) {
        return obj instanceof LoadingItem;
    }

    public LoadingItemBinder(LoadingItemListener loadingItemListener) {
        listener = loadingItemListener;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new ViewHolder(layoutInflater.inflate(R.layout.empty_container, viewGroup, false));
    }

    @Override
    public void bind(DelegateViewHolder delegateViewHolder, Object obj, List list) {
        ViewHolder viewHolder = (ViewHolder) delegateViewHolder;
        LoadingItem loadingItem = (LoadingItem) obj;
        viewHolder.state = loadingItem;
        // Status 0 shows only the spinner, status 2 only the error block and its message; other
        // values hide both.
        viewHolder.progressBar.setVisibility(loadingItem.status == 0 ? 0 : 8);
        int i = 0;
        viewHolder.errorContainer.setVisibility(loadingItem.status == 2 ? 0 : 8);
        if (loadingItem.status == 2) {
            viewHolder.errorTextView.setText(loadingItem.errorMessage);
        }
        int tint = this.tintColor;
        Integer num = viewHolder.appliedTint;
        // E.g. first bind with red: appliedTint is null, so red is applied and stored; a second
        // bind with red skips tinting, while one with blue redoes it.
        if (num == null || tint != num.intValue()) {
            viewHolder.appliedTint = tint;
            if (Build.VERSION.SDK_INT >= 23) {
                viewHolder.errorTextView.setCompoundDrawableTintList(StreamCopier.singleColorStateList(tint));
            } else {
                TextView textView = viewHolder.errorTextView;
                Drawable[] compoundDrawables = textView.getCompoundDrawables();
                while (i < compoundDrawables.length) {
                    // Mask 15 has bits 0 to 3 set, so every one of the four slots passes; e.g. i =
                    // 2 gives 4 & 15 = 4. Empty slots stay null.
                    if (((1 << i) & 15) != 0) {
                        Drawable drawable = compoundDrawables[i];
                        if (drawable != null) {
                            Drawable wrap = DrawableCompat.wrap(drawable);
                            wrap.setTint(tint);
                            compoundDrawables[i] = wrap;
                        }
                    }
                    i++;
                }
                // Wrapping may yield new drawables, so all four are set back on the view.
                textView.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
            }
            StreamCopier.setBackgroundTintFromColor(viewHolder.retryButton, tint);
        }
    }
}
