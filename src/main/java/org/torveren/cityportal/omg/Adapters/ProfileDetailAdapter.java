/*
 * Binds each profile from a ProfileResponseCMS into an item_profile card. A card shows name and
 * designation, up to two dialable numbers, a tappable email, an optional ward label, a photo
 * loaded by Glide, and a nested list of the member's assets. The response is read on every bind
 * and count, so its profile list is the only source of rows. Assets are shown by building a
 * NewsSupportingDocAdapter in its asset form. That adapter is attached, with a vertical
 * LinearLayoutManager, to the card's inner RecyclerView.
 */
package org.torveren.cityportal.omg.Adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;

import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.ProfileResponseCMS;
import org.torveren.cityportal.omg.R;

public class ProfileDetailAdapter extends RecyclerView.Adapter<ProfileDetailHolder> {
    public LayoutInflater inflater;
    private ProfileResponseCMS profileResponseCMS;
    private Context c;


    public ProfileDetailAdapter(ProfileResponseCMS profileResponseCMS, Context c) {
        inflater = LayoutInflater.from(c);
        this.profileResponseCMS = profileResponseCMS;
        this.c = c;

    }


    @Override
    public ProfileDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_profile, parent, false);
        return new ProfileDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(final ProfileDetailHolder holder, int position) {
        // Rows map one-to-one to getProfiles(), and the list is fetched again on each bind instead
        // of being cached.
        final ProfileResponseCMS.Profile profileData = profileResponseCMS.getProfiles().get(position);

        String contact=profileData.getTeamMemberContactPhone();

        String valueOfmail = profileData.getTeamMemberEmail();

        Integer ward = profileData.getTeamMemberWard();

        holder.tvName.setText(profileData.getTeamMemberName());
        holder.tvPost.setText(profileData.getTeamMemberDesignation());

        // A contact string may hold two numbers separated by commas, and only the first two are
        // shown. A single number hides the second view.
        if(contact!=null && !contact.isEmpty()){
            String[] valueOfContact = contact.split(",");
            for (int i = 0; i < valueOfContact.length; i++) {
                holder.tvPhone.setText(Utils.phoneNumberConverter(valueOfContact[0]));
                try {
                    if (valueOfContact.length > 1 && !valueOfContact[1].isEmpty()) {
                        holder.tvPhoneSecond.setVisibility(View.VISIBLE);
                        holder.tvPhoneSecond.setText(Utils.phoneNumberConverter(valueOfContact[1]));
                    } else {
                        holder.tvPhoneSecond.setVisibility(View.GONE);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
            // Both numbers are made clickable here because a recycled card may have been set
            // unclickable in the no-contact branch.
            holder.tvPhone.setClickable(true);
            holder.tvPhoneSecond.setClickable(true);
            holder.tvPhoneSecond.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    // Dials whatever converted text the view shows at click time.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + holder.tvPhoneSecond.getText()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);

                }
            });
            holder.tvPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + holder.tvPhone.getText()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(intent);
                }
            });
        }
        else
        {
            // With no contact, the second number is hidden, "-" is shown, and both views are made
            // unclickable.
            holder.tvPhoneSecond.setVisibility(View.GONE);
            holder.tvPhoneSecond.setClickable(false);
            holder.tvPhone.setClickable(false);
            holder.tvPhone.setText("-");
        }
        if(valueOfmail!=null && !valueOfmail.isEmpty())
        {
            holder.tvEmail.setText(valueOfmail);
            holder.tvEmail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Log.d("emailValue", holder.tvEmail.getText().toString());


                    // Uri.fromParts puts the address in as the scheme-specific part of a mailto
                    // URI, which ACTION_SENDTO uses as the recipient. The subject and body extras
                    // are fixed strings.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", holder.tvEmail.getText().toString(), null));

                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");
                    emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    v.getContext().startActivity(emailIntent);
                }


            });

        }
        else
        {
            // Rows are recycled, so the email text is reset and the view is set unclickable.
            holder.tvEmail.setText("-");
            holder.tvEmail.setClickable(false);
        }


        if (ward != null) {
            holder.tvWard.setVisibility(View.VISIBLE);
            // The ward number goes through Utils.numberconverter and follows a fixed label prefix.
            holder.tvWard.setText("वडा नम्बर " + Utils.numberconverter(String.valueOf(ward)));
        } else {
            holder.tvWard.setVisibility(View.GONE);
        }
        if (profileData.getTeamMemberImage() != null && !profileData.getTeamMemberImage().isEmpty()) {
            String imageUrl = Utils.getImageDownloadUrl(profileData.getTeamMemberImage());
            // The placeholder covers both loading and the image-less case, and the image-less case
            // clears a load still running, so recycled rows never keep an old photo.
            Glide.with(c)
                    .load(imageUrl)
                    .asBitmap()
                    .dontAnimate()
                    .placeholder(R.drawable.place_holder)
                    .into(holder.ivPhoto);
        }
        else
        {
            Glide.clear(holder.ivPhoto);
            holder.ivPhoto.setImageResource(R.drawable.place_holder);

        }
        // If there is any asset, the block and the inner list are shown and the empty-assets text
        // is hidden. With no assets the whole block is hidden.
        if(profileData.getTeamMemberAssets().size()>0)
        {
            for(int i=0;i<profileData.getTeamMemberAssets().size();i++) {
                holder.llAssets.setVisibility(View.VISIBLE);
                holder.tvEmptyAssets.setVisibility(View.GONE);
                holder.rvAssets.setVisibility(View.VISIBLE);
                // The String argument selects the asset constructor, so the nested adapter binds
                // TeamMemberAssets rows.
                NewsSupportingDocAdapter newsSupportingDocAdapter = new NewsSupportingDocAdapter(profileData.getTeamMemberAssets(), c, "assets");
                holder.rvAssets.setAdapter(newsSupportingDocAdapter);
                // The inner RecyclerView needs a layout manager before it can lay out its rows.
                holder.rvAssets.setLayoutManager(new LinearLayoutManager(c));
            }
        }
        else
        {
            holder.llAssets.setVisibility(View.GONE);
        }




    }

    @Override
    public int getItemCount() {
        // The count comes from the same getProfiles() list that binding reads.
        return profileResponseCMS.getProfiles().size();
    }
}
