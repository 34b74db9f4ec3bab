/*
 * Attaches the results-header row holder to its text view and progress bar, found by id in the
 * inflated row. findRequiredView fails at construction if either view is missing from the layout.
 */
package hu.torsalor.menetrend.ui.main.directions.master.common.blocks;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evernote.android.state.R;

import butterknife.internal.Utils;

public final class ResultsHeaderItemBinder$ViewHolder_ViewBinding implements Unbinder {
  private ResultsHeaderItemBinder.ViewHolder target;

  public ResultsHeaderItemBinder$ViewHolder_ViewBinding(ResultsHeaderItemBinder.ViewHolder target, View source) {
    this.target = target;
    target.textView = Utils.castView(Utils.findRequiredView(source, R.id.text, "field 'textView'"), R.id.text, "field 'textView'", TextView.class);
    target.progressBar = Utils.castView(Utils.findRequiredView(source, hu.torsalor.menetrend.szeged.R.id.progress_bar, "field 'progressBar'"), hu.torsalor.menetrend.szeged.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ResultsHeaderItemBinder.ViewHolder target = this.target;
    // unbind may run only once: it drops the target first, then clears both view fields so the
    // holder no longer references the row's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.textView = null;
    target.progressBar = null;
  }
}
