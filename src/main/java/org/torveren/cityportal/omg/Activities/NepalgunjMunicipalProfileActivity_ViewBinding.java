/*
 * Connects NepalgunjMunicipalProfileActivity to its views. The constructor fills the activity's
 * three TextView fields from the source view by id, and unbind later sets them and the held target
 * back to null.
 */
package org.torveren.cityportal.omg.Activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class NepalgunjMunicipalProfileActivity_ViewBinding<T extends NepalgunjMunicipalProfileActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NepalgunjMunicipalProfileActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView; the quoted
    // field name appears in that error message.
    target.tvMunProfileTitle = Utils.findRequiredViewAsType(source, R.id.tv_mun_profile_title, "field 'tvMunProfileTitle'", TextView.class);
    target.tvMunProfileDesc = Utils.findRequiredViewAsType(source, R.id.tv_mun_profile_desc, "field 'tvMunProfileDesc'", TextView.class);
    target.tvMunProfilePdf = Utils.findRequiredViewAsType(source, R.id.tv_mun_profile_pdf, "field 'tvMunProfilePdf'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // The target is set to null at the end of unbind, so a second call fails here instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMunProfileTitle = null;
    target.tvMunProfileDesc = null;
    target.tvMunProfilePdf = null;

    this.target = null;
  }
}
