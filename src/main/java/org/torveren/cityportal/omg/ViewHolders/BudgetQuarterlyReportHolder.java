/*
 * Holds one RecyclerView row with a title and an amount TextView, bound by ButterKnife in the
 * constructor. The fields are public so an adapter can set their text directly.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.torveren.cityportal.omg.R;

public class BudgetQuarterlyReportHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_title_quarterly)
    public TextView tvTitleQuarterly;
    @BindView(R.id.tv_amount_quarterly)
    public TextView tvAmountQuarterly;

    public BudgetQuarterlyReportHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

}
