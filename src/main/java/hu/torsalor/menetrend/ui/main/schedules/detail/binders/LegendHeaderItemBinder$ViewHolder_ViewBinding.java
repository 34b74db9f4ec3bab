/*
 * Finds the legend header row's title text and toggle button in the row view, assigns them to the
 * holder, and sends the button's clicks to the holder's onToggleClick.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

public class LegendHeaderItemBinder$ViewHolder_ViewBinding implements Unbinder {
    public View toggleButtonView;

    public LegendHeaderItemBinder$ViewHolder_ViewBinding(final LegendHeaderItemBinder.ViewHolder viewHolder, View view) {
        viewHolder.titleView = Utils.castView(Utils.findRequiredView(view, R.id.header_text, "field 'titleView'"), R.id.header_text, "field 'titleView'", TextView.class);
        // The toggle view is fetched once and used both for the button field and as the click
        // target, so the listener sits on the very view the holder holds.
        View findRequiredView = Utils.findRequiredView(view, R.id.legend_toggle, "field 'toggleButton' and method 'onToggleClick'");
        viewHolder.toggleButton = Utils.castView(findRequiredView, R.id.legend_toggle, "field 'toggleButton'", ImageButton.class);
        toggleButtonView = findRequiredView;
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one, so a
        // double tap flips the legend only once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                viewHolder.onToggleClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
