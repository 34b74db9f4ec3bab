package hu.torsalor.menetrend.ui.places;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import u4.b_2;
import u4.c_2;

/**
 * Binds the place search screen's views and routes clicks on the clear button to the target.
 */
public final class PlaceSearchActivity_ViewBinding implements Unbinder {

    public PlaceSearchActivity_ViewBinding(PlaceSearchActivity target, View view) {
        target.toolbar = c_2.a(c_2.b(view, R.id.toolbar, "field 'toolbar'"), R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerView = c_2.a(c_2.b(view, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.editText = c_2.a(c_2.b(view, R.id.edit_text, "field 'editText'"), R.id.edit_text, "field 'editText'", EditText.class);
        // One lookup serves both the clearButton field and its click listener, so the two always
        // refer to the same view.
        View view2 = c_2.b(view, R.id.clear_button, "field 'clearButton' and method 'onClearButtonClick'");
        target.clearButton = c_2.a(view2, R.id.clear_button, "field 'clearButton'", ImageButton.class);
        this.clearButtonView = view2;
        view2.setOnClickListener(new b_2() {
            @Override
            public void a(View view) {
                target.onClearButtonClick(view);
            }
        });
    }

    public View clearButtonView;

}
