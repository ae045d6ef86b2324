/*
 * Holds one RecyclerView row with four TextViews (tvSnNews, title, date and description), a
 * LinearLayout around the description and a pin ImageView. All are bound by ButterKnife in the
 * constructor and left public for the adapter to fill, show or hide.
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

public class NewsNoticesHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tvSnNameNews)
    public TextView tvSnNews;
    @BindView(R.id.tvNewsTitle)
    public TextView tvNewsTitle;
    @BindView(R.id.tvNewsDate)
    public TextView tvNewsDate;
    @BindView(R.id.tvNewsDesc)
    public TextView tvNewsDesc;
    @BindView(R.id.llNewsDesc)
    public LinearLayout llNewsDesc;
    @BindView(R.id.iv_pin)
    public ImageView ivPin;

    public NewsNoticesHolder(View itemView) {
        super(itemView);
        // Binding needs each of the six ids in the item layout, so a missing one fails here when
        // the holder is created.
        ButterKnife.bind(this,itemView);
    }
}
