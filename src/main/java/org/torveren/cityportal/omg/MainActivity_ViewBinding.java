/*
 * Binds the navigation drawer's NavigationView and its DrawerLayout into MainActivity's leftDrawer
 * and drawerLayout fields, and clears both on the first unbind.
 */
package org.torveren.cityportal.omg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups run in order: if navigation is missing or of the wrong type, this throws and
    // drawerLayout is never assigned.
    target.leftDrawer = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'leftDrawer'", NavigationView.class);
    // The drawer_layout view must be a DrawerLayout or this throws.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields makes any second unbind call throw.
    this.target = null;

    target.leftDrawer = null;
    target.drawerLayout = null;
  }
}
