/*
 * Lists ward members one per row, showing a serial number that Utils.numberconverter makes from
 * the one-based position, and the member's name, or a dash when the name is missing.
 */
package org.torveren.cityportal.omg.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.MunicipalProfileResponse;
import org.torveren.cityportal.omg.R;

public class WardMemberAdapter extends RecyclerView.Adapter<WardMemberHolder> {
    public LayoutInflater inflater;
    /**
     * The constructor replaces this empty list with its argument, so the adapter reads the
     * caller's list directly.
     */
    private ArrayList<MunicipalProfileResponse.Statistics.ward_intro.ward_members> ward_members = new ArrayList<>();
    private Context context;

    public WardMemberAdapter(ArrayList<MunicipalProfileResponse.Statistics.ward_intro.ward_members> ward_members, Context context) {
        inflater = LayoutInflater.from(context);
        this.ward_members = ward_members;
        this.context = context;
    }

    @Override
    public WardMemberHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_ward_profile, parent, false);
        return new WardMemberHolder(view);
    }

    @Override
    public void onBindViewHolder(WardMemberHolder holder, int position) {

        MunicipalProfileResponse.Statistics.ward_intro.ward_members ward_membersItem =ward_members.get(position);
        // One-based, so the first row converts "1".
        String serialNumber = Utils.numberconverter(String.valueOf(position + 1));
        holder.tvMemberSn.setText(serialNumber+".  ");
        // The two tests are complementary, so exactly one setText runs and a recycled row never
        // keeps an earlier name.
        if (ward_membersItem.getName()==null || ward_membersItem.getName().isEmpty()) {
            holder.tvMemberName.setText("-");
        }

        if (ward_membersItem.getName() != null && !ward_membersItem.getName().isEmpty()) {
            holder.tvMemberName.setText(ward_membersItem.getName());
        }
    }
    @Override
    public int getItemCount() {
        return ward_members.size();
    }
}
