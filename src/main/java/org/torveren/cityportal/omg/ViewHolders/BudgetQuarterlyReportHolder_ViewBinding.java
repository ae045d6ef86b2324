/*
 * Binds and releases the two TextViews of a BudgetQuarterlyReportHolder. The constructor looks up
 * each one in the row view, and unbind nulls both fields and drops the holder.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class BudgetQuarterlyReportHolder_ViewBinding<T extends BudgetQuarterlyReportHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BudgetQuarterlyReportHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is of another
    // class, and puts the quoted field name in the message.
    target.tvTitleQuarterly = Utils.findRequiredViewAsType(source, R.id.tv_title_quarterly, "field 'tvTitleQuarterly'", TextView.class);
    target.tvAmountQuarterly = Utils.findRequiredViewAsType(source, R.id.tv_amount_quarterly, "field 'tvAmountQuarterly'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleQuarterly = null;
    target.tvAmountQuarterly = null;

    this.target = null;
  }
}
