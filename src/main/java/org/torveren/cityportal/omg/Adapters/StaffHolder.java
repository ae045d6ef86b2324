package org.torveren.cityportal.omg.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.torveren.cityportal.omg.R;

/**
 * Caches the view lookups for one staff row, so binding does not repeat findViewById.
 */
class StaffHolder extends RecyclerView.ViewHolder {
    public TextView tvStaffWardNo, tvStaffContactNoSecond, tvStaffContact, tvSnName, tvStaffName, tvStaffPost;
    public LinearLayout llWardNo;


    StaffHolder(View itemView) {
        super(itemView);
        tvStaffContactNoSecond = (TextView) itemView.findViewById(R.id.tvStaffContactNoSecond);
        tvSnName =(TextView) itemView.findViewById(R.id.tvSnName);
        tvStaffName = (TextView) itemView.findViewById(R.id.tvStaffName);
        tvStaffPost = (TextView) itemView.findViewById(R.id.tvStaffPost);
        // tvStaffContact is looked up by R.id.tvStaffContactNo. The field name and the id differ.
        tvStaffContact = (TextView) itemView.findViewById(R.id.tvStaffContactNo);
        tvStaffWardNo = (TextView) itemView.findViewById(R.id.tvStaffWardNO);
        llWardNo = (LinearLayout) itemView.findViewById(R.id.ll_wardNo);

    }
}
