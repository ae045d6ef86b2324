/*
 * Copies the six menu views of MapFragment's inflated layout into its fields and clears them again
 * on unbind. MapFragment.onCreateView creates this through ButterKnife.bind and keeps it as the
 * Unbinder.
 */
package org.torveren.cityportal.omg.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import org.torveren.cityportal.omg.R;

public class MapFragment_ViewBinding<T extends MapFragment> implements Unbinder {
  protected T target;

  @UiThread
  public MapFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted text
    // names the field in that error.
    target.floatingActionMenu = Utils.findRequiredViewAsType(source, R.id.fab_menu, "field 'floatingActionMenu'", FloatingActionMenu.class);
    target.fabEdu = Utils.findRequiredViewAsType(source, R.id.fab_edu, "field 'fabEdu'", FloatingActionButton.class);
    target.fabHealth = Utils.findRequiredViewAsType(source, R.id.fab_health, "field 'fabHealth'", FloatingActionButton.class);
    target.fabFinance = Utils.findRequiredViewAsType(source, R.id.fab_finance, "field 'fabFinance'", FloatingActionButton.class);
    target.fabOffice = Utils.findRequiredViewAsType(source, R.id.fab_office, "field 'fabOffice'", FloatingActionButton.class);
    target.fabTourism = Utils.findRequiredViewAsType(source, R.id.fab_tourism, "field 'fabTourism'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.floatingActionMenu = null;
    target.fabEdu = null;
    target.fabHealth = null;
    target.fabFinance = null;
    target.fabOffice = null;
    target.fabTourism = null;

    this.target = null;
  }
}
