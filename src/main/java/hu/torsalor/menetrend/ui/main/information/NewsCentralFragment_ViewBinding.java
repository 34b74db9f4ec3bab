/*
 * Fills NewsCentralFragment's view fields: the constructor finds the tabs and pager views by id in
 * the inflated root, casts them to TabLayout and ViewPager and stores them. unbind does nothing,
 * so the fields keep their views.
 */
package hu.torsalor.menetrend.ui.main.information;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import hu.torsalor.menetrend.szeged.R;

import butterknife.internal.Utils;

public final class NewsCentralFragment_ViewBinding implements Unbinder {
  public NewsCentralFragment_ViewBinding(NewsCentralFragment target, View source) {
    target.tabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tabs, "field 'tabLayout'"), R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.castView(Utils.findRequiredView(source, R.id.pager, "field 'viewPager'"), R.id.pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
  }
}
