/*
 * Looks up the content text view and the nested document list of a ResourcesLeafHolder by id when
 * constructed, and nulls both when unbound. Unbinding a second time throws IllegalStateException.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class ResourcesLeafHolder_ViewBinding<T extends ResourcesLeafHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ResourcesLeafHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // The nested list is only located here; no adapter or layout manager is set on it.
    target.rvResourcesSupportingDocs = Utils.findRequiredViewAsType(source, R.id.rv_support_doc, "field 'rvResourcesSupportingDocs'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    target.rvResourcesSupportingDocs = null;

    this.target = null;
  }
}
