/*
 * Holds the views of one staff row: the text views for serial number, name, post, two contact
 * numbers and ward number, plus the ward-number layout. Each view is found by id once when the
 * holder is created.
 */
package org.torveren.cityportal.omg.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.torveren.cityportal.omg.R;

class StaffHolder extends RecyclerView.ViewHolder {
    public TextView tvStaffWardNo, tvStaffContactNoSecond, tvStaffContact, tvSnName, tvStaffName, tvStaffPost;
    public LinearLayout llWardNo;


    /**
     * Package-private, so only classes in this package create it. tvStaffContact maps to
     * tvStaffContactNo, and tvStaffWardNo maps to tvStaffWardNO.
     */
    StaffHolder(View itemView) {
        super(itemView);
        tvStaffContactNoSecond = itemView.findViewById(R.id.tvStaffContactNoSecond);
        tvSnName = itemView.findViewById(R.id.tvSnName);
        tvStaffName = itemView.findViewById(R.id.tvStaffName);
        tvStaffPost = itemView.findViewById(R.id.tvStaffPost);
        tvStaffContact = itemView.findViewById(R.id.tvStaffContactNo);
        tvStaffWardNo = itemView.findViewById(R.id.tvStaffWardNO);
        llWardNo = itemView.findViewById(R.id.ll_wardNo);

    }
}
