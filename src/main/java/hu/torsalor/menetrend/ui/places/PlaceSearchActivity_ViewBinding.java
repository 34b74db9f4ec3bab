/*
 * Binds a PlaceSearchActivity to its layout. It finds the toolbar, list, text field and clear
 * button under the given root view and assigns them to the target's fields, and forwards taps on
 * the clear button, debounced, to the target's onClearButtonClick.
 */
package hu.torsalor.menetrend.ui.places;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public final class PlaceSearchActivity_ViewBinding implements Unbinder {

    public PlaceSearchActivity_ViewBinding(PlaceSearchActivity target, View view) {
        target.toolbar = Utils.castView(Utils.findRequiredView(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = Utils.castView(Utils.findRequiredView(view, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.editText = Utils.castView(Utils.findRequiredView(view, R.id.edit_text, "field 'editText'"), R.id.edit_text, "field 'editText'", EditText.class);
        // One lookup serves both the clearButton field and the click listener, so the error text
        // names both uses if the view is missing.
        View view2 = Utils.findRequiredView(view, R.id.clear_button, "field 'clearButton' and method 'onClearButtonClick'");
        target.clearButton = Utils.castView(view2, R.id.clear_button, "field 'clearButton'", ImageButton.class);
        this.clearButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClearButtonClick(view);
            }
        });
    }

    /**
     * The clear button as a plain View, set in the constructor next to the typed field on the
     * target.
     */
    public View clearButtonView;

    @Override
    public void unbind() {
    }

}
