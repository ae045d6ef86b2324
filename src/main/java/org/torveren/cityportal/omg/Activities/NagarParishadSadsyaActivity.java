/*
 * Fetches profiles stored under the CMS key "nagarsabha" and shows them in a vertical list through
 * NagarSabhaProfileAdapter. onCreate binds the RecyclerView, sets up the toolbar and title, and
 * starts the request. A reply is shown only when its body is present and its success flag is 1.
 * Every other outcome, including a transport failure, shows a short connection-error snackbar.
 */
package org.torveren.cityportal.omg.Activities;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.torveren.cityportal.omg.Adapters.NagarSabhaProfileAdapter;
import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Models.ProfileResponseCMS;
import org.torveren.cityportal.omg.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NagarParishadSadsyaActivity extends AppCompatActivity {

    @BindView(R.id.rv_nagar_parishad)
    RecyclerView rvNagarParishad;

    Unbinder unbinder;
    NagarSabhaProfileAdapter nagarParishadAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nagar_parishad_sadsya);
        // ButterKnife binding has to come after setContentView so that rvNagarParishad resolves to
        // a view inside this layout.
        unbinder = ButterKnife.bind(this);
        setSupportActionBar(findViewById(R.id.toolbar));
        // This call works only because the toolbar was installed as the support action bar on the
        // line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getResources().getString(R.string.nagarsabha));
        checkApi();

    }

    private void checkApi() {
        Call<ProfileResponseCMS> call = new ApiHelper().getApiCaching(getApplicationContext()).getProfileFromCMS("nagarsabha");
        call.enqueue(new Callback<ProfileResponseCMS>() {
            @Override
            public void onResponse(Call<ProfileResponseCMS> call, Response<ProfileResponseCMS> response) {
                // A null body, which Retrofit returns for non-2xx replies, is handled the same way
                // as a failed call.
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        // Unlike ProfileDetailAdapter, this adapter receives the profile list as a
                        // separate argument in addition to the full body.
                        nagarParishadAdapter = new NagarSabhaProfileAdapter(response.body(), response.body().getProfiles(), getApplicationContext());
                        rvNagarParishad.setAdapter(nagarParishadAdapter);
                        rvNagarParishad.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                    } else {
                        showInfoSnackbar(getString(R.string.connection_error));
                    }
                } else {
                    showInfoSnackbar(getString(R.string.connection_error));
                }
            }

            @Override
            public void onFailure(Call<ProfileResponseCMS> call, Throwable t) {
                showInfoSnackbar(getString(R.string.connection_error));
                t.printStackTrace();
            }
        });
    }

    private void showInfoSnackbar(String msg) {
        // The snackbar shows briefly and is attached to the root content view.
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
