/*
 * Connects an EmptyViewHolder to its layout. Each required view is looked up by id in the source
 * view, cast to the field's type and stored on the target. The retry button's clicks are routed to
 * target.onRetryClick. The description strings passed to Utils name the field (and method) in the
 * error raised when a view is missing or has the wrong type.
 */
package hu.torsalor.menetrend.ui.common.utils;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EmptyViewHolder_ViewBinding implements Unbinder {
  /**
   * Keeps the retry button view that carries the click listener.
   */
  public View retryButton;

  @Override
  public void unbind() {
  }

  public EmptyViewHolder_ViewBinding(final EmptyViewHolder target, View source) {
    target.emptyText = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.empty_text, "field 'emptyText'"), R.id.empty_text, "field 'emptyText'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'"), R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.errorContainer = Utils.findRequiredView(source, R.id.error_container, "field 'errorContainer'");
    target.errorText = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.error_text, "field 'errorText'"), R.id.error_text, "field 'errorText'", TextView.class);
    // A single lookup serves both the retryButton field and the click handler, which is why the
    // description names both.
    View retryButtonView = Utils.findRequiredView(source, R.id.btn_retry, "field 'retryButton' and method 'onRetryClick'");
    target.retryButton = Utils.findRequiredViewAsType(retryButtonView, R.id.btn_retry, "field 'retryButton'", Button.class);
    retryButton = retryButtonView;
    // ButterKnife's debouncing listener collapses rapid repeated taps into a single onRetryClick
    // call.
    retryButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRetryClick(view);
      }
    });
  }
}
