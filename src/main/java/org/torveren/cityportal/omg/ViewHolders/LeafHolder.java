/*
 * RecyclerView holder for a leaf row of a three-level TreeResponse service tree. The constructor
 * binds 22 views through ButterKnife, and one of three show methods fills the name and service
 * details, depending on whether the item is a Tree, a Children or a Children_. The other bound
 * views, such as the document lists, comment views and expand button, are public and left for the
 * adapter to fill, show or hide.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.torveren.cityportal.omg.Models.TreeResponse;
import org.torveren.cityportal.omg.R;

public class LeafHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.img_expand_more)
    public ImageView expandButton ;
    @BindView(R.id.tv_content)
    public  TextView tvContent;
    @BindView(R.id.rv_support_doc)
    public RecyclerView rvResourcesSupportingDocs;
    @BindView(R.id.tvSnServices)
    public TextView tvSnServices;
    @BindView(R.id.rv_support_doc_detail)
    public RecyclerView rvDocDetail;
    @BindView(R.id.rv_support_file_detail)
    public RecyclerView rvSupportFile;
    @BindView(R.id.empty_view_file)
    public TextView emptyViewFile;
    @BindView(R.id.ll_more_details)
    public LinearLayout llViewMore ;
    @BindView(R.id.service_additional_details)
    public LinearLayout serviceItemDetails;
    @BindView(R.id.tvPressHere)
    public TextView tvPressHere;
    @BindView(R.id.ll_services)
    public LinearLayout llServices;
    @BindView(R.id.ll_reqdoc)
    public LinearLayout llReqDocs;
    @BindView(R.id.tv_cmnt)
    public TextView tvCmnt;
    @BindView(R.id.tvCmntCount)
    public TextView tvCmntCount;
    @BindView(R.id.ll_cmnt)
    public LinearLayout llCmnt;
    @BindView(R.id.service_fee)
    public TextView tvServiceFee;
    @BindView(R.id.service_time)
    public TextView tvServiceTime;
    @BindView(R.id.serviceProviderOffice)
    public TextView tvServiceProviderOffice;
    @BindView(R.id.serviceProviderOfficial)
    public TextView tvServiceProviderOfficial;
    @BindView(R.id.ll_bibaran)
    public LinearLayout llBibaran;
    @BindView(R.id.tv_bibaran)
    public TextView tvBibaran;
    @BindView(R.id.empty_view_bibaran)
    public TextView tvEmptyBibaran;

    public LeafHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

    /**
     * Fills the name, duration, fee, official and office text from a top-level node, passing each
     * getter's value straight to setText.
     */
    public void showLeafData(TreeResponse.Tree tree){
        String name = tree.getName();
        tvContent.setText(name);
        tvServiceTime.setText(tree.getServiceDuration());
        tvServiceFee.setText(tree.getServiceFee());
        tvServiceProviderOfficial.setText(tree.getServiceProviderOfficial());
        tvServiceProviderOffice.setText(tree.getServiceProviderOffice());

    }
    /**
     * Fills the same five views as showLeafData, but from a second-level Children node.
     */
    public void showLeafDataChild(TreeResponse.Tree.Children children){
        String name = children.getName();
        tvContent.setText(name);
        tvServiceTime.setText(children.getServiceDuration());
        tvServiceFee.setText(children.getServiceFee());
        tvServiceProviderOfficial.setText(children.getServiceProviderOfficial());
        tvServiceProviderOffice.setText(children.getServiceProviderOffice());
    }
    /**
     * Fills name, duration, fee and office from a third-level node. tvServiceProviderOfficial is
     * not touched, so on a reused holder it keeps the text from its previous bind unless the
     * caller resets it.
     */
    public void showGrandChild(TreeResponse.Tree.Children.Children_ children_){
        String name = children_.getName();
        tvContent.setText(name);
        tvServiceTime.setText(children_.getServiceDuration());
        tvServiceFee.setText(children_.getServiceFee());
        tvServiceProviderOffice.setText(children_.getServiceProviderOffice());
    }
}
