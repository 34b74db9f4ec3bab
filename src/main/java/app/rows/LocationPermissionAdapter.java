/*
 * Supplies the list row that asks for location permission. matchesItem claims only the marker
 * string, and createViewHolder inflates row_location_permission and wraps its views in a binding.
 * The holder then wires the whole row to a click handler built around itself and the
 * RefreshListener. bind does nothing, so the row looks the same wherever it appears.
 */
package app.rows;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.n0_2;

import app.recycler.delegates.DelegateViewHolder;
import app.recycler.delegates.ItemViewDelegate;
import app.ui.callbacks.RefreshListener;
import app.util.StreamCopier;
import androidx.viewbinding.ViewBindings;

import hu.torsalor.menetrend.szeged.R;

import java.util.List;

/**
 * Delegate for the row that asks for the location permission.
 */
public final class LocationPermissionAdapter extends ItemViewDelegate {

    /**
     * Handed to every holder this delegate creates; the delegate's own methods never call it.
     */
    public final RefreshListener listener;

    public LocationPermissionAdapter(RefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean matchesItem(Object item) {
        // The row stands for one shared marker string, so identity is compared.
        return item == "location-permission-item-cookie";
    }

    @Override
    public DelegateViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.row_location_permission, parent, false);
        // i holds the ID currently being looked up, so a failed lookup names that exact view. For
        // example, if continueIcon is found but textView is missing, i is R.id.textView when the
        // exception is built.
        int i = R.id.continueIcon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.continueIcon);
        if (imageView != null) {
            i = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.textView);
            if (textView != null) {
                n0_2 locationPermissionBinding = new n0_2((ConstraintLayout) view, imageView, textView);

                return new LocationPermissionViewHolder(locationPermissionBinding, listener);
            }
        }
        // Reached only when a required child is absent from the inflated layout; the message
        // carries the resource name of the missing ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public void bind(DelegateViewHolder holder, Object item, List payloads) {
        // The row has no item-dependent content.
    }

    public static final class LocationPermissionViewHolder extends DelegateViewHolder {

        public final RefreshListener listener;

        public LocationPermissionViewHolder(n0_2 binding, RefreshListener listener) {
            super((ConstraintLayout) binding.u);

            ConstraintLayout constraintLayout = (ConstraintLayout) binding.u;

            this.listener = listener;
            // Only on releases before Android 6.0 (API 23) is the text color applied in code, from
            // R.attr.textColorMain.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                StreamCopier.applyTextColor((TextView) binding.w, R.attr.textColorMain);
            }
            // The click handler is given this holder, which keeps the listener.
            constraintLayout.setOnClickListener(new ViewClickListener(this));
        }

        public static final int VIEW_TYPE = 0;
    }
}
