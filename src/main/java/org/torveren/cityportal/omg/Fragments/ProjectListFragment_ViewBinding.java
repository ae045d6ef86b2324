/*
 * Connects the three bound view fields of ProjectListFragment to views in an inflated layout and
 * clears them again on unbind. ButterKnife.bind creates this object and returns it as the
 * fragment's Unbinder.
 */
package org.torveren.cityportal.omg.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class ProjectListFragment_ViewBinding<T extends ProjectListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ProjectListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout without
    // these views fails at bind time rather than on first use.
    target.rvProjectList = Utils.findRequiredViewAsType(source, R.id.rv_project_lst, "field 'rvProjectList'", RecyclerView.class);
    target.fabFilter = Utils.findRequiredViewAsType(source, R.id.fab_project_list_filter, "field 'fabFilter'", FloatingActionButton.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference is cleared below after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvProjectList = null;
    target.fabFilter = null;
    target.tvEmpty = null;

    this.target = null;
  }
}
