/*
 * onCreateView inflates fragment_tree, keeps its rv_tree list in rvTree and starts one tree
 * request through the caching API. The reply arrives on the main thread. On success it fills
 * rvTree with a TreeAdapter; otherwise it shows a connection-error snackbar. Subclasses change
 * only the two type strings, as ResourcesFragment does for resources.
 */
package org.torveren.cityportal.omg.Fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.torveren.cityportal.omg.Adapters.TreeAdapter;
import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Models.TreeResponse;
import org.torveren.cityportal.omg.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the services tree, fetched from cms/tree/services each time the view is created.
 * TreeAdapter compares the type it is given with "Services" and "resources", so these strings must
 * stay as they are.
 */
public class ServiceFragment extends Fragment {
    /**
     * Set in onCreateView before the request starts, so it is non-null by the time a reply
     * arrives.
     */
    RecyclerView rvTree;

    /**
     * The {type} of cms/tree/{type}.
     */
    String treeType() {
        // Overridden by ResourcesFragment; the value becomes part of the request path.
        return "services";
    }

    /**
     * The type handed to TreeAdapter.
     */
    String adapterType() {
        // Capitalised unlike treeType, because TreeAdapter matches this exact spelling.
        return "Services";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tree, container, false);
        rvTree = view.findViewById(R.id.rv_tree);
        // The request starts after rvTree is found; the reply only touches rvTree later, on the
        // main thread.
        fetchTree();
        return view;
    }

    private void fetchTree() {
        new ApiHelper().getApiCaching(getContext()).getResources(treeType()).enqueue(new Callback<TreeResponse>() {
            @Override
            public void onResponse(@NonNull Call<TreeResponse> call, @NonNull Response<TreeResponse> response) {
                // A reply can arrive after the fragment is detached; this check skips the UI work
                // then, because showInfoSnackbar needs getActivity().
                if (getActivity() != null) {
                    // A null body covers error replies, including the 504 that the offline cache
                    // returns when it holds nothing. A success value other than 1 is treated the
                    // same way.
                    if (response.body() != null && response.body().getSuccess() == 1) {
                        rvTree.setAdapter(new TreeAdapter(adapterType(), response.body().getTree(), null, getContext(), new TreeAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(TreeResponse.Tree tree) {
                            }
                        }));
                        rvTree.setLayoutManager(new LinearLayoutManager(getContext()));
                    } else {
                        // Reached for HTTP errors, empty bodies and any success code other than 1.
                        showInfoSnackbar(getString(R.string.connection_error));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<TreeResponse> call, @NonNull Throwable t) {
                if (getActivity() != null) {
                    showInfoSnackbar(getString(R.string.connection_error));
                }
                // Printed whether or not the fragment is still attached.
                t.printStackTrace();
            }
        });
    }

    /**
     * Anchored to the activity's content view, so it must only be called while attached.
     */
    private void showInfoSnackbar(String text) {
        Snackbar.make(getActivity().findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT).show();
    }
}
