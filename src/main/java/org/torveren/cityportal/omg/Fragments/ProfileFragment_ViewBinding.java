/*
 * Binds the profile list's RecyclerView, id rv_profile_frag, into rvProfile when the binding is
 * built, and clears that field on the first unbind.
 */
package org.torveren.cityportal.omg.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProfileFragment_ViewBinding(T target, View source) {
    this.target = target;

    // If the fragment's view has no rv_profile_frag, or it is not a RecyclerView, this throws.
    target.rvProfile = Utils.findRequiredViewAsType(source, R.id.rv_profile_frag, "field 'rvProfile'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, since target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProfile = null;
  }
}
