/*
 * Shows team-member profiles in a RecyclerView and lets the list be narrowed by ward number. Each
 * row has a serial number, name, designation, up to two tappable phone numbers and an optional
 * ward. The constructor stores the caller's list as both the full list and the shown list.
 * getFilter builds a Filter whose worker-thread step scans the full list and whose UI-thread step
 * swaps in the shown list and redraws. onBindViewHolder and getItemCount read only the shown list,
 * so every position refers to the current filtered result.
 */
package org.torveren.cityportal.omg.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.ProfileResponseCMS;
import org.torveren.cityportal.omg.R;

public class NagarSabhaProfileAdapter extends RecyclerView.Adapter<StaffHolder> implements Filterable {
    public LayoutInflater inflater;
    private ProfileResponseCMS profileResponseCMS;
    private Context c;
    /**
     * The full, unfiltered profiles; filtering reads this list and never changes it.
     */
    private List<ProfileResponseCMS.Profile> mArrayList;
    /**
     * Profiles on screen now. It starts as the same list object as mArrayList and is later
     * replaced by whatever list publishResults receives.
     */
    private List<ProfileResponseCMS.Profile> mFilteredList;


    public NagarSabhaProfileAdapter(ProfileResponseCMS profileResponseCMS, List<ProfileResponseCMS.Profile> mArrayList, Context c) {
        inflater = LayoutInflater.from(c);
        this.profileResponseCMS = profileResponseCMS;
        this.c = c;
        this.mFilteredList = mArrayList;
        this.mArrayList = mArrayList;
    }

    @Override
    public StaffHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_nagarsabha, parent, false);
        return new StaffHolder(view);
    }

    @Override
    public void onBindViewHolder(final StaffHolder holder, int position) {

        final ProfileResponseCMS.Profile profileData = mFilteredList.get(position);
        // The serial number comes from the position in the shown list, so after filtering the rows
        // are numbered 1, 2, 3 again instead of keeping their place in the full list.
        String serialnumber = Utils.numberconverter(String.valueOf(position + 1));
        holder.tvSnName.setText(serialnumber+".  ");
        String contact = profileData.getTeamMemberContactPhone();

        Integer ward = profileData.getTeamMemberWard();

        holder.tvStaffName.setText(profileData.getTeamMemberName());
        holder.tvStaffPost.setText(profileData.getTeamMemberDesignation());


        if (contact != null && !contact.isEmpty()) {
            holder.tvStaffContact.setClickable(true);
            // A contact such as "a,b" splits into two parts. The first goes to tvStaffContact, and
            // the second, if present and non-empty, goes to tvStaffContactNoSecond. Parts after
            // the second are not shown.
            String[] valueOfContact = contact.split(",");
            for (int i = 0; i < valueOfContact.length; i++) {
                Log.d("valueOfContact", valueOfContact[i]);

                holder.tvStaffContact.setText(Utils.phoneNumberConverter(valueOfContact[0]));
                try {
                    // With a single number and no comma, the second view is hidden.
                    if (valueOfContact.length > 1 && !valueOfContact[1].isEmpty()) {
                        holder.tvStaffContactNoSecond.setVisibility(View.VISIBLE);
                        holder.tvStaffContactNoSecond.setText(Utils.phoneNumberConverter(valueOfContact[1]));
                    }
                    else
                    {
                        holder.tvStaffContactNoSecond.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Both dial listeners read the view's text at tap time, so they dial what the row
            // shows then. FLAG_ACTIVITY_NEW_TASK lets the dialer start from the view's context.
            holder.tvStaffContactNoSecond.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + holder.tvStaffContactNoSecond.getText()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);

                }
            });
            holder.tvStaffContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + holder.tvStaffContact.getText()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                }
            });
        } else {
            // Rows are recycled, so the no-contact case resets the second number's visibility and
            // the first view's text and clickability left by an earlier binding.
            holder.tvStaffContactNoSecond.setVisibility(View.GONE);
            holder.tvStaffContact.setText("-");
            holder.tvStaffContact.setClickable(false);
        }
        // A null ward hides the whole ward row; the text view inside is made visible again
        // whenever a ward exists.
        if (ward != null) {
            holder.llWardNo.setVisibility(View.VISIBLE);
            holder.tvStaffWardNo.setVisibility(View.VISIBLE);
            holder.tvStaffWardNo.setText(Utils.numberconverter(String.valueOf(ward)));
        } else {
            holder.llWardNo.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching uses the query after Utils.numberconverter, not the raw query text.
                String charString = charSequence.toString();
                String  valueOfCharString= Utils.numberconverter(charString);
                Log.d("valueOfCharString",valueOfCharString);
                // This runs on the filter's worker thread, so the shown list is left to publishResults.
                List<ProfileResponseCMS.Profile> filteredList = new ArrayList<>();
                // An empty converted query returns the full list object itself, which brings back
                // every row.
                if (valueOfCharString.isEmpty()) {
                    filteredList = mArrayList;
                } else {
                    for (ProfileResponseCMS.Profile profile : mArrayList) {
                        // Matching is a substring test on the ward as plain text. With a converted
                        // query of "1", wards 1, 10 and 21 match and ward 3 does not. A null ward
                        // becomes the text "null".
                        if (String.valueOf(profile.getTeamMemberWard()).contains(valueOfCharString) ) {
                            filteredList.add(profile);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;
                return filterResults;

            }
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // This runs on the UI thread. Replacing the list and then calling
                // notifyDataSetChanged keeps getItemCount and binding in step with the new result.
                mFilteredList = (List<ProfileResponseCMS.Profile>) filterResults.values;
                notifyDataSetChanged();
            }

        };
    }
}
