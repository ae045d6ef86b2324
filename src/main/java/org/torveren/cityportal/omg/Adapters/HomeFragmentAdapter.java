/*
 * Shows service categories as home-page cards and reports taps to the listener given at
 * construction. Each bind sets the card's Nepali title and icon, and installs a click handler that
 * passes the bound item to that listener.
 */
package org.torveren.cityportal.omg.Adapters;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.torveren.cityportal.omg.Models.ServiceCategoryItem;
import org.torveren.cityportal.omg.R;

public class HomeFragmentAdapter extends RecyclerView.Adapter<HomeFragmentAdapter.CustomViewHolder>  {
    /**
     * Held by reference and read by position; getItemCount is its size.
     */
    private ArrayList<ServiceCategoryItem> entityArrayList;
    private final OnItemClickListener listener;

    public HomeFragmentAdapter(ArrayList<ServiceCategoryItem> item,OnItemClickListener listener) {
        this.entityArrayList = item;
        this.listener = listener;

    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle, tvDesc;
        public CardView cardView;
        public ImageView img;

        public CustomViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.card);
            tvTitle = view.findViewById(R.id.tvhomeCatTitle);
            tvDesc = view.findViewById(R.id.tvDescHome);
            img = view.findViewById(R.id.iv_home_subcat);

        }

        /**
         * The click handler is replaced on every bind, so a recycled card reports the item it
         * shows now, not an earlier one. getCatIcon must return a drawable resource id, because it
         * is passed to setImageResource.
         */
        public void bind(final ServiceCategoryItem item, final OnItemClickListener listener) {
            tvTitle.setText(item.getNepTitle());

            img.setImageResource(item.getCatIcon());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });

        }

    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_homepage,
                parent, false);
        return new CustomViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final CustomViewHolder holder, final int position) {
        holder.bind(entityArrayList.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return entityArrayList.size();
    }

    /**
     * Callers implement this to react to a tap; it receives the tapped card's item, not its
     * position.
     */
    public interface OnItemClickListener {
        void onItemClick(ServiceCategoryItem item);
    }
}
