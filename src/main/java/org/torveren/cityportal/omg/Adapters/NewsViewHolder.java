/*
 * Holds the serial-number view and the document-text view of one res_supp_doc_item row, looked up
 * once when the holder is created, for NewsSupportingDocAdapter to bind.
 */
package org.torveren.cityportal.omg.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.torveren.cityportal.omg.R;

class NewsViewHolder extends RecyclerView.ViewHolder {
    public TextView tvDocContent, tvResNo;
    public NewsViewHolder(View itemView) {
        super(itemView);
        tvDocContent=itemView.findViewById(R.id.tvDocContent);

        tvResNo=itemView.findViewById(R.id.tvDocSn);

    }
}
