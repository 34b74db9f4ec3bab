/*
 * Looks up the instruction row's icon, instruction text and notes text by id in the inflated row
 * and assigns them to the holder's fields. Each lookup is required, so a layout missing any of the
 * three fails when the holder is built.
 */
package hu.torsalor.menetrend.ui.main.directions.obrenia_detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.evernote.android.state.R;

import butterknife.internal.Utils;

public final class InstructionItemBinder$ViewHolder_ViewBinding implements Unbinder {
  public InstructionItemBinder$ViewHolder_ViewBinding(InstructionItemBinder.ViewHolder target,
      View source) {
    target.iconView = Utils.castView(Utils.findRequiredView(source, R.id.icon, "field 'iconView'"), R.id.icon, "field 'iconView'", ImageView.class);
    target.textView = Utils.castView(Utils.findRequiredView(source, hu.torsalor.menetrend.szeged.R.id.instruction_text, "field 'textView'"), hu.torsalor.menetrend.szeged.R.id.instruction_text, "field 'textView'", TextView.class);
    target.notesTextView = Utils.castView(Utils.findRequiredView(source, hu.torsalor.menetrend.szeged.R.id.notes_text, "field 'notesTextView'"), hu.torsalor.menetrend.szeged.R.id.notes_text, "field 'notesTextView'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
