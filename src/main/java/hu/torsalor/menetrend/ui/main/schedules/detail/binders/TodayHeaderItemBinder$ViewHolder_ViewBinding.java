/*
 * Wires the today header row's ViewHolder. It finds the text, the small progress bar and the
 * all-day button in the row, stores them on the holder, and sends button clicks to onAllDayClick
 * along with the clicked view. unbind removes the click listener and clears the stored view, so a
 * second unbind throws.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evernote.android.state.R;

public class TodayHeaderItemBinder$ViewHolder_ViewBinding implements Unbinder {
   public View allDayButtonView;

   public TodayHeaderItemBinder$ViewHolder_ViewBinding(TodayHeaderItemBinder.ViewHolder target, View source) {
      // The text id comes from a different R class than the other two ids, and the ViewHolder's
      // @BindView uses that same class.
      target.textView = Utils.castView(Utils.findRequiredView(source, R.id.text, "field 'textView'"), R.id.text, "field 'textView'", TextView.class);
      target.loadingView = Utils.castView(Utils.findRequiredView(source, hu.torsalor.menetrend.szeged.R.id.loading_small, "field 'loadingView'"), hu.torsalor.menetrend.szeged.R.id.loading_small, "field 'loadingView'", ProgressBar.class);
      View view = Utils.findRequiredView(source, hu.torsalor.menetrend.szeged.R.id.button_all_day, "field 'allDayButton' and method 'onAllDayClick'");
      target.allDayButton = Utils.castView(view, hu.torsalor.menetrend.szeged.R.id.button_all_day, "field 'allDayButton'", Button.class);
      this.allDayButtonView = view;
      // DebouncingOnClickListener filters out rapid repeat clicks before they reach onAllDayClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onAllDayClick(clicked);
         }
      });
   }

   @Override
   public void unbind() {
      View view = this.allDayButtonView;
      if (view != null) {
         view.setOnClickListener(null);
         this.allDayButtonView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
