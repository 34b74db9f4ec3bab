/*
 * Finds the recycler_view view in the inflated root, casts it to RecyclerView and stores it in the
 * fragment's recyclerView field. unbind does nothing, so the field keeps that view.
 */
package hu.torsalor.menetrend.ui.main.information.links;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import hu.torsalor.menetrend.szeged.R;

import butterknife.internal.Utils;

public final class InformationFragment_ViewBinding implements Unbinder {
  public InformationFragment_ViewBinding(InformationFragment target, View source) {
    target.recyclerView = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
  }
}
