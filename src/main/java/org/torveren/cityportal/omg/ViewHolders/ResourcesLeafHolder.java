/*
 * Row holder with a text view and a nested RecyclerView for supporting documents, both bound in
 * the constructor. They are public so code outside this class can fill them.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.torveren.cityportal.omg.R;

public class ResourcesLeafHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_content)
    public
    TextView tvContent;
    @BindView(R.id.rv_support_doc)
    public RecyclerView rvResourcesSupportingDocs;
    public ResourcesLeafHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
