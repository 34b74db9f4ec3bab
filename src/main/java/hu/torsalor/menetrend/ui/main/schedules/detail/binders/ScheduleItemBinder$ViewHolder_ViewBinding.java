/*
 * Looks up the schedule_view widget in the row and stores it on the holder as a ScheduleView.
 * unbind has nothing to undo because no listeners are attached here.
 */
package hu.torsalor.menetrend.ui.main.schedules.detail.binders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.torsalor.menetrend.szeged.R;
import hu.torsalor.menetrend.ui.main.schedules.detail.widget.ScheduleView;

public class ScheduleItemBinder$ViewHolder_ViewBinding implements Unbinder {

   public ScheduleItemBinder$ViewHolder_ViewBinding(ScheduleItemBinder.ViewHolder target, View source) {
      target.scheduleView = Utils.castView(Utils.findRequiredView(source, R.id.schedule_view, "field 'scheduleView'"), R.id.schedule_view, "field 'scheduleView'", ScheduleView.class);
   }

   @Override
   public void unbind() {
   }
}
