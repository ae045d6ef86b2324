/*
 * Fills the view fields of a NewsNoticesHolder from its item layout and clears them again. The
 * constructor looks up each view by resource id as soon as the binding is created. unbind nulls
 * those fields and drops the target, so a binding can be unbound only once.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class NewsNoticesHolder_ViewBinding<T extends NewsNoticesHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NewsNoticesHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if source lacks the id or the view is not of
    // the given class. A layout missing any of these six views therefore cannot be bound.
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tvNewsTitle, "field 'tvNewsTitle'", TextView.class);
    target.tvNewsDate = Utils.findRequiredViewAsType(source, R.id.tvNewsDate, "field 'tvNewsDate'", TextView.class);
    target.tvNewsDesc = Utils.findRequiredViewAsType(source, R.id.tvNewsDesc, "field 'tvNewsDesc'", TextView.class);
    // The field tvSnNews is filled from the id tvSnNameNews; here the field name and the id
    // differ.
    target.tvSnNews = Utils.findRequiredViewAsType(source, R.id.tvSnNameNews, "field 'tvSnNews'", TextView.class);
    target.llNewsDesc = Utils.findRequiredViewAsType(source, R.id.llNewsDesc, "field 'llNewsDesc'", LinearLayout.class);
    target.ivPin = Utils.findRequiredViewAsType(source, R.id.iv_pin, "field 'ivPin'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNewsTitle = null;
    target.tvNewsDate = null;
    target.tvNewsDesc = null;
    target.tvSnNews = null;
    target.llNewsDesc = null;
    target.ivPin = null;

    this.target = null;
  }
}
