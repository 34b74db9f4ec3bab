/*
 * Binds the offline footer row holder's single text view by id from the inflated row, and clears
 * that field on unbind; unbinding a second time throws because the target reference is already
 * null.
 */
package hu.torsalor.menetrend.ui.main.directions.master.offline;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evernote.android.state.R;

import butterknife.internal.Utils;

public final class OfflineFooterItemBinder$ViewHolder_ViewBinding implements Unbinder {
  private OfflineFooterItemBinder.ViewHolder target;

  public OfflineFooterItemBinder$ViewHolder_ViewBinding(OfflineFooterItemBinder.ViewHolder target,
      View source) {
    this.target = target;
    // The view must exist in the layout, or building the holder fails.
    target.textView = Utils.castView(Utils.findRequiredView(source, R.id.text, "field 'textView'"), R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    OfflineFooterItemBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.textView = null;
  }
}
