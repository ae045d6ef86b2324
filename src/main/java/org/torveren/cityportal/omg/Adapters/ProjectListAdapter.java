/*
 * Lists budget project features as cards from item_project_list, showing each project's name,
 * category, ward and total budget. Tapping a card or its view-more text opens
 * SubscriptionFeedActivity with the project's id. The context field is filled when a
 * CustomViewHolder is built, from that holder's view, and onBindViewHolder passes it to bind,
 * which uses it to start the activity. Category, ward and budget text go through Utils helpers.
 * Exceptions thrown while setting name, ward or budget are caught and printed.
 */
package org.torveren.cityportal.omg.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import org.torveren.cityportal.omg.Activities.SubscriptionFeedActivity;
import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.BudgetResponse;
import org.torveren.cityportal.omg.R;

public class ProjectListAdapter extends RecyclerView.Adapter<ProjectListAdapter.CustomViewHolder> {
    private ArrayList<BudgetResponse.Projects.Features> entityArrayList;
    /**
     * Assigned in CustomViewHolder's constructor from the row view; it holds the context of the
     * most recently created holder.
     */
    Context context;

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_project_list, parent, false);
        return new CustomViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final CustomViewHolder holder, int position) {
        // context is set by the time this runs, because RecyclerView creates a holder before it
        // binds to it.
        holder.bind(entityArrayList.get(position),context);
    }
    @Override
    public int getItemCount() {
        return entityArrayList.size();
    }

    /**
     * Only the list is stored; the context field is filled in later by the view holder.
     */
    public ProjectListAdapter(ArrayList<BudgetResponse.Projects.Features> entityArrayList,Context context) {
        this.entityArrayList = entityArrayList;
    }



    class CustomViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_project_title,tv_ViewInMaps,tvProjectCat,tvProjectPlace,tvProjectBudget,tv_category,tv_ViewMore;
        /**
         * Overwritten on each bind, and both click listeners read it at tap time, so they send the
         * id of the item currently shown.
         */
        public String id;
        public CardView cardView;
        public CustomViewHolder(View view) {
            super(view);
            context = view.getContext();
            cardView = view.findViewById(R.id.card_project_list);
            tv_project_title = view.findViewById(R.id.tvProjectTitle);
            tv_category = view.findViewById(R.id.tvProjectCategory);
            tv_ViewMore = view.findViewById(R.id.tvViewMore);
            tvProjectCat = view.findViewById(R.id.tvProjectCategory);
            tvProjectPlace = view.findViewById(R.id.tvPlaceOfProject);
            tvProjectBudget = view.findViewById(R.id.tvProjectBudget);

        }

        public void bind(BudgetResponse.Projects.Features features, final Context context){
            id = features.getProperties().get_id();
            String projectSubTitle = (features.getProperties().getProjectSubtitle());
            // A null or empty subtitle shows "-"; any other value is passed through
            // Utils.categoryConverter.
            if (projectSubTitle != null && !projectSubTitle.isEmpty()) {
                tv_category.setText(Utils.categoryConverter(projectSubTitle));
            } else {
                tv_category.setText("-");
            }
            // An exception from any call in this block is printed and skips the setText calls
            // after it in the block.
            try {
                tv_project_title.setText(features.getProperties().getProjectName());
                // A missing ward shows "-". The literal "nagar" gets a fixed label. Any other
                // value goes through commaSeparator, then numberconverter.
                if (features.getProperties().getWard() == null || features.getProperties().getWard().isEmpty()){
                    tvProjectPlace.setText("-");
                }else if (features.getProperties().getWard().equals("nagar")){
                    tvProjectPlace.setText("नगर");
                }
                else {
                    tvProjectPlace.setText(Utils.numberconverter(Utils.commaSeparator(features.getProperties().getWard())));
                }

                // The budget goes through the same commaSeparator then numberconverter chain as
                // the ward, without a null or empty check first, so a failure here lands in the
                // catch.
                tvProjectBudget.setText(Utils.numberconverter(Utils.commaSeparator(features.getProperties().getProjectTotalBudget())));

            }catch (Exception e){
                e.printStackTrace();
            }

            // The listeners are replaced on every bind, and both do the same thing: start
            // SubscriptionFeedActivity with the project id under the "id" key.
            tv_ViewMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SubscriptionFeedActivity.class);
                    intent.putExtra("id",id);
                    context.startActivity(intent);
                }
            });
            // The whole row is tappable as well as the view-more text.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SubscriptionFeedActivity.class);
                    intent.putExtra("id",id);
                    context.startActivity(intent);
                }
            });
        }
    }
}
