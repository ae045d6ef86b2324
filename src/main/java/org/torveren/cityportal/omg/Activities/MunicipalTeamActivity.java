/*
 * Fetches profiles stored under the CMS key "nagarkaryapalika" and shows them in a vertical list.
 * onCreate binds the RecyclerView, installs the toolbar with an up arrow and a title, and then
 * starts the request in checkApi. A reply whose success flag is 1 is wrapped in a
 * ProfileDetailAdapter. A missing body, any other flag, or a network failure each shows the same
 * short connection-error snackbar through showInfoSnackbar.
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

import org.torveren.cityportal.omg.Adapters.ProfileDetailAdapter;
import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Models.ProfileResponseCMS;
import org.torveren.cityportal.omg.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MunicipalTeamActivity extends AppCompatActivity {

    @BindView(R.id.rv_nagarpalika_team)
    RecyclerView rvNagarpalikaTeam;

    Unbinder unbinder;
    ProfileDetailAdapter profileDetailAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_municipal_team);
        // Binding must follow setContentView so rvNagarpalikaTeam resolves to a view in this layout.
        unbinder = ButterKnife.bind(this);
        // getSupportActionBar on the next line relies on the toolbar installed here.
        setSupportActionBar(findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(getString(R.string.nagarkaryapalika));
        checkApi();

    }

    private void checkApi() {
        Call<ProfileResponseCMS> call = new ApiHelper().getApiCaching(getApplicationContext()).getProfileFromCMS("nagarkaryapalika");
        call.enqueue(new Callback<ProfileResponseCMS>() {
            @Override
            public void onResponse(Call<ProfileResponseCMS> call, Response<ProfileResponseCMS> response) {
                // Retrofit gives a null body for non-2xx replies, so HTTP errors reach this else
                // branch and get the same message as a network failure.
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        profileDetailAdapter = new ProfileDetailAdapter(response.body(), getApplicationContext());
                        // The adapter and the LinearLayoutManager are set together, and the list
                        // can lay out rows only once both are present.
                        rvNagarpalikaTeam.setAdapter(profileDetailAdapter);
                        rvNagarpalikaTeam.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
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
        // android.R.id.content is the activity's root content view, so the snackbar can attach
        // whatever the layout contains.
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
