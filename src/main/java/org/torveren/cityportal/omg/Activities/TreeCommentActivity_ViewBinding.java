/*
 * Connects TreeCommentActivity's three ButterKnife-annotated fields to their views and releases
 * them again. The constructor finds each id under source and checks its type, failing with the
 * field's name if the view is missing or of the wrong class. unbind nulls those fields and the
 * stored target.
 */
package org.torveren.cityportal.omg.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class TreeCommentActivity_ViewBinding<T extends TreeCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TreeCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvComments = Utils.findRequiredViewAsType(source, R.id.rvCommentsTree, "field 'rvComments'", RecyclerView.class);
    target.tvCmntTree = Utils.findRequiredViewAsType(source, R.id.tvLeaveCmntTree, "field 'tvCmntTree'", TextView.class);
    target.tvEmptyView = Utils.findRequiredViewAsType(source, R.id.tv_empty_view_cmnt, "field 'tvEmptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvComments = null;
    target.tvCmntTree = null;
    target.tvEmptyView = null;

    this.target = null;
  }
}
