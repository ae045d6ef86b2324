/*
 * Adapter that shows a QuarterlyReportResponse's reports in a RecyclerView, one
 * item_quarterly_budget row per report with its formatted amount and title. The inflater is
 * created once in the constructor from the given context and reused for every row.
 * onBindViewHolder reads the report at the row position from the same list whose size getItemCount
 * returns.
 */
package org.torveren.cityportal.omg.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.QuarterlyReportResponse;
import org.torveren.cityportal.omg.R;
import org.torveren.cityportal.omg.ViewHolders.BudgetQuarterlyReportHolder;

public class BudgetQuarterlyReportAdapter extends RecyclerView.Adapter<BudgetQuarterlyReportHolder> {
    public LayoutInflater inflater;
    private QuarterlyReportResponse quarterlyReportResponse;
    private Context c;

    public BudgetQuarterlyReportAdapter(QuarterlyReportResponse reportResponse, Context c) {
        try {
            inflater = LayoutInflater.from(c);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.quarterlyReportResponse = reportResponse;
        this.c = c;
    }


    @Override
    public BudgetQuarterlyReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_quarterly_budget, parent, false);
        return new BudgetQuarterlyReportHolder(v);
    }

    @Override
    public void onBindViewHolder(BudgetQuarterlyReportHolder holder, int position) {
        // RecyclerView only binds positions below getItemCount, which is the report count, so this
        // get is in range and the size check after it always holds here.
        QuarterlyReportResponse.Reports report = quarterlyReportResponse.getReports().get(position);
            if (quarterlyReportResponse.getReports().size() > 0) {
                try {
                    // The amount goes through numberconverter, then commaSeparator, then gets the
                    // "रु. " prefix. If this throws, the title below is not set and the row keeps
                    // its previous text.
                    holder.tvAmountQuarterly.setText("रु. " + Utils.commaSeparator(Utils.numberconverter(String.valueOf(report.getAmount()))));
                    holder.tvTitleQuarterly.setText(report.getTitle());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
    }

    @Override
    public int getItemCount() {
        // The row count follows the report list size; an empty list shows no rows, and
        // onBindViewHolder is then never called.
        return quarterlyReportResponse.getReports().size();
    }
}
