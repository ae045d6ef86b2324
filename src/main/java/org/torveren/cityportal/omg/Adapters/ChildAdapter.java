/*
 * Lists the children of one tree node, each row either a leaf (non-null entity id) or a folder
 * (null entity id). A leaf row shows a serial number and, for type "Services" or "resources",
 * fetches its details with Retrofit and fills nested lists inside the row. A folder row opens
 * TreeFolderActivity for that child. Each bound leaf row is tagged with its child, and every reply
 * checks the tag first, so a reply for an item that a recycled row no longer shows is dropped.
 * Error snackbars anchor on the leaf row view that was inflated most recently.
 */
package org.torveren.cityportal.omg.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.StringRes;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.torveren.cityportal.omg.Activities.TreeCommentActivity;
import org.torveren.cityportal.omg.Activities.TreeFolderActivity;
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

public class ChildAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These values are returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder, so the three must stay in step.
     */
    private static final int LEAF_VIEW = 0;
    private static final int TREE_VIEW = 1;
    private List<TreeResponse.Tree.Children> children;
    private List<TreeResponse.Tree.Children.Children_> children_s;
    public LayoutInflater inflater;
    /**
     * Compared with case-sensitive equals against "Services" and "resources". Any other value
     * gives leaf rows only their data and serial number.
     */
    private String type;
    private Context c;
    /**
     * Overwritten on each leaf inflation, so it holds the newest leaf row; showInfoSnackbar uses
     * it as its anchor.
     */
    private View leafView;
    private View treeView;

    /**
     * The listener argument is not stored. c is kept for API calls and nested layout managers.
     */
    public ChildAdapter(String type, List<TreeResponse.Tree.Children> children, Context c, OnItemClickListener listener) {
        this.children = children;
        this.type = type;
        this.c = c;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two below, which getItemViewType does not
        // produce.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case LEAF_VIEW:
                leafView = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaf_item, parent, false);
                holder = new LeafHolder(leafView);
                break;
            case TREE_VIEW:
                treeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.tree_item, parent, false);
                holder = new TreeHolder(treeView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        // Serial numbers are 1-based. For example, position 2 gives "3", which is passed through
        // numberconverter and followed by a period and three spaces.
        final int serialNumber = position + 1;
        switch (viewType) {
            case LEAF_VIEW:
                final TreeResponse.Tree.Children child = children.get(position);
                ((LeafHolder) holder).showLeafDataChild(child);
                // Replies compare it, to drop one for an item this recycled row no longer shows.
                holder.itemView.setTag(child);
                String sn = Utils.numberconverter(String.valueOf(serialNumber));
                ((LeafHolder) holder).tvSnServices.setText(sn + ".   ");
                // For services, details are fetched only when the row's view-more area is clicked,
                // not at bind time.
                if (type.equals("Services")) {
                    ((LeafHolder) holder).llServices.setVisibility(View.VISIBLE);
                    ((LeafHolder) holder).showLeafDataChild(child);
                    ((LeafHolder) holder).expandButton.setImageResource(R.drawable.arrow_down);
                    // A recycled row starts collapsed, as the arrow shows.
                    ((LeafHolder) holder).serviceItemDetails.setVisibility(View.GONE);
                    ((LeafHolder) holder).tvPressHere.setVisibility(View.VISIBLE);
                    ((LeafHolder) holder).llReqDocs.setVisibility(View.GONE);
                    ((LeafHolder) holder).llCmnt.setVisibility(View.GONE);
                    try {
                        ((LeafHolder) holder).llViewMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Details already visible means a click collapses the row;
                                // otherwise the row expands and the comment action is wired. Both
                                // paths fall through to the request below, so collapsing also
                                // starts a fetch.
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
                                            // Opens the comment screen for this entity, marked
                                            // with the lowercase type "services".
                                            Intent intent = new Intent(v.getContext(), TreeCommentActivity.class);
                                            intent.putExtra("id", child.getEntityId());
                                            intent.putExtra("type", "services");
                                            v.getContext().startActivity(intent);
                                        }
                                    });
                                }




                                //Retrofit  for service procedure, required documents and files
                                Call<MunicipalServices> call = new ApiHelper().getApiCaching(c).getServicesDetail(child.getEntityId());
                                // enqueue runs the request in the background, and Retrofit on
                                // Android delivers the callbacks on the main thread, so they can
                                // touch the row views directly.
                                call.enqueue(new Callback<MunicipalServices>() {
                                    @Override
                                    public void onResponse(Call<MunicipalServices> call, Response<MunicipalServices> response) {
                                        // Compared by identity, so a reply is applied only while
                                        // the row still holds this exact child object.
                                        if (holder.itemView.getTag() != child) {
                                            return;
                                        }
                                        if (response.body() != null) {
                                            // Only a success value of 1 fills the row. Any other
                                            // value, or a null body, shows the connection error
                                            // snackbar instead.
                                            if (response.body().getSuccess() == 1) {
                                                // The procedure list is shown only when it is
                                                // non-null and non-empty.
                                                if (response.body().getService().getServiceProcedure() != null && !response.body().getService().getServiceProcedure().isEmpty()) {
                                                    ((LeafHolder) holder).llServices.setVisibility(View.VISIBLE);
                                                    ((LeafHolder) holder).rvResourcesSupportingDocs.setVisibility(View.VISIBLE);

                                                    // The nested list gets its own adapter and a fresh
                                                    // vertical LinearLayoutManager on every reply.
                                                    ServiceListProcessesAdapter processesAdapter = new ServiceListProcessesAdapter(response.body().getService().getServiceProcedure(), c);
                                                    ((LeafHolder) holder).rvResourcesSupportingDocs.setAdapter(processesAdapter);
                                                    ((LeafHolder) holder).rvResourcesSupportingDocs.setLayoutManager(new LinearLayoutManager(c));

                                                } else {
                                                    ((LeafHolder) holder).rvResourcesSupportingDocs.setAdapter(null);
                                                }

                                                // Built before the check, but attached only when
                                                // documents exist. Otherwise the adapter is cleared,
                                                // so a recycled row does not keep the previous
                                                // item's documents.
                                                ServiceListRequiredDocumentAdapter servicedocadapter = new ServiceListRequiredDocumentAdapter(response.body().getService().getServiceDocuments(), c);
                                                if (response.body().getService().getServiceDocuments() != null && !response.body().getService().getServiceDocuments().isEmpty()) {
                                                    LinearLayoutManager servicedocLayoutManager = new LinearLayoutManager(c);
                                                    ((LeafHolder) holder).rvDocDetail.setLayoutManager(servicedocLayoutManager);
                                                    ((LeafHolder) holder).rvDocDetail.setAdapter(servicedocadapter);
                                                } else {
                                                    ((LeafHolder) holder).rvDocDetail.setAdapter(null);
                                                }

                                                ServicesDocAdapter servicesDocAdapter = new ServicesDocAdapter(response.body().getService().getServiceFiles(), c);
                                                // With no files, the file list is hidden and
                                                // emptyViewFile shows the no_file text in its place.
                                                if (response.body().getService().getServiceFiles() != null && !response.body().getService().getServiceFiles().isEmpty()) {
                                                    LinearLayoutManager servicesupportfileLayoutManager = new LinearLayoutManager(c);
                                                    ((LeafHolder) holder).rvSupportFile.setLayoutManager(servicesupportfileLayoutManager);
                                                    ((LeafHolder) holder).rvSupportFile.setAdapter(servicesDocAdapter);
                                                    ((LeafHolder) holder).rvSupportFile.setVisibility(View.VISIBLE);
                                                    ((LeafHolder) holder).emptyViewFile.setVisibility(View.GONE);
                                                } else {
                                                    ((LeafHolder) holder).emptyViewFile.setVisibility(View.VISIBLE);
                                                    ((LeafHolder) holder).emptyViewFile.setText(R.string.no_file);
                                                    ((LeafHolder) holder).rvSupportFile.setVisibility(View.GONE);
                                                }
                                            } else {
                                                // Anchored on leafView, which may be a different
                                                // leaf row from the one that made the request.
                                                showInfoSnackbar(R.string.connection_error);
                                            }
                                        } else {
                                            showInfoSnackbar(R.string.connection_error);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<MunicipalServices> call, Throwable t) {
                                        // A network failure is only printed, and the row keeps
                                        // what it showed before.
                                        t.printStackTrace();
                                    }
                                });
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (type.equals("resources")) {
                    // Resource details are requested on every bind, without a click, so scrolling
                    // a row back into view sends a new request.
                    try {
                        //Retrofit for resource details
                        Call<ResourcesDetailResponse> call = new ApiHelper().getApiCaching(c).getResourcesDetail(child.getEntityId());
                        call.enqueue(new Callback<ResourcesDetailResponse>() {
                            @Override
                            public void onResponse(Call<ResourcesDetailResponse> call, final Response<ResourcesDetailResponse> response) {
                                if (holder.itemView.getTag() != child) {
                                    return;
                                }
                                if (response.body() != null) {
                                    if (response.body().getSuccess() == 1)  {
                                        Log.d("valueOfResources",String.valueOf(response.body().getSuccess()));
                                        try {
                                            // With a resource present, its files go into
                                            // rvSupportFile, the services area is hidden, and the
                                            // comment and description sections are shown.
                                            if (response.body().getResource() != null) {
                                                ((LeafHolder) holder).llReqDocs.setVisibility(View.VISIBLE);
                                                ResourcesSupportingDocsAdapter resourcesSupportingDocsAdapter = new ResourcesSupportingDocsAdapter(response.body().getResource().getResourceFiles(), c);

                                                ((LeafHolder) holder).rvSupportFile.setAdapter(resourcesSupportingDocsAdapter);
                                                ((LeafHolder) holder).llServices.setVisibility(View.GONE);
                                                ((LeafHolder) holder).llCmnt.setVisibility(View.VISIBLE);
                                                ((LeafHolder) holder).llBibaran.setVisibility(View.VISIBLE);
                                                // A non-empty description is shown as text; a null
                                                // or empty one shows the empty-description
                                                // placeholder instead.
                                                if (response.body().getResource().getResourceDescription() != null && !response.body().getResource().getResourceDescription().isEmpty()) {
                                                    ((LeafHolder) holder).tvBibaran.setVisibility(View.VISIBLE);
                                                    ((LeafHolder) holder).tvBibaran.setText(response.body().getResource().getResourceDescription());
                                                    ((LeafHolder) holder).tvEmptyBibaran.setVisibility(View.GONE);
                                                } else {
                                                    ((LeafHolder) holder).tvBibaran.setVisibility(View.GONE);
                                                    ((LeafHolder) holder).tvEmptyBibaran.setVisibility(View.VISIBLE);
                                                }
                                                ((LeafHolder) holder).rvSupportFile.setLayoutManager(new LinearLayoutManager(c));
                                                ((LeafHolder) holder).tvCmnt.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(v.getContext(), TreeCommentActivity.class);
                                                        intent.putExtra("id", child.getEntityId());
                                                        intent.putExtra("type", "resources");
                                                        v.getContext().startActivity(intent);
                                                    }
                                                });
                                            } else if (response.body().getResource() == null) {
                                                ((LeafHolder) holder).llServices.setVisibility(View.VISIBLE);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    } else {
                                        showInfoSnackbar(R.string.connection_error);
                                    }
                                } else {
                                    showInfoSnackbar(R.string.connection_error);
                                }

                            }

                            @Override
                            public void onFailure(Call<ResourcesDetailResponse> call, Throwable t) {
                                t.printStackTrace();
                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case TREE_VIEW:
                final TreeResponse.Tree.Children tree = children.get(position);
                // A folder named "_init_" hides its child list and expand button and gets no click
                // listener in this bind.
                if (tree.getName().equals("_init_")) {
                    ((TreeHolder) holder).rvChild.setVisibility(View.GONE);
                    ((TreeHolder) holder).imgBtnViewChild.setVisibility(View.GONE);
                } else {
                    ((TreeHolder) holder).showTreeDataChildren(tree);
                    // Starts TreeFolderActivity with only "childrenData", so that screen lists
                    // this node's children with GrandChildAdapter.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(v.getContext(), TreeFolderActivity.class);
                            intent.putExtra("childrenData", tree);
                            v.getContext().startActivity(intent);
                        }
                    });
                }
                break;
        }
    }

    private void showInfoSnackbar(@StringRes int text) {
        // Uses a short snackbar anchored on the most recently inflated leaf row, so it needs at
        // least one leaf row to have been created.
        Snackbar.make(leafView, text, Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public int getItemViewType(int position) {
        // Leaf or folder depends only on whether the entity id is null. The two branches cover
        // both cases, so INVALID_TYPE is never returned.
        if (children.get(position).getEntityId() != null) {
            return LEAF_VIEW;
        } else if (children.get(position).getEntityId() == null) {
            return TREE_VIEW;
        }
        return RecyclerView.INVALID_TYPE;
    }

    @Override
    public int getItemCount() {
        // Counts the top-level children only, one row each, whether leaf or folder.
        return children.size();
    }

    /**
     * TreeFolderActivity passes an empty implementation, and this adapter does not keep or call
     * it.
     */
    public interface OnItemClickListener {
        void onItemClick(TreeResponse.Tree item);
    }
}
