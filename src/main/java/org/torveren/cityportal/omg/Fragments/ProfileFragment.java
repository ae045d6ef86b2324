/*
 * Shows a fixed list of four profile entries in a RecyclerView and opens a different activity for
 * whichever entry is tapped. onCreateView binds the views, fills the item list through
 * prepareData, then hands that list to the adapter together with a click listener that matches
 * each tapped item's key string. The keys set in prepareData and the strings compared in the
 * listener must stay identical, or a tap does nothing.
 */
package org.torveren.cityportal.omg.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import org.torveren.cityportal.omg.Activities.MunicipalTeamActivity;
import org.torveren.cityportal.omg.Activities.MunicipalityProfileActivity;
import org.torveren.cityportal.omg.Activities.NagarPalikaStaffDetailActivity;
import org.torveren.cityportal.omg.Activities.NagarParishadSadsyaActivity;
import org.torveren.cityportal.omg.Adapters.ProfileFragmentAdapter;
import org.torveren.cityportal.omg.Models.ProfileFragmentItem;
import org.torveren.cityportal.omg.R;

public class ProfileFragment extends Fragment {

    ProfileFragmentAdapter profileFragmentAdapter;
    Unbinder unbinder;
    @BindView(R.id.rv_profile_frag)
    RecyclerView rvProfile;
    private Context mContext;
    private RecyclerView.LayoutManager mLayoutManager;
    /**
     * Backing list handed to the adapter; prepareData refills it in place, so the same list object
     * lives as long as the fragment instance.
     */
    private ArrayList<ProfileFragmentItem> entityArrayList = new ArrayList<>();

    public ProfileFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        // Must run before the adapter is built, because the adapter receives this list; it also
        // calls getString, which needs the fragment attached, as it is during onCreateView.
        prepareData();

        profileFragmentAdapter = new ProfileFragmentAdapter(entityArrayList, new ProfileFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProfileFragmentItem item) {

                // Each check compares the key stored as the second constructor argument in
                // prepareData; a key that matches none of the four strings starts no activity.
                if (item.getProfileCatName().equals("nagarkaryapalika")) {
                    Intent intent = new Intent(getContext(), MunicipalTeamActivity.class);
                    startActivity(intent);
                }


                if (item.getProfileCatName().equals("nagarsabha")) {
                    Intent intent = new Intent(getContext(), NagarParishadSadsyaActivity.class);
                    startActivity(intent);
                }

                if (item.getProfileCatName().equals("nagarpalikakarmachari")) {
                    Intent intent = new Intent(getContext(), NagarPalikaStaffDetailActivity.class);
                    startActivity(intent);

                }


                if (item.getProfileCatName().equals("municipalprofile")){
                    Intent intent = new Intent(getContext(), MunicipalityProfileActivity.class);
                    startActivity(intent);
                }


            }
        });


        mLayoutManager = new LinearLayoutManager(mContext);
        rvProfile.setLayoutManager(mLayoutManager);
        rvProfile.setItemAnimator(new DefaultItemAnimator());
        // The adapter is set after the layout manager, so the list is laid out vertically by a
        // LinearLayoutManager from its first pass.
        rvProfile.setAdapter(profileFragmentAdapter);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * prepares data for the items on the profile screen.
     */
    private void prepareData() {
        // Clearing first keeps the list at four entries when onCreateView runs again on the same
        // instance, such as after the view is destroyed and rebuilt; without it each rebuild would
        // append four more.
        entityArrayList.clear();
        // Each item carries an icon, the key tested in the click listener, and two display texts;
        // the key here must match the string tested there.
        entityArrayList.add(new ProfileFragmentItem(R.drawable.municipal_profile, "municipalprofile", "\u0928\u0917\u0930\u092a\u093e\u0932\u093f\u0915\u093e\u0915\u093e \u0924\u0925\u094d\u092f\u093e\u0919\u094d\u0915", "\u0928\u0917\u0930\u092a\u093e\u0932\u093f\u0915\u093e \u092a\u094d\u0930\u094b\u092b\u093e\u0907\u0932"));
        entityArrayList.add(new ProfileFragmentItem(R.drawable.team, "nagarkaryapalika", "\u0928\u0917\u0930 \u0915\u093e\u0930\u094d\u092f\u092a\u093e\u0932\u093f\u0915\u093e\u0915\u093e \u0938\u0926\u0938\u094d\u092f\u0939\u0930\u0942", getString(R.string.nagarkaryapalika)));
        entityArrayList.add(new ProfileFragmentItem(R.drawable.municipal_profile, "nagarsabha", "\u0928\u0917\u0930 \u0938\u092d\u093e\u0915\u093e \u0938\u0926\u0938\u094d\u092f\u0939\u0930\u0942", getString(R.string.nagarsabha)));
        entityArrayList.add(new ProfileFragmentItem(R.drawable.staff_detail, "nagarpalikakarmachari", "\u0928\u093e\u092e, \u092a\u0926 \u0924\u0925\u093e \u0938\u092e\u094d\u092a\u0930\u094d\u0915 \u0935\u093f\u0935\u0930\u0923", "\u0928\u0917\u0930\u092a\u093e\u0932\u093f\u0915\u093e\u0915\u093e \u0915\u0930\u094d\u092e\u091a\u093e\u0930\u0940\u0939\u0930\u0942"));
    }


}
