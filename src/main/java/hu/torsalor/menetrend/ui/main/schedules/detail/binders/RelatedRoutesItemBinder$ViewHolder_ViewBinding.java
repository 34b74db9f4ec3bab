/*
 * Finds the related-routes row's single text view and assigns it to the holder; findRequiredView
 * and castView throw if the id is missing or the view is not a TextView.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

public class RelatedRoutesItemBinder$ViewHolder_ViewBinding implements Unbinder {
    public RelatedRoutesItemBinder$ViewHolder_ViewBinding(RelatedRoutesItemBinder.ViewHolder viewHolder, View view) {
        viewHolder.contentText = Utils.castView(Utils.findRequiredView(view, R.id.content_text, "field 'contentText'"), R.id.content_text, "field 'contentText'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
