/*
 * Hosts two child fragments, a project map and a project list, in a pager with a tab strip above
 * it; the tabs are built from the pager's adapter.
 */
package org.torveren.cityportal.omg.Fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.torveren.cityportal.omg.Adapters.ProjectFragmentAdapter;
import org.torveren.cityportal.omg.Helpers.NoSwipeableViewPager;
import org.torveren.cityportal.omg.R;

public class ProjectFragment extends Fragment {

    public ProjectFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_budget, container, false);
        NoSwipeableViewPager viewPager = view.findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        TabLayout tabLayout = view.findViewById(R.id.result_tabs);
        // Called after setupViewPager so the pager already has its adapter, from which the tabs
        // are created.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.colorSecondaryBackground));

        return view;
    }

    private void setupViewPager(NoSwipeableViewPager viewPager) {

        // The child fragment manager is used because the pages live inside this fragment; the
        // order of addFragment calls sets the page and tab order, map first, list second.
        ProjectFragmentAdapter adapter = new ProjectFragmentAdapter(getChildFragmentManager());
        adapter.addFragment(new ProjectMapFragment(), "नक्सा");
        adapter.addFragment(new ProjectListFragment(), "सूची");

        viewPager.setAdapter(adapter);
    }

}
