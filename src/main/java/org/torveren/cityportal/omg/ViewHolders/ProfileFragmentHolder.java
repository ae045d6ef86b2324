/*
 * Holds one profile category row. The constructor binds the icon, title and description views.
 * bind then fills them from a ProfileFragmentItem and sends taps anywhere on the row to the
 * adapter's listener with that item.
 */
package org.torveren.cityportal.omg.ViewHolders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import org.torveren.cityportal.omg.Adapters.ProfileFragmentAdapter;
import org.torveren.cityportal.omg.Models.ProfileFragmentItem;
import org.torveren.cityportal.omg.R;

public class ProfileFragmentHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.ivCat)
    ImageView ivProfileCat;
    @BindView(R.id.tvCatTitle)
    TextView tvMainProfileCat;
    @BindView(R.id.tvDescServices)
    TextView tvProfileCatDesc;

    public ProfileFragmentHolder(View itemView) {
        super(itemView);
        // Fills the three annotated fields through the matching binding class, which assigns them
        // directly, so they cannot be private.
        ButterKnife.bind(this, itemView);
    }
    public void bind(final ProfileFragmentItem profileFragmentItem, final
    ProfileFragmentAdapter.OnItemClickListener listener){
        ivProfileCat.setImageResource(profileFragmentItem.getProfileCatIcon());
        tvMainProfileCat.setText(profileFragmentItem.getProfileCatNepName());
        tvProfileCatDesc.setText(profileFragmentItem.getProfileCatDescription());
        // Each bind replaces the row's earlier click listener, so a recycled row reports the item
        // it was last bound to, not an older one.
        itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(profileFragmentItem);
                }

        });
    }
}
