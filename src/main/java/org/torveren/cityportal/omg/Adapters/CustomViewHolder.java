/*
 * Holds the document content and serial-number text views of one row, looked up by id once when
 * the holder is created so binding can reuse them.
 */
package org.torveren.cityportal.omg.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.torveren.cityportal.omg.R;

class CustomViewHolder extends RecyclerView.ViewHolder {
    public TextView tvDocContent;
    TextView tvDocSn;


    public CustomViewHolder(View view) {
        super(view);
        this.tvDocContent = view.findViewById(R.id.tv_doc_contet);
        this.tvDocSn = view.findViewById(R.id.tv_res_no);
    }


}
