/*
 * Lists news and notices fetched from the server in a vertical RecyclerView. onCreateView finds
 * the list and starts the request, and a successful reply fills it through a new adapter. A
 * missing body, a success value other than 1 or a failed call shows a connection error snackbar,
 * but only while the fragment still has an activity.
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

import butterknife.Unbinder;

import org.torveren.cityportal.omg.Adapters.NewsNoticesAdapter;
import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Models.NewsNoticesResponse;
import org.torveren.cityportal.omg.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsNoticesFragment extends Fragment {
    RecyclerView rvNewsNotices;
    Unbinder unbinder;
    NewsNoticesAdapter newsNoticesAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_notices, container, false);
        rvNewsNotices=view.findViewById(R.id.rvNewsNotices);
        // A new request starts every time the view is created, and the list stays empty until the
        // reply arrives.
        fetchNewsNotice();
        return view;
    }
    private void fetchNewsNotice() {
        ApiHelper apiHelper= new ApiHelper();

        apiHelper.getApiCaching(getContext()).getNewsNotices().enqueue(new Callback<NewsNoticesResponse>() {
            @Override
            public void onResponse(@NonNull Call<NewsNoticesResponse> call, @NonNull Response<NewsNoticesResponse> response) {
                if (getActivity()!=null){
                    if (response.body() != null) {
                        if (response.body().getSuccess() == 1) {
                            NewsNoticesResponse newsNoticesResponse = response.body();
                            // Each successful reply gets a fresh adapter for its own list. The
                            // layout manager is set right after, and the list renders as a
                            // vertical list once both are in place.
                            newsNoticesAdapter= new NewsNoticesAdapter(newsNoticesResponse.getNewsnotices(), getContext());
                            rvNewsNotices.setAdapter(newsNoticesAdapter);
                            rvNewsNotices.setLayoutManager(new LinearLayoutManager(getContext()));

                        } else {
                            showInfoSnackbar(getString(R.string.connection_error));
                        }
                    } else {
                        showInfoSnackbar(getString(R.string.connection_error));
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<NewsNoticesResponse> call, @NonNull Throwable t) {
                // A network failure shows the same connection error as a missing or unsuccessful
                // body, while the fragment has an activity.
                if (getActivity() != null) {
                    showInfoSnackbar(getString(R.string.connection_error));
                }
                t.printStackTrace();
            }
        });
    }

    /**
     * Shows a {@link Snackbar} using {@code text}.
     *
     * @param text The Snackbar text.
     */
    private void showInfoSnackbar(String text) {
        // Needs a live activity; every caller here checks getActivity() first.
        Snackbar.make(getActivity().findViewById(android.R.id.content), text, Snackbar.LENGTH_SHORT).show();
    }
}
