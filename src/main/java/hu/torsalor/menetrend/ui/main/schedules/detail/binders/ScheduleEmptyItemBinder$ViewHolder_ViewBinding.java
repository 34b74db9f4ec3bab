/*
 * Wires the empty-schedule row's ViewHolder. It looks up the message text and the show button in
 * the row view, stores them on the holder, and sends button clicks to onShowButtonClick. unbind
 * detaches that click listener and may run only once per binding.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.torsalor.menetrend.szeged.R;

public class ScheduleEmptyItemBinder$ViewHolder_ViewBinding implements Unbinder {
   public View showButtonView;

   public ScheduleEmptyItemBinder$ViewHolder_ViewBinding(ScheduleEmptyItemBinder.ViewHolder target, View source) {
      target.emptyTextView = Utils.castView(Utils.findRequiredView(source, R.id.empty_text, "field 'emptyTextView'"), R.id.empty_text, "field 'emptyTextView'", TextView.class);
      // findRequiredView throws an exception naming the field when the id is absent, so a layout
      // without btn_show fails as soon as the holder is bound.
      View view = Utils.findRequiredView(source, R.id.btn_show, "field 'showButton' and method 'onShowButtonClick'");
      target.showButton = Utils.castView(view, R.id.btn_show, "field 'showButton'", Button.class);
      this.showButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clicked) {
            target.onShowButtonClick();
         }
      });
   }

   @Override
   public void unbind() {
      View view = this.showButtonView;
      // A null view means unbind already ran, so a second call ends in the exception below.
      if (view != null) {
         view.setOnClickListener(null);
         this.showButtonView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
