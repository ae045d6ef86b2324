/*
 * Holds a ward member row's serial-number and name text views, looked up once when the row is
 * created so binding doesn't search for them again.
 */
package org.torveren.cityportal.omg.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.torveren.cityportal.omg.R;

class WardMemberHolder extends RecyclerView.ViewHolder {
    public TextView tvMemberName;
    TextView tvMemberSn;

    public WardMemberHolder(View itemView) {
        super(itemView);
        tvMemberName = itemView.findViewById(R.id.tv_ward_member);
        tvMemberSn = itemView.findViewById(R.id.tv_ward_no);
    }
}
