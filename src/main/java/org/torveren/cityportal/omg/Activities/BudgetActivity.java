/*
 * Shows a screen with two swipeable pages, an IncomeFragment first and an ExpenditureFragment
 * second, under a row of tabs. onCreate inflates the layout, sets the action bar title and up
 * arrow, fills the ViewPager through setupViewPager, and then links the TabLayout to that pager.
 */
package org.torveren.cityportal.omg.Activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import org.torveren.cityportal.omg.Adapters.BudgetActivityAdapter;
import org.torveren.cityportal.omg.Fragments.ExpenditureFragment;
import org.torveren.cityportal.omg.Fragments.IncomeFragment;
import org.torveren.cityportal.omg.R;

public class BudgetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_budget);
        getSupportActionBar().setTitle(R.string.project_budget);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ViewPager viewPager = findViewById(R.id.viewpager);
        // The pager gets its adapter here, before the TabLayout is linked to it on the next lines,
        // so the tabs are built from an adapter that already holds both pages.
        setupViewPager(viewPager);
        TabLayout tabLayout = findViewById(R.id.result_tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setTabTextColors(getResources().getColor(R.color.white), getResources().getColor(R.color.colorSecondaryBackground));
    }

    private void setupViewPager(ViewPager viewPager) {
        BudgetActivityAdapter adapter = new BudgetActivityAdapter(getSupportFragmentManager());
        // The order of the addFragment calls sets the page order: income is position 0 and
        // expenditure is position 1.
        adapter.addFragment(new IncomeFragment(), getResources().getString(R.string.income_detail));
        adapter.addFragment(new ExpenditureFragment(), getResources().getString(R.string.expenditure_detail));
        viewPager.setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation closes this activity, and returning true tells the framework the event was
        // handled.
        finish();
        return true;
    }

}
