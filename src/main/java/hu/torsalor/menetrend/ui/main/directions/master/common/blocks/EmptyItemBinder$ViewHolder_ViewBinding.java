/*
 * Wires the empty-results row holder to its views: the constructor finds the text view and
 * progress bar in the inflated row and stores them in the holder's fields. Later, unbind clears
 * those fields and the held reference, so the binding is made once and unbound once.
 */
package hu.torsalor.menetrend.ui.main.directions.master.common.blocks;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evernote.android.state.R;

import butterknife.internal.Utils;

public final class EmptyItemBinder$ViewHolder_ViewBinding implements Unbinder {
  private EmptyItemBinder.ViewHolder target;

  public EmptyItemBinder$ViewHolder_ViewBinding(EmptyItemBinder.ViewHolder target, View source) {
    this.target = target;
    target.emptyTextView = Utils.castView(Utils.findRequiredView(source, R.id.text, "field 'emptyTextView'"), R.id.text, "field 'emptyTextView'", TextView.class);
    target.progressBar = Utils.castView(Utils.findRequiredView(source, hu.torsalor.menetrend.szeged.R.id.progress_bar, "field 'progressBar'"), hu.torsalor.menetrend.szeged.R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    EmptyItemBinder.ViewHolder target = this.target;
    // A second unbind call fails here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.emptyTextView = null;
    target.progressBar = null;
  }
}
