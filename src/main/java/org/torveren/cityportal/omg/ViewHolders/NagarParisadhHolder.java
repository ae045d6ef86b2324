/*
 * Holds one RecyclerView row showing a name and a post in two TextViews, bound by ButterKnife in
 * the constructor. The fields are package-private, so only code in this package sets them.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.torveren.cityportal.omg.R;

public class NagarParisadhHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvNameNagarParisadh)
    TextView tvNagarParisadh;
    @BindView(R.id.tvPostNagarParisadh)
    TextView tvPostNagarParisadh;

    public NagarParisadhHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }
}
