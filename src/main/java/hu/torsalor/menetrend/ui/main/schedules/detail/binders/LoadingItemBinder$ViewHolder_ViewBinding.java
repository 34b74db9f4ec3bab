/*
 * Fills the loading row's holder with the empty text, progress bar, error container, error text
 * and retry button found in the row view, and forwards retry clicks to the holder's onClick. A
 * missing id or a view of the wrong class makes findRequiredView or castView throw with the quoted
 * field name.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

public class LoadingItemBinder$ViewHolder_ViewBinding implements Unbinder {
    public View retryButtonView;

    public LoadingItemBinder$ViewHolder_ViewBinding(final LoadingItemBinder.ViewHolder viewHolder, View view) {
        viewHolder.emptyTextView = Utils.castView(Utils.findRequiredView(view, R.id.empty_text, "field 'emptyTextView'"), R.id.empty_text, "field 'emptyTextView'", TextView.class);
        viewHolder.progressBar = Utils.castView(Utils.findRequiredView(view, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        viewHolder.errorContainer = Utils.findRequiredView(view, R.id.error_container, "field 'errorContainer'");
        viewHolder.errorTextView = Utils.castView(Utils.findRequiredView(view, R.id.error_text, "field 'errorTextView'"), R.id.error_text, "field 'errorTextView'", TextView.class);
        // The retry view is looked up once and reused as both the button field and the click
        // target.
        View findRequiredView = Utils.findRequiredView(view, R.id.btn_retry, "field 'retryButton' and method 'onClick'");
        viewHolder.retryButton = Utils.castView(findRequiredView, R.id.btn_retry, "field 'retryButton'", Button.class);
        retryButtonView = findRequiredView;
        // Debouncing drops clicks that follow an earlier one too closely, so a double tap asks for
        // one retry.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                viewHolder.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
