/*
 * Connects the ten view fields of a ServiceHolder to the views in its item layout and disconnects
 * them again. The constructor looks each one up by resource id, cast to the field's class. unbind
 * sets the same ten fields to null and then forgets the target, so the binding cannot be used
 * again.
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

public class ServiceHolder_ViewBinding<T extends ServiceHolder> implements Unbinder {
  protected T target;

  /**
   * The annotation marks this constructor for the UI thread, where views from source are read.
   */
  @UiThread
  public ServiceHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The field is expandButton, and the quoted name must match it for the error
    // message.
    target.expandButton = Utils.findRequiredViewAsType(source, R.id.img_expand_more, "field 'expandButton'", ImageView.class);
    target.tvPressHere = Utils.findRequiredViewAsType(source, R.id.tvPressHere, "field 'tvPressHere'", TextView.class);
    target.serviceItemTime = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'serviceItemTime'", TextView.class);
    target.serviceItemFee = Utils.findRequiredViewAsType(source, R.id.service_fee, "field 'serviceItemFee'", TextView.class);
    // The four section views and the view-more container are read as LinearLayout. If the layout
    // declares any of them as another class, this lookup throws.
    target.serviceItemOverview = Utils.findRequiredViewAsType(source, R.id.service_overview, "field 'serviceItemOverview'", LinearLayout.class);
    target.serviceItemDetails = Utils.findRequiredViewAsType(source, R.id.service_additional_details, "field 'serviceItemDetails'", LinearLayout.class);
    target.serviceItemDocuments = Utils.findRequiredViewAsType(source, R.id.service_required_documents, "field 'serviceItemDocuments'", LinearLayout.class);
    target.serviceItemProcess = Utils.findRequiredViewAsType(source, R.id.service_process, "field 'serviceItemProcess'", LinearLayout.class);
    target.llViewMore = Utils.findRequiredViewAsType(source, R.id.ll_more_details, "field 'llViewMore'", LinearLayout.class);
    // The text field tvSnServices uses an id of the same name, unlike the news holder's
    // differently named id.
    target.tvSnServices = Utils.findRequiredViewAsType(source, R.id.tvSnServices, "field 'tvSnServices'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws rather than returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.expandButton = null;
    target.tvPressHere = null;
    target.serviceItemTime = null;
    target.serviceItemFee = null;
    target.serviceItemOverview = null;
    target.serviceItemDetails = null;
    target.serviceItemDocuments = null;
    target.serviceItemProcess = null;
    target.llViewMore = null;
    target.tvSnServices = null;

    this.target = null;
  }
}
