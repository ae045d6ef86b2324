/*
 * Resolves the icon, title and description views of a ProfileFragmentHolder from its item layout
 * by id, and later nulls them. After one unbind the binding holds no target and cannot be unbound
 * again.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class ProfileFragmentHolder_ViewBinding<T extends ProfileFragmentHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ProfileFragmentHolder_ViewBinding(T target, View source) {
    this.target = target;

    // If the id is missing or the view has another class, this throws with the quoted field name
    // in its message.
    target.ivProfileCat = Utils.findRequiredViewAsType(source, R.id.ivCat, "field 'ivProfileCat'", ImageView.class);
    target.tvMainProfileCat = Utils.findRequiredViewAsType(source, R.id.tvCatTitle, "field 'tvMainProfileCat'", TextView.class);
    target.tvProfileCatDesc = Utils.findRequiredViewAsType(source, R.id.tvDescServices, "field 'tvProfileCatDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivProfileCat = null;
    target.tvMainProfileCat = null;
    target.tvProfileCatDesc = null;

    this.target = null;
  }
}
