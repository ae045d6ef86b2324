/*
 * Binds and releases HomeFragment's two annotated view fields: the constructor looks up the
 * RecyclerView and the Button in the inflated view by id, requiring each to exist with that type,
 * and unbind nulls both.
 */
package org.torveren.cityportal.omg.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  protected T target;

  @UiThread
  public HomeFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvHome = Utils.findRequiredViewAsType(source, R.id.rv_home_subsection, "field 'rvHome'", RecyclerView.class);
    target.btnViewBudgets = Utils.findRequiredViewAsType(source, R.id.btnViewBudgets, "field 'btnViewBudgets'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHome = null;
    target.btnViewBudgets = null;
  }
}
