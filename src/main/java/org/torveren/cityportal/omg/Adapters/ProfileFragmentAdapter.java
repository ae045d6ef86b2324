/*
 * Shows a list of ProfileFragmentItem rows in a RecyclerView, each row inflated from
 * layout_services. The adapter holds the list and a single click listener, and passes both to
 * ProfileFragmentHolder.bind for every row, so the holder wires the click and reports back through
 * OnItemClickListener.
 */
package org.torveren.cityportal.omg.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.torveren.cityportal.omg.Models.ProfileFragmentItem;
import org.torveren.cityportal.omg.R;
import org.torveren.cityportal.omg.ViewHolders.ProfileFragmentHolder;

public class ProfileFragmentAdapter extends RecyclerView.Adapter<ProfileFragmentHolder> {
    /**
     * Held by reference from the constructor, so the row count always follows the caller's list.
     */
    List<ProfileFragmentItem> entityArrayList;
    private final OnItemClickListener listener;

    public ProfileFragmentAdapter(List<ProfileFragmentItem> entityArrayList, OnItemClickListener listener) {
        this.entityArrayList = entityArrayList;
        this.listener = listener;
    }

    @Override
    public ProfileFragmentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.layout_services, parent, false);
        return new ProfileFragmentHolder(view);

    }

    @Override
    public void onBindViewHolder(ProfileFragmentHolder holder, int position) {
        // Every row gets the same listener instance.
        holder.bind(entityArrayList.get(position), listener);

    }


    @Override
    public int getItemCount() {
        return entityArrayList.size();
    }

    /**
     * Receives the bound item; ProfileFragmentHolder decides when it fires.
     */
    public interface OnItemClickListener {
        void onItemClick(ProfileFragmentItem item);
    }
}
