/*
 * Binds and releases the two TextViews of a NagarParisadhHolder. The constructor looks up each id
 * in the row view and throws if one is absent or of another class; unbind nulls both fields and
 * then the holder reference.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class NagarParisadhHolder_ViewBinding<T extends NagarParisadhHolder> implements Unbinder {
  protected T target;

  @UiThread
  public NagarParisadhHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvNagarParisadh = Utils.findRequiredViewAsType(source, R.id.tvNameNagarParisadh, "field 'tvNagarParisadh'", TextView.class);
    target.tvPostNagarParisadh = Utils.findRequiredViewAsType(source, R.id.tvPostNagarParisadh, "field 'tvPostNagarParisadh'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvNagarParisadh = null;
    target.tvPostNagarParisadh = null;

    this.target = null;
  }
}
