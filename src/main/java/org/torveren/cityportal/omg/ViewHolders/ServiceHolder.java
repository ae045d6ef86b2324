/*
 * Row holder for a service entry. Its constructor binds an expand icon, several text fields and
 * several section containers as public fields. It sets no content or listeners itself, so the code
 * using it must fill and toggle these views.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.torveren.cityportal.omg.R;

public class ServiceHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_expand_more)
    public ImageView expandButton;
    @BindView(R.id.tvPressHere)
    public TextView tvPressHere;
    @BindView(R.id.service_time)
    public TextView serviceItemTime;
    @BindView(R.id.service_fee)
    public TextView serviceItemFee;
    @BindView(R.id.service_overview)
    public LinearLayout serviceItemOverview;
    @BindView(R.id.service_additional_details)
    public LinearLayout serviceItemDetails;
    @BindView(R.id.service_required_documents)
    public LinearLayout serviceItemDocuments;
    @BindView(R.id.service_process)
    public LinearLayout serviceItemProcess;
    @BindView(R.id.ll_more_details)
    public LinearLayout llViewMore;
    @BindView(R.id.tvSnServices)
    public TextView tvSnServices;

    public ServiceHolder(View itemView) {
        super(itemView);
        // Binding runs once per holder, so until unbind every field refers to a view inside this
        // itemView, even when the row is recycled.
        ButterKnife.bind(this, itemView);
    }
}
