/*
 * Finds the text and the small progress bar in the tomorrow header row and stores them on the
 * holder. Since no listeners are attached, unbind has nothing to clear and may run any number of
 * times.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evernote.android.state.R;

public class TomorrowHeaderItemBinder$ViewHolder_ViewBinding implements Unbinder {

   public TomorrowHeaderItemBinder$ViewHolder_ViewBinding(TomorrowHeaderItemBinder.ViewHolder target, View source) {
      target.textView = Utils.castView(Utils.findRequiredView(source, R.id.text, "field 'textView'"), R.id.text, "field 'textView'", TextView.class);
      target.loadingView = Utils.castView(Utils.findRequiredView(source, hu.torsalor.menetrend.szeged.R.id.loading_small, "field 'loadingView'"), hu.torsalor.menetrend.szeged.R.id.loading_small, "field 'loadingView'", ProgressBar.class);
   }

   @Override
   public void unbind() {
   }
}
