/*
 * Binds the four text views of a comment row to a CommentHolder and later releases them. The
 * constructor looks each view up by id in the row and stores it in the holder's field; unbind
 * nulls the same four fields and drops the target, so each binding can be unbound only once.
 */
package org.torveren.cityportal.omg.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class CommentAdapter$CommentHolder_ViewBinding<T extends CommentAdapter.CommentHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CommentAdapter$CommentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing from the row or is not a TextView; the quoted field name goes
    // into that error message.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvCreatedDate = Utils.findRequiredViewAsType(source, R.id.tvCreatedDate, "field 'tvCreatedDate'", TextView.class);
    target.tvNameInitial = Utils.findRequiredViewAsType(source, R.id.tvNameInitial, "field 'tvNameInitial'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvUserName = null;
    target.tvComment = null;
    target.tvCreatedDate = null;
    target.tvNameInitial = null;

    this.target = null;
  }
}
