/*
 * Binds the staff list's RecyclerView, id rv_nagarpalika_staff, into rvNagarpalikaStaff when the
 * binding is built, and sets that field back to null on the first unbind.
 */
package org.torveren.cityportal.omg.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class NagarPalikaStaffDetailActivity_ViewBinding<T extends NagarPalikaStaffDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NagarPalikaStaffDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // If the activity's layout lacks this id, or the view there is not a RecyclerView,
    // construction throws before target is usable.
    target.rvNagarpalikaStaff = Utils.findRequiredViewAsType(source, R.id.rv_nagarpalika_staff, "field 'rvNagarpalikaStaff'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the field so that a second unbind fails fast.
    this.target = null;

    target.rvNagarpalikaStaff = null;
  }
}
