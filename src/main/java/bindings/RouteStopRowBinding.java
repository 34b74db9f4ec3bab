/*
 * Keeps the settings sheet's root layout and its three controls together, and implements
 * ViewBinding so code that handles any binding can reach the layout through getRoot.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of the favourites settings sheet (dialog_favorites_settings): the export button,
 * the import button and the relative-times checkbox, in that order after the root.
 */
public final class RouteStopRowBinding implements ViewBinding {

    public final LinearLayout root;
    /**
     * These are typed as plain View, so code that needs Button or CheckedTextView methods must
     * cast; the constructor's parameter types decide what each field holds.
     */
    public final View second;
    public final View third;
    public final View fourth;

    public RouteStopRowBinding(LinearLayout root, Button exportButton, Button importButton, CheckedTextView relativeTimesCheckbox) {
        this.root = root;
        this.second = exportButton;
        this.third = importButton;
        this.fourth = relativeTimesCheckbox;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
