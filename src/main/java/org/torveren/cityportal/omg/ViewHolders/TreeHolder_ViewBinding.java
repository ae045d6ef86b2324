/*
 * Binds the title, description, child list and button views of a TreeHolder by id on construction,
 * and nulls all four on unbind. unbind works once and throws if repeated.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class TreeHolder_ViewBinding<T extends TreeHolder> implements Unbinder {
  protected T target;

  @UiThread
  public TreeHolder_ViewBinding(T target, View source) {
    this.target = target;

    // tvCategory comes from the id tvCat. A missing id or a view of the wrong class throws with
    // the quoted field name.
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCat, "field 'tvCategory'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    target.rvChild = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rvChild'", RecyclerView.class);
    target.imgBtnViewChild = Utils.findRequiredViewAsType(source, R.id.imgBtn_view_child, "field 'imgBtnViewChild'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // After the first unbind target is null, so a repeated call ends here with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCategory = null;
    target.tvDesc = null;
    target.rvChild = null;
    target.imgBtnViewChild = null;

    this.target = null;
  }
}
