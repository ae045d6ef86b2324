/*
 * Binds and releases the 22 views of a LeafHolder. The constructor looks up each id in the row
 * view and stores it in the matching public field; unbind sets each of those fields back to null
 * and then drops the holder reference. Both methods list the same fields, so a view added to
 * LeafHolder needs a line in each. T is bounded by LeafHolder so the same binding also serves its
 * subclasses.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.torveren.cityportal.omg.R;

public class LeafHolder_ViewBinding<T extends LeafHolder> implements Unbinder {
  /**
   * The bound holder. It is null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Marked to run on the UI thread. The source view must contain each id below, or construction
   * stops at the first one that is absent.
   */
  @UiThread
  public LeafHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent from source or the view is of a different class
    // than the one given, and the quoted field name goes into the exception message.
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.rvResourcesSupportingDocs = Utils.findRequiredViewAsType(source, R.id.rv_support_doc, "field 'rvResourcesSupportingDocs'", RecyclerView.class);
    target.tvSnServices = Utils.findRequiredViewAsType(source, R.id.tvSnServices, "field 'tvSnServices'", TextView.class);
    target.rvDocDetail = Utils.findRequiredViewAsType(source, R.id.rv_support_doc_detail, "field 'rvDocDetail'", RecyclerView.class);
    target.rvSupportFile = Utils.findRequiredViewAsType(source, R.id.rv_support_file_detail, "field 'rvSupportFile'", RecyclerView.class);
    target.emptyViewFile = Utils.findRequiredViewAsType(source, R.id.empty_view_file, "field 'emptyViewFile'", TextView.class);
    target.llViewMore = Utils.findRequiredViewAsType(source, R.id.ll_more_details, "field 'llViewMore'", LinearLayout.class);
    target.serviceItemDetails = Utils.findRequiredViewAsType(source, R.id.service_additional_details, "field 'serviceItemDetails'", LinearLayout.class);
    // Assigned in a different order from the field declarations, which does not matter because
    // each lookup is independent.
    target.expandButton = Utils.findRequiredViewAsType(source, R.id.img_expand_more, "field 'expandButton'", ImageView.class);
    target.tvPressHere = Utils.findRequiredViewAsType(source, R.id.tvPressHere, "field 'tvPressHere'", TextView.class);
    target.llServices = Utils.findRequiredViewAsType(source, R.id.ll_services, "field 'llServices'", LinearLayout.class);
    target.llReqDocs = Utils.findRequiredViewAsType(source, R.id.ll_reqdoc, "field 'llReqDocs'", LinearLayout.class);
    target.tvCmnt = Utils.findRequiredViewAsType(source, R.id.tv_cmnt, "field 'tvCmnt'", TextView.class);
    target.tvCmntCount = Utils.findRequiredViewAsType(source, R.id.tvCmntCount, "field 'tvCmntCount'", TextView.class);
    target.llCmnt = Utils.findRequiredViewAsType(source, R.id.ll_cmnt, "field 'llCmnt'", LinearLayout.class);
    target.tvServiceFee = Utils.findRequiredViewAsType(source, R.id.service_fee, "field 'tvServiceFee'", TextView.class);
    target.tvServiceTime = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'tvServiceTime'", TextView.class);
    target.tvServiceProviderOffice = Utils.findRequiredViewAsType(source, R.id.serviceProviderOffice, "field 'tvServiceProviderOffice'", TextView.class);
    target.tvServiceProviderOfficial = Utils.findRequiredViewAsType(source, R.id.serviceProviderOfficial, "field 'tvServiceProviderOfficial'", TextView.class);
    target.llBibaran = Utils.findRequiredViewAsType(source, R.id.ll_bibaran, "field 'llBibaran'", LinearLayout.class);
    target.tvBibaran = Utils.findRequiredViewAsType(source, R.id.tv_bibaran, "field 'tvBibaran'", TextView.class);
    target.tvEmptyBibaran = Utils.findRequiredViewAsType(source, R.id.empty_view_bibaran, "field 'tvEmptyBibaran'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first one nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops the holder from keeping the views reachable after release.
    target.tvContent = null;
    target.rvResourcesSupportingDocs = null;
    target.tvSnServices = null;
    target.rvDocDetail = null;
    target.rvSupportFile = null;
    target.emptyViewFile = null;
    target.llViewMore = null;
    target.serviceItemDetails = null;
    target.expandButton = null;
    target.tvPressHere = null;
    target.llServices = null;
    target.llReqDocs = null;
    target.tvCmnt = null;
    target.tvCmntCount = null;
    target.llCmnt = null;
    target.tvServiceFee = null;
    target.tvServiceTime = null;
    target.tvServiceProviderOffice = null;
    target.tvServiceProviderOfficial = null;
    target.llBibaran = null;
    target.tvBibaran = null;
    target.tvEmptyBibaran = null;

    // Cleared last, after the fields, so the guard above sees null on any later call.
    this.target = null;
  }
}
