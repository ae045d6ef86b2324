/*
 * Binds the about-us WebView, id tv_about_us, into tvAboutUs when the binding is built, and sets
 * it to null on the first unbind.
 */
package org.torveren.cityportal.omg.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class AboutUsFragment_ViewBinding<T extends AboutUsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public AboutUsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The view under tv_about_us must be a WebView, not a TextView, or this lookup throws.
    target.tvAboutUs = Utils.findRequiredViewAsType(source, R.id.tv_about_us, "field 'tvAboutUs'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this reset a second unbind call hits the null check and throws.
    this.target = null;

    target.tvAboutUs = null;
  }
}
