/*
 * Shows tree entries in a RecyclerView as folder rows or leaf rows: an entry with a non-null
 * entity id is a leaf, and one without is a folder. Clicking a folder opens TreeFolderActivity
 * with the adapter's type and the entry. Leaf rows fetch detail by entity id. For type "Services"
 * a request goes out each time the row's view-more area is clicked, and for type "resources" one
 * goes out on every bind. A reply is applied only if the row's tag still holds the same entry, and
 * errors show a Snackbar anchored on the shared view field.
 */
package org.torveren.cityportal.omg.Adapters;

import android.content.Context;
import android.content.Intent;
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

public class TreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public LayoutInflater inflater;
    private Context context;
    private List<TreeResponse.Tree> treeResponse;
    /**
     * Selects how leaf rows load detail, and is forwarded to folder screens as "treeType".
     */
    private String type;
    private List<TreeResponse.Tree.Children> children;
    private final OnItemClickListener listener;
    /**
     * View type ids that getItemViewType returns and that onCreateViewHolder and onBindViewHolder
     * switch on.
     */
    private static final int LEAF_VIEW = 0;
    private static final int TREE_VIEW = 1;
    /**
     * Set to each newly inflated row in onCreateViewHolder, so it holds the last row created,
     * whichever that is; showInfoSnackbar anchors on it.
     */
    View view;


    /**
     * type is compared by exact, case-sensitive equality against "Services" and "resources"; with
     * any other value, leaf rows show only their basic data.
     */
    public TreeAdapter(String type, List<TreeResponse.Tree> treeResponses, List<TreeResponse.Tree.Children> children, Context ctx, OnItemClickListener listener) {
        inflater = LayoutInflater.from(ctx);
        this.treeResponse = treeResponses;
        this.context = ctx;
        this.children = children;
        this.listener = listener;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two constants.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case LEAF_VIEW: {
                // attachToRoot is false because RecyclerView attaches the row itself; the parent
                // is passed so the layout's params are resolved against it.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaf_item, parent, false);
                holder = new LeafHolder(view);
                break;
            }
            case TREE_VIEW: {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tree_item, parent, false);
                holder = new TreeHolder(view);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case LEAF_VIEW: {
                // Declared final so the click listeners and network callbacks below can capture
                // it.
                final TreeResponse.Tree tree = treeResponse.get(position);
                final LeafHolder leafHolder = (LeafHolder) holder;

                leafHolder.showLeafData(tree);
                // Replies compare it, to drop one for an item this recycled row no longer shows.
                holder.itemView.setTag(tree);
                // The zero-based position is passed, so the first row converts "0".
                String serialNumber = Utils.numberconverter(String.valueOf(position));
                leafHolder.tvSnServices.setText(serialNumber + ".   ");

                if (type.equals("Services")) {
                    leafHolder.llServices.setVisibility(View.VISIBLE);
                    leafHolder.showLeafData(tree);
                    leafHolder.expandButton.setImageResource(R.drawable.arrow_down);
                    // A recycled row starts collapsed, as the arrow shows.
                    leafHolder.serviceItemDetails.setVisibility(View.GONE);
                    leafHolder.tvPressHere.setVisibility(View.VISIBLE);
                    leafHolder.llReqDocs.setVisibility(View.GONE);
                    leafHolder.llCmnt.setVisibility(View.GONE);

                    // The try covers only attaching the listener; the click body runs later,
                    // outside it.
                    try {
                        ((LeafHolder) holder).llViewMore.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Toggles on the detail section's visibility: a visible section
                                // collapses and the hint returns, otherwise every detail section
                                // opens and the arrow flips up.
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
                                        // Attached again on each expansion, replacing any earlier
                                        // listener on the same view.
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(v.getContext(), TreeCommentActivity.class);
                                            intent.putExtra("id", tree.getEntityId());
                                            intent.putExtra("type", "services");
                                            v.getContext().startActivity(intent);
                                        }
                                    });
                                }
                                // Runs after either branch, so collapsing as well as expanding
                                // sends a new detail request for this entity id.
                                Call<MunicipalServices> call = new ApiHelper().getApiCaching(context).getServicesDetail(tree.getEntityId());
                                call.enqueue(new Callback<MunicipalServices>() {
                                    @Override
                                    public void onResponse(Call<MunicipalServices> call, Response<MunicipalServices> response) {
                                        // The test is by reference, so even an equal Tree object
                                        // from a later bind counts as a different item.
                                        if (holder.itemView.getTag() != tree) {
                                            return;
                                        }
                                        // A null body, which Retrofit gives for a non-2xx status,
                                        // and a success flag other than 1 both end in the
                                        // connection-error Snackbar.
                                        if (response.body() != null) {
                                            if (response.body().getSuccess() == 1) {
                                                // Procedure steps are listed only when present;
                                                // otherwise the adapter is cleared so a recycled row
                                                // shows none left from an earlier item.
                                                if (response.body().getService().getServiceProcedure() != null && response.body().getService().getServiceProcedure().isEmpty() == false) {
                                                    ((LeafHolder) holder).llServices.setVisibility(View.VISIBLE);
                                                    ((LeafHolder) holder).rvResourcesSupportingDocs.setVisibility(View.VISIBLE);

                                                    ServiceListProcessesAdapter processesAdapter = new ServiceListProcessesAdapter(response.body().getService().getServiceProcedure(), context);
                                                    ((LeafHolder) holder).rvResourcesSupportingDocs.setAdapter(processesAdapter);
                                                    ((LeafHolder) holder).rvResourcesSupportingDocs.setLayoutManager(new LinearLayoutManager(context));
                                                } else {
                                                    ((LeafHolder) holder).rvResourcesSupportingDocs.setAdapter(null);
                                                }

                                                // The adapter is built even for a null or empty
                                                // list, but it is attached only when there are
                                                // documents.
                                                ServiceListRequiredDocumentAdapter mAdapter = new ServiceListRequiredDocumentAdapter(response.body().getService().getServiceDocuments(), context);
                                                if (response.body().getService().getServiceDocuments() != null && response.body().getService().getServiceDocuments().isEmpty() == false) {
                                                    LinearLayoutManager llm = new LinearLayoutManager(context);
                                                    ((LeafHolder) holder).rvDocDetail.setLayoutManager(llm);
                                                    ((LeafHolder) holder).rvDocDetail.setAdapter(mAdapter);
                                                } else {
                                                    ((LeafHolder) holder).rvDocDetail.setAdapter(null);
                                                }

                                                ServicesDocAdapter servicesDocAdapter = new ServicesDocAdapter(response.body().getService().getServiceFiles(), context);

                                                // With no files, the file list hides and the empty
                                                // view shows the no_file text instead.
                                                if (response.body().getService().getServiceFiles() != null && response.body().getService().getServiceFiles().isEmpty() == false) {
                                                    LinearLayoutManager llm = new LinearLayoutManager(context);
                                                    ((LeafHolder) holder).rvSupportFile.setLayoutManager(llm);
                                                    ((LeafHolder) holder).rvSupportFile.setAdapter(servicesDocAdapter);
                                                    ((LeafHolder) holder).rvSupportFile.setVisibility(View.VISIBLE);
                                                    ((LeafHolder) holder).emptyViewFile.setVisibility(View.GONE);
                                                } else {
                                                    ((LeafHolder) holder).emptyViewFile.setVisibility(View.VISIBLE);
                                                    ((LeafHolder) holder).emptyViewFile.setText(R.string.no_file);
                                                    ((LeafHolder) holder).rvSupportFile.setVisibility(View.GONE);
                                                }
                                            } else {
                                                // The Snackbar anchors on the shared view field, not
                                                // on this row.
                                                showInfoSnackbar(R.string.connection_error);
                                            }
                                        } else {
                                            showInfoSnackbar(R.string.connection_error);
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<MunicipalServices> call, Throwable t) {
                                        // A network failure is only logged; the row keeps whatever
                                        // it showed.
                                        t.printStackTrace();
                                    }
                                });

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Also an exact match; this request is sent on every bind, including rebinds as
                // rows scroll back into view, with no click needed.
                if (type.equals("resources")) {

                    try {
                        Call<ResourcesDetailResponse> call = new ApiHelper().getApiCaching(context).getResourcesDetail(tree.getEntityId());
                        call.enqueue(new Callback<ResourcesDetailResponse>() {
                            @Override
                            public void onResponse(Call<ResourcesDetailResponse> call, Response<ResourcesDetailResponse> response) {
                                // Same reference test as for services, so a reply for a row that
                                // has since been rebound is dropped.
                                if (holder.itemView.getTag() != tree) {
                                    return;
                                }
                                if (response.body() != null) {
                                    if (response.body().getSuccess() == 1) {
                                        Log.d("valueOfResources", String.valueOf(response.body().getSuccess()));
                                        try {

                                            // A present resource switches the row to the resource
                                            // layout: the services section hides, and the
                                            // documents, comment and description sections show.
                                            if (response.body().getResource() != null) {
                                                ((LeafHolder) holder).llReqDocs.setVisibility(View.VISIBLE);

                                                // Resource files go into the same rvSupportFile list
                                                // that the services branch fills.
                                                ResourcesSupportingDocsAdapter mAdapter = new ResourcesSupportingDocsAdapter(response.body().getResource().getResourceFiles(), context);
                                                ((LeafHolder) holder).rvSupportFile.setAdapter(mAdapter);
                                                ((LeafHolder) holder).llServices.setVisibility(View.GONE);
                                                ((LeafHolder) holder).llCmnt.setVisibility(View.VISIBLE);

                                                ((LeafHolder) holder).llBibaran.setVisibility(View.VISIBLE);
                                                // A missing or empty description hides the text and
                                                // shows the empty placeholder.
                                                if (response.body().getResource().getResourceDescription() != null && !response.body().getResource().getResourceDescription().isEmpty()) {
                                                    ((LeafHolder) holder).tvBibaran.setVisibility(View.VISIBLE);
                                                    ((LeafHolder) holder).tvBibaran.setText(response.body().getResource().getResourceDescription());
                                                    ((LeafHolder) holder).tvEmptyBibaran.setVisibility(View.GONE);

                                                } else {
                                                    ((LeafHolder) holder).tvBibaran.setVisibility(View.GONE);
                                                    ((LeafHolder) holder).tvEmptyBibaran.setVisibility(View.VISIBLE);
                                                }
                                                LinearLayoutManager llm = new LinearLayoutManager(context);
                                                ((LeafHolder) holder).rvSupportFile.setLayoutManager(llm);
                                                ((LeafHolder) holder).tvCmnt.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        Intent intent = new Intent(v.getContext(), TreeCommentActivity.class);
                                                        intent.putExtra("id", tree.getEntityId());
                                                        intent.putExtra("type", "resources");
                                                        v.getContext().startActivity(intent);
                                                    }
                                                });
                                            } else if (response.body().getResource() == null) {
                                                ((LeafHolder) holder).llServices.setVisibility(View.VISIBLE);
                                            }

                                        } catch (Exception e) {
                                            // Any exception while filling the row is only logged,
                                            // which can leave the row partly updated.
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
            }
            case TREE_VIEW: {
                final TreeResponse.Tree tree = treeResponse.get(position);
                TreeHolder treeHolder = (TreeHolder) holder;
                treeHolder.showTreeData(tree);
                treeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The entry goes in as the "dataValue" extra, which needs Tree to be
                        // Serializable or Parcelable for this putExtra overload.
                        Intent intent = new Intent(v.getContext(), TreeFolderActivity.class);
                        intent.putExtra("treeType", type);
                        intent.putExtra("dataValue", tree);
                        v.getContext().startActivity(intent);

                    }
                });

                break;
            }
        }
    }

    /**
     * Snackbar.make searches up from the anchor for a parent to show in, so the message appears in
     * that parent rather than on a particular row.
     */
    private void showInfoSnackbar(int value) {
        Snackbar.make(view, value, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The two tests are complementary, so INVALID_TYPE is never returned and every position maps
     * to one of the two holders.
     */
    @Override
    public int getItemViewType(int position) {
        if (treeResponse.get(position).getEntityId() != null)
            return LEAF_VIEW;
        else if (treeResponse.get(position).getEntityId() == null) {
            return TREE_VIEW;
        } else {
            return RecyclerView.INVALID_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // One row per entry; the children list the constructor takes plays no part in the count.
        return treeResponse.size();
    }

    public interface OnItemClickListener {
        void onItemClick(TreeResponse.Tree tree);
    }
}
