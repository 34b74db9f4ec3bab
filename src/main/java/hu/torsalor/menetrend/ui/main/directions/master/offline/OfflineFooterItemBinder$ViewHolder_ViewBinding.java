package hu.torsalor.menetrend.ui.main.directions.master.offline;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evernote.android.state.R;

import butterknife.internal.Utils;

public final class OfflineFooterItemBinder$ViewHolder_ViewBinding implements Unbinder {
  public OfflineFooterItemBinder$ViewHolder_ViewBinding(OfflineFooterItemBinder.ViewHolder target,
      View source) {
    // Only the text view is bound; the footer layout must provide it.
    target.textView = Utils.castView(Utils.findRequiredView(source, R.id.text, "field 'textView'"), R.id.text, "field 'textView'", TextView.class);
  }
}
