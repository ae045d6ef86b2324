/*
 * Shows the app's "about" HTML in a WebView, fetched from the footer-components endpoint through
 * ApiHelper's caching API. onCreateView inflates the layout, binds views with ButterKnife and then
 * starts the request. The callback runs later, so the fragment may no longer be attached. The HTML
 * is loaded only when an activity is still attached, the body is present and success equals 1. On
 * failure the stack trace is printed and the WebView is left empty.
 */
package org.torveren.cityportal.omg.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Models.HomeFooterResponse;
import org.torveren.cityportal.omg.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutUsFragment extends Fragment {

    @BindView(R.id.tv_about_us)
    WebView tvAboutUs;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        // Binding must come before the request so that tvAboutUs is set by the time the callback
        // runs.
        unbinder = ButterKnife.bind(this, view);
        getFooterComponents();
        return view;
    }

    public void getFooterComponents() {
        ApiHelper apiHelper = new ApiHelper();
        Call<HomeFooterResponse> call = apiHelper.getApiCaching(getContext()).getFooterComponents();

        call.enqueue(new Callback<HomeFooterResponse>() {
            @Override
            public void onResponse(Call<HomeFooterResponse> call, Response<HomeFooterResponse> response) {

                // A reply that arrives after the fragment has left its activity is ignored.
                if (getActivity() != null) {
                    if (response.body() != null) {

                        if (response.body().getSuccess() == 1) {
                            // The HTML string is passed as data with a UTF-8 charset, so non-ASCII
                            // text in it is decoded correctly.
                            tvAboutUs.loadData(response.body().getComponents().getAboutThisApp(), "text/html; charset=utf-8", "utf-8");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<HomeFooterResponse> call, Throwable t) {

                t.printStackTrace();
            }
        });
    }


}
