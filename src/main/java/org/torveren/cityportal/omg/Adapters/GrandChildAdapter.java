/*
 * Lists the children of one tree node: an item with an entity id becomes a leaf row, one without
 * becomes a tree row. Binding a leaf row writes its serial number, collapses it and starts a
 * resources-detail request; tapping the row toggles its details and starts a services-detail
 * request. Both replies are applied only while the row's tag is still the item that was bound when
 * the request was sent. Tree rows are filled by TreeHolder.showGrandChild, except ones named
 * __init__, which are hidden.
 */
package org.torveren.cityportal.omg.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.torveren.cityportal.omg.Activities.TreeCommentActivity;
import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.MunicipalServices;
import org.torveren.cityportal.omg.Models.ResourcesDetailResponse;
import org.torveren.cityportal.omg.Models.TreeResponse;
import org.torveren.cityportal.omg.R;
import org.torveren.cityportal.omg.ViewHolders.LeafHolder;
import org.torveren.cityportal.omg.ViewHolders.TreeHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GrandChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Read by position in getItemViewType, onBindViewHolder and getItemCount; each item's view
     * type follows from whether its entity id is null.
     */
    private List<TreeResponse.Tree.Children.Children_> children_s;
    private Context c;


    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int LEAF_VIEW = 0;
    private static final int TREE_VIEW = 1;

    public LayoutInflater inflater;
    View view;

    public GrandChildAdapter(List<TreeResponse.Tree.Children.Children_> children_s, Context mContext) {
        // The list is kept by reference, not copied, so changes to it show only after the caller
        // notifies the adapter.
        this.children_s = children_s;
        this.c = mContext;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case LEAF_VIEW: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaf_item, parent, false);
                viewHolder = new LeafHolder(view);
                break;
            }

            case TREE_VIEW: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tree_item, parent, false);
                viewHolder = new TreeHolder(view);
            }
        }


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Taken from the holder, so it matches what getItemViewType returned for this position
        // when the holder was created.
        int type = holder.getItemViewType();
        // Serial numbers are 1-based: position 0 shows 1.
        int number = position + 1;
        switch (type) {
            case LEAF_VIEW:
                // Only items with a non-null entity id reach this case, so the requests below
                // always have an id to send.
                final TreeResponse.Tree.Children.Children_ grandChild = children_s.get(position);
                LeafHolder services_holder = (LeafHolder) holder;
                services_holder.showGrandChild(grandChild);
                // Replies compare it, to drop one for an item this recycled row no longer shows.
                holder.itemView.setTag(grandChild);
                //converting the number string to nepali
                String serialNo = String.valueOf(number);
                String nepalinum = Utils.numberconverter(serialNo);
                // Adds a dot and spaces, so position 2 shows the converted form of 3 followed by
                // '.   '.
                services_holder.tvSnServices.setText(nepalinum + ".   ");


                try {
                    // One request per bind, keyed by the item's entity id; a recycled row can have
                    // several requests in flight at once, which is why the replies check the tag.
                    Call<ResourcesDetailResponse> resourcesDetailResponseCall = new ApiHelper()
                            .getApiCaching(c)
                            .getResourcesDetail(grandChild.getEntityId());

                    // Retrofit delivers onResponse on the Android main thread, so the callback can
                    // change the row's views directly.
                    resourcesDetailResponseCall.enqueue(new Callback<ResourcesDetailResponse>() {
                        @Override
                        public void onResponse(Call<ResourcesDetailResponse> call, Response<ResourcesDetailResponse> response) {
                            // Besides the tag check, a missing body or a success code other than 1
                            // leaves the row unchanged.
                            if (holder.itemView.getTag() == grandChild && response.body() != null && response.body().getSuccess() == 1) {
                                try {
                                    // enqueue returns before the reply arrives, so the collapse
                                    // reset further down has already run when this executes; a
                                    // reply with a resource therefore shows llReqDocs and llCmnt
                                    // on a row whose details are still collapsed, and hides
                                    // llServices.
                                    if (response.body().getResource() != null) {
                                        ((LeafHolder) holder).llReqDocs.setVisibility(View.VISIBLE);

                                        // Fills rvSupportFile with the resource's files; a later
                                        // services reply may refill the same list with service
                                        // files.
                                        ResourcesSupportingDocsAdapter adapter = new ResourcesSupportingDocsAdapter(response.body().getResource().getResourceFiles(), c);
                                        ((LeafHolder) holder).rvSupportFile.setAdapter(adapter);
                                        ((LeafHolder) holder).llServices.setVisibility(View.GONE);
                                        ((LeafHolder) holder).llCmnt.setVisibility(View.VISIBLE);
                                        ((LeafHolder) holder).rvSupportFile.setLayoutManager(new LinearLayoutManager(c));
                                        ((LeafHolder) holder).tvCmnt.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // Opens the comment screen with the entity id and
                                                // the type resources; the expand branch below
                                                // replaces this listener with one that sends
                                                // services.
                                                Intent i = new Intent(v.getContext(), TreeCommentActivity.class);
                                                i.putExtra("id", grandChild.getEntityId());
                                                i.putExtra("type", "resources");
                                                v.getContext().startActivity(i);


                                            }
                                        });


                                    } else {
                                        ((LeafHolder) holder).llServices.setVisibility(View.VISIBLE);

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }


                        @Override
                        public void onFailure(Call<ResourcesDetailResponse> call, Throwable t) {
                            // A failed request only logs, and the row stays in its reset,
                            // collapsed state.
                            t.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Resets the row to collapsed with the arrow down on every bind, because a recycled
                // holder may still be expanded from an earlier item.
                services_holder.expandButton.setImageResource(R.drawable.arrow_down);
                services_holder.serviceItemDetails.setVisibility(View.GONE);
                services_holder.tvPressHere.setVisibility(View.VISIBLE);
                services_holder.llReqDocs.setVisibility(View.GONE);
                services_holder.llCmnt.setVisibility(View.GONE);
                try {
                    ((LeafHolder) holder).llViewMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Toggles on serviceItemDetails' visibility: visible means expanded,
                            // so this branch collapses the row with the same steps as the reset
                            // above.
                            if (((LeafHolder) holder).serviceItemDetails.getVisibility() == View.VISIBLE) {
                                ((LeafHolder) holder).expandButton.setImageResource(R.drawable.arrow_down);
                                ((LeafHolder) holder).serviceItemDetails.setVisibility(View.GONE);
                                ((LeafHolder) holder).tvPressHere.setVisibility(View.VISIBLE);
                                ((LeafHolder) holder).llReqDocs.setVisibility(View.GONE);
                                ((LeafHolder) holder).llCmnt.setVisibility(View.GONE);


                            } else {
                                ((LeafHolder) holder).expandButton.setImageResource(0);
                                ((LeafHolder) holder).tvPressHere.setVisibility(View.GONE);

                                ((LeafHolder) holder).expandButton.setImageResource(R.drawable.arrow_up);
                                ((LeafHolder) holder).serviceItemDetails.setVisibility(View.VISIBLE);
                                ((LeafHolder) holder).llReqDocs.setVisibility(View.VISIBLE);
                                ((LeafHolder) holder).llCmnt.setVisibility(View.VISIBLE);
                                ((LeafHolder) holder).tvCmnt.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent i = new Intent(v.getContext(), TreeCommentActivity.class);
                                        i.putExtra("id", grandChild.getEntityId());
                                        i.putExtra("type", "services");
                                        v.getContext().startActivity(i);
                                    }
                                });
                            }


                            // Sent on every tap, collapsing as well as expanding, so each toggle
                            // fetches the service again by entity id.
                            Call<MunicipalServices> municipalServicesCall =
                                    new ApiHelper().getApiCaching(c).getServicesDetail(grandChild.getEntityId());

                            municipalServicesCall.enqueue(new Callback<MunicipalServices>() {
                                @Override
                                public void onResponse(Call<MunicipalServices> call, Response<MunicipalServices> response) {

                                    // Same tag check as the resources reply; a missing body or a
                                    // success code other than 1 leaves the row unchanged.
                                    if (holder.itemView.getTag() == grandChild && response.body() != null) {
                                        if (response.body().getSuccess() == 1) {


                                            // Procedures go into rvResourcesSupportingDocs and
                                            // make the services block visible. With no procedures,
                                            // that block keeps whatever visibility it had and the
                                            // list is emptied.
                                            if (response.body().getService().getServiceProcedure() != null && !response.body().getService().getServiceProcedure().isEmpty()) {
                                                ((LeafHolder)holder).llServices.setVisibility(View.VISIBLE);
                                                ((LeafHolder) holder).rvResourcesSupportingDocs.setVisibility(View.VISIBLE);
                                                ServiceListProcessesAdapter processesAdapter = new ServiceListProcessesAdapter(response.body().getService().getServiceProcedure(), c);
                                                ((LeafHolder) holder).rvResourcesSupportingDocs.setAdapter(processesAdapter);
                                                ((LeafHolder) holder).rvResourcesSupportingDocs.setLayoutManager(new LinearLayoutManager(c));
                                            } else {
                                                ((LeafHolder) holder).rvResourcesSupportingDocs.setAdapter(null);
                                            }

                                            // The adapter is built even when the document list is
                                            // null or empty, but it is only attached when there is
                                            // at least one document; else the list is emptied.
                                            ServiceListRequiredDocumentAdapter adapter = new ServiceListRequiredDocumentAdapter(response.body().getService().getServiceDocuments(), c);
                                            if (response.body().getService().getServiceDocuments() != null && !response.body().getService().getServiceDocuments().isEmpty()) {
                                                LinearLayoutManager manager = new LinearLayoutManager(c);
                                                ((LeafHolder) holder).rvDocDetail.setLayoutManager(manager);
                                                ((LeafHolder) holder).rvDocDetail.setAdapter(adapter);
                                            } else {
                                                ((LeafHolder) holder).rvDocDetail.setAdapter(null);
                                            }


                                            // Service files replace whatever rvSupportFile held,
                                            // including resource files from the earlier reply;
                                            // with none, the list is hidden and emptyViewFile
                                            // shows the no_file text.
                                            ServicesDocAdapter servicesDocAdapter = new ServicesDocAdapter(response.body().getService().getServiceFiles(), c);

                                            if (response.body().getService().getServiceFiles() != null && !response.body().getService().getServiceFiles().isEmpty()) {
                                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(c);
                                                ((LeafHolder) holder).rvSupportFile.setLayoutManager(mLayoutManager);
                                                ((LeafHolder) holder).rvSupportFile.setAdapter(servicesDocAdapter);
                                                ((LeafHolder) holder).rvSupportFile.setVisibility(View.VISIBLE);
                                                ((LeafHolder) holder).emptyViewFile.setVisibility(View.GONE);

                                            } else {
                                                ((LeafHolder) holder).emptyViewFile.setVisibility(View.VISIBLE);
                                                ((LeafHolder) holder).emptyViewFile.setText(R.string.no_file);
                                                ((LeafHolder) holder).rvSupportFile.setVisibility(View.GONE);

                                            }


                                        }


                                    }
                                }

                                // A failure is ignored, and the row keeps the expanded or
                                // collapsed state set by the tap.
                                @Override
                                public void onFailure(Call<MunicipalServices> call, Throwable t) {

                                }
                            });


                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case TREE_VIEW:
                // Rows named __init__ only hide the child list and the button; the name must be
                // non-null, since equals is called on it.
                final TreeResponse.Tree.Children.Children_ children_ = children_s.get(position);
                if (children_.getName().equals("__init__")) {
                    ((TreeHolder) holder).rvChild.setVisibility(View.GONE);
                    ((TreeHolder) holder).imgBtnViewChild.setVisibility(View.GONE);
                } else {
                    ((TreeHolder) holder).rvChild.setVisibility(View.VISIBLE);
                    ((TreeHolder) holder).imgBtnViewChild.setVisibility(View.VISIBLE);
                    ((TreeHolder) holder).showGrandChild(children_);
                    ((TreeHolder) holder).imgBtnViewChild.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    break;

                }
        }


    }

    @Override
    public int getItemViewType(int position) {


        // A non-null entity id makes a leaf row and is the id the detail requests use; a null id
        // makes a tree row.
        if (children_s.get(position).getEntityId() != null) {
            return LEAF_VIEW;

        } else if (children_s.get(position).getEntityId() == null) {
            return TREE_VIEW;
        } else {
            return RecyclerView.INVALID_TYPE;

        }

    }

    @Override
    public int getItemCount() {
        try {
            return children_s.size();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

    }


}
