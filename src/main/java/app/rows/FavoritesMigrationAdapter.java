/*
 * Shows a FavoritesMigrationData item as a row with the other app's icon, a text that names it,
 * and import and dismiss buttons. createViewHolder inflates the layout and requires all four
 * children. bind copies the icon and name onto the views and stores the item on the holder. The
 * holder attaches the button handlers once, when it is created.
 */
package app.rows;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.favorites2.FavoritesMigrationData;
import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.ui.callbacks.ContentListener;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;

import rowbinding.ServiceAlertRowBinding;

import kotlin.jvm.internal.Intrinsics;

public final class FavoritesMigrationAdapter extends ItemViewDelegate {

    public final ContentListener listener;

    public FavoritesMigrationAdapter(ContentListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean matchesItem(Object item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return item instanceof FavoritesMigrationData;
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        final View view = inflater.inflate(R.layout.row_favorites_migration, parent, false);
        // Each lookup first records its id in missingId, so a null result throws naming that
        // child; for example, a layout without importButton fails with missingId =
        // R.id.importButton and a message ending in id/importButton.
        int missingId = R.id.dismissButton;
        final Button dismissButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.dismissButton);
        if (dismissButton != null) {
            missingId = R.id.imageView;
            final ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.imageView);
            if (imageView != null) {
                missingId = R.id.importButton;
                final Button importButton = (Button) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.importButton);
                if (importButton != null) {
                    missingId = R.id.textView;
                    final TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.textView);
                    if (textView != null) {
                        // The slot order here differs from the banner row: first is dismiss,
                        // second the image, third import and fourth the text. bind and the holder
                        // read the slots in that order, and the root must be a ConstraintLayout or
                        // the cast throws.
                        final ServiceAlertRowBinding inflate = new ServiceAlertRowBinding(
                                (ConstraintLayout) view, dismissButton, imageView, importButton, textView);
                        return new FavoritesMigrationViewHolder(inflate, listener);
                    }
                }
            }
        }
        final String name = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public void bind(DelegateViewHolder holder, Object item, List payloads) {
        // A holder or item of another type throws ClassCastException. payloads must be non-null
        // even though it is never read, so every bind redraws the row.
        final FavoritesMigrationViewHolder self = (FavoritesMigrationViewHolder) holder;
        Intrinsics.checkNotNullParameter(self, "holder");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(payloads, "payloads");
        final FavoritesMigrationData migration = (FavoritesMigrationData) item;
        Intrinsics.checkNotNullParameter(migration, "item");

        // The holder keeps the item from the latest bind; it is null before the first bind.
        self.migration = migration;
        ((ImageView) self.binding.second).setImageDrawable(migration.appIcon);
        final TextView textView = (TextView) self.binding.fourth;
        final Context context = textView.getContext();
        // getString formats the favorites_migration_text resource with appName as its only
        // argument.
        textView.setText(context.getString(R.string.favorites_migration_text, migration.appName));
    }

    public static final class FavoritesMigrationViewHolder extends DelegateViewHolder {

        public static final int viewType;

        public final ServiceAlertRowBinding binding;
        public final ContentListener listener;

        public FavoritesMigrationData migration;

        static {
            viewType = 0;
        }

        /**
         * Handlers are attached once per holder, not per bind. The import button (third slot) gets
         * a ViewClickListener and the dismiss button (first slot) an ActionClickListener, and each
         * holds this holder.
         */
        public FavoritesMigrationViewHolder(ServiceAlertRowBinding binding, ContentListener listener) {
            super((ConstraintLayout) binding.root);
            this.binding = binding;
            this.listener = listener;

            final ConstraintLayout rootView = (ConstraintLayout) this.binding.root;
            Intrinsics.checkNotNullExpressionValue(rootView, "binding.root");

            ((Button) this.binding.third).setOnClickListener(new ViewClickListener(this));
            ((Button) this.binding.first).setOnClickListener(new ActionClickListener(this));
        }
    }
}
