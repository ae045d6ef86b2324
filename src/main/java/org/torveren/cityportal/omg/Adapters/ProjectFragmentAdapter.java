package org.torveren.cityportal.omg.Adapters;

import android.support.v4.app.FragmentManager;

/**
 * The projects screen's map and list tabs, paged like the budget tabs.
 */
public class ProjectFragmentAdapter extends BudgetActivityAdapter {

    public ProjectFragmentAdapter(FragmentManager manager) {
        super(manager);
    }
}
