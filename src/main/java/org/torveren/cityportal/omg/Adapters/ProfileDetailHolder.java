package org.torveren.cityportal.omg.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.torveren.cityportal.omg.R;

/**
 * Looks up every view of an item_profile card once, so binding does not search the layout again.
 * tvPhoneSecond holds the second number from a comma-separated contact string. llAssets wraps the
 * nested asset list.
 */
class ProfileDetailHolder extends RecyclerView.ViewHolder {
    TextView tvName, tvPost, tvPhone, tvEmail,tvWard;
    CircleImageView ivPhoto;
    LinearLayout llAssets;
    RecyclerView rvAssets;
    TextView tvEmptyAssets,tvPhoneSecond;

    ProfileDetailHolder(View itemView) {
        super(itemView);
        tvName = itemView.findViewById(R.id.tvNameNagarParisadh);
        tvPost = itemView.findViewById(R.id.tvPostNagarParisadh);
        tvPhone = itemView.findViewById(R.id.tv_profile_contact);
        tvEmail = itemView.findViewById(R.id.tv_profile_email);
        ivPhoto = itemView.findViewById(R.id.ivTeamMem);
        rvAssets = itemView.findViewById(R.id.rv_assests);
        tvEmptyAssets = itemView.findViewById(R.id.empty_assests);
        llAssets = itemView.findViewById(R.id.ll_assets);
        tvWard=itemView.findViewById(R.id.tvWardNagarParisadh);
        tvPhoneSecond=itemView.findViewById(R.id.tv_profile_contact_second);

    }
}
