/*
 * Shows a city's income budget as a three-level expandable tree, with a grand total and a
 * quarterly report, each loaded from the API and rebuilt when the user changes the year, the
 * rupee/percent toggle or the quarter. onCreateView only finds the views and builds an empty tree;
 * onStart wires the listeners and sends the first requests, so it relies on the views already
 * being set. The tree and the quarterly list are refreshed independently: popBudget fills the
 * tree, getQuarterlyReport fills the list, and getBudgetYear loads the year spinner, whose
 * selection drives both. The tree fields root and tView are replaced on every reload, and
 * popBudget's callback uses that replacement to discard replies to older requests.
 */
package org.torveren.cityportal.omg.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import belka.us.androidtoggleswitch.widgets.BaseToggleSwitch;
import belka.us.androidtoggleswitch.widgets.ToggleSwitch;

import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.torveren.cityportal.omg.Adapters.BudgetQuarterlyReportAdapter;
import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.QuarterlyReportResponse;
import org.torveren.cityportal.omg.Models.TotalBudget;
import org.torveren.cityportal.omg.R;
import org.torveren.cityportal.omg.ViewHolders.BudgetHolder;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every network callback checks getActivity() before touching views, because replies can arrive
 * after the fragment is detached.
 */
public class IncomeFragment extends Fragment {

    View view;
    TextView total;
    TextView total_amount;
    TextView tvWholeQuarterTotal;
    TextView tvQuarterTotal;
    TextView tvQuarterlyTitle;
    ToggleSwitch toggleSwitch;
    RecyclerView rvQuarterly;
    private RecyclerView.LayoutManager mLayoutManager;

    BudgetQuarterlyReportAdapter budgetQuarterlyReportAdapter;

    /**
     * Replaced together with tView by the toggle and year handlers; popBudget captures the current
     * root at request time and compares against it when the reply arrives.
     */
    TreeNode root;
    AndroidTreeView tView;

    /**
     * Names of every node added by the latest accepted budget reply, cleared at its start; used
     * only to check that the count of added nodes matches before showing the tree.
     */
    List<String> nodeNames = new ArrayList<>();

    Spinner spQuarter, spBudgetYear;
    /**
     * The quarter filter sent with the quarterly request: the Utils.quarterConverter result for
     * spinner positions 1 to 3, and null for the placeholder at position 0.
     */
    String quarterNepali, quarter = "null";
    /**
     * Reset to 0 on each successful quarterly reply, then set to the spinner position when the
     * reply names a quarter.
     */
    int quarterStore = 0;

    List<String> budgetYearList = new ArrayList<>();
    List<String> budgetYearListNep = new ArrayList<>();
    String budgetYearNepText = null;
    /**
     * Year value sent with both requests; stays null until the year spinner first selects an item,
     * so the quarterly request sent directly from the first onStart carries a null year.
     */
    String selectedYear = null;

    /**
     * Sum of the top-level breakdown amounts for the current request; reset in popBudget before
     * each request, not on reply.
     */
    double totalbudget;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_income, container, false);

        total = view.findViewById(R.id.total_income);
        total_amount = view.findViewById(R.id.total_income_amount);
        toggleSwitch = view.findViewById(R.id.toggle_per_rs);
        rvQuarterly = view.findViewById(R.id.rv_quarterly);
        spQuarter = view.findViewById(R.id.sp_quarter);
        root = TreeNode.root();
        tView = new AndroidTreeView(getActivity(), root);
        tvWholeQuarterTotal = view.findViewById(R.id.tv_whole_quarterly_income);
        tvQuarterTotal = view.findViewById(R.id.tv_quarter_total);
        tvQuarterlyTitle = view.findViewById(R.id.tv_quarter_title);
        spBudgetYear = view.findViewById(R.id.sp_budget_yr);
        tvQuarterlyTitle.setText(getString(R.string.total_quarterly_income));
        spQuarter.setSelected(false);

        // Restores the expanded/collapsed state of the tree when a saved "tState" string is
        // present and non-empty.
        if (savedInstanceState != null) {
            String state = savedInstanceState.getString("tState");
            if (!TextUtils.isEmpty(state)) {
                tView.restoreState(state);
            }
        }
        return view;

    }

    @Override
    public void onStart() {
        super.onStart();

        // Captured once and shared by the listeners; each reload clears it before popBudget adds
        // the new tree view, so only one tree is shown at a time.
        ViewGroup containerView = view.findViewById(R.id.container);

        // Position 0 shows rupee amounts and any other position shows percentages; popBudget reads
        // the position when it sends the request. A fresh root is created before reloading so any
        // reply still in flight for the old root is dropped.
        toggleSwitch.setOnToggleSwitchChangeListener(new BaseToggleSwitch.OnToggleSwitchChangeListener() {
            @Override
            public void onToggleSwitchChangeListener(int position, boolean isChecked) {
                root = null;
                containerView.removeAllViews();
                root = TreeNode.root();
                tView = new AndroidTreeView(getActivity(), root);
                popBudget(containerView);
            }
        });

        // When the years arrive, setting the spinner adapter makes the spinner select position 0,
        // which runs the listener below and loads the first tree and quarterly report.
        getBudgetYear();

        spBudgetYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The shown label is passed through Utils.numberconverter to get the year value
                // sent in requests.
                String budgetYr = adapterView.getItemAtPosition(i).toString();
                selectedYear = Utils.numberconverter(budgetYr);

                root = null;
                containerView.removeAllViews();
                root = TreeNode.root();
                tView = new AndroidTreeView(getActivity(), root);
                popBudget(containerView);
                getQuarterlyReport();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        getQuarterlyReport();


        // Position 0 is an empty placeholder meaning no quarter; only positions 1 to 3 are real
        // quarters.
        List<String> quarterList = new ArrayList<>();
        quarterList.add("");
        quarterList.add("प्रथम चौमासिक");
        quarterList.add("दोस्रो चौमासिक");
        quarterList.add("तेस्रो चौमासिक");

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, quarterList) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View mView;
                if (position == 0) {
                    // hide the empty placeholder entry in the drop-down
                    TextView hiddenView = new TextView(getContext());
                    hiddenView.setHeight(0);
                    hiddenView.setVisibility(View.GONE);
                    mView = hiddenView;
                } else {
                    // convertView is passed as null so a recycled zero-height placeholder view
                    // from position 0 is never reused to draw a real quarter.
                    mView = super.getDropDownView(position, null, parent);
                }
                parent.setVerticalScrollBarEnabled(false);
                return mView;
            }
        };

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spQuarter.setAdapter(adapter);


        spQuarter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> adpt, View v, int position, long id) {
                // Every selection, the placeholder included, sends a new quarterly request; the
                // placeholder sends it with a null quarter.
                if (position != 0) {
                    quarterNepali = spQuarter.getItemAtPosition(position).toString();
                    quarter = Utils.quarterConverter(quarterNepali);
                    spQuarter.setEnabled(true);
                } else {
                    quarter = null;
                }

                getQuarterlyReport();
            }

            public void onNothingSelected(AdapterView<?> adpt) {
            }
        });


    }

    /**
     * Requests the income breakdown for selectedYear and, if the reply is still current, adds one
     * node per item to root at up to three levels, fills the total label and attaches the tree
     * view to containerView. Callers must replace root and tView and clear containerView first,
     * since nodes are added to whatever root is current.
     */
    public void popBudget(ViewGroup containerView) {
        Call<TotalBudget> call = new ApiHelper().getApiCaching(getActivity().getApplicationContext()).allBudget(selectedYear, "incomeexpenditure", "income");
        Log.wtf("year", selectedYear);

        // Paddings below are given in dp and multiplied by this density to get pixels, e.g. 16 dp
        // at density 2.0 becomes 32 px.
        final float dp = getResources().getDisplayMetrics().density;

        // Read once per request, so a reply is formatted with the toggle position that was current
        // when it was requested.
        int status = toggleSwitch.getCheckedTogglePosition();

        // Reset when the request is made, not when the reply arrives. A reply to an earlier request,
        // made before the toggle or the year gave a new root, is dropped, so only the latest one adds
        // its rows and amounts.
        totalbudget = 0;
        final TreeNode requestRoot = root;

        call.enqueue(new Callback<TotalBudget>() {
            @Override
            public void onResponse(Call<TotalBudget> call, Response<TotalBudget> response) {
                if (requestRoot != root) {
                    return;
                }


                Log.wtf("header", String.valueOf(call.request()));
                // A null body shows the connection error; a reply whose success flag is not 1
                // leaves the tree empty with no message.
                if (getActivity() != null) {
                    if (response.body() != null) {

                        if (response.body().getSuccess() == 1) {

                            tView.collapseAll();
                            nodeNames.clear();
                            String amount;

                            // counts every node added; the tree is shown only if it matches nodeNames
                            int i = 0;
                            for (int j = 0; j < response.body().getBreakdown().size(); j++) {

                                BudgetHolder.IconTreeItem item = new BudgetHolder.IconTreeItem();
                                item.nos = item.text = response.body().getBreakdown().get(j).getName();

                                // Only top-level amounts are added, so the displayed total is the
                                // sum of the parents, not of every node.
                                totalbudget = totalbudget + response.body().getBreakdown().get(j).getY();

                                // The integer formatter rounds to a whole number and groups digits
                                // by the default locale, e.g. 1234567.6 becomes "1,234,568" in an
                                // English locale, before the Utils conversions.
                                amount = NumberFormat.getIntegerInstance().format(BigDecimal.valueOf(response.body().getBreakdown().get(j).getY()));

                                Log.wtf("amount", amount);
                                if (status == 0) {
                                    item.amount = "रु." + " " + Utils.commaSeparator(Utils.numberconverter(amount));
                                } else {
                                    // Rounds the percentage to two decimals: 12.3456 times 100 is
                                    // 1234.56, which rounds to 1235, and dividing by 100 gives
                                    // 12.35.
                                    double percent = Math.round(response.body().getBreakdown().get(j).getPercentagey() * 100);
                                    percent = percent / 100;
                                    item.amount = Utils.numberconverter(String.valueOf(percent)) + " %";
                                }


                                item.subItemPaddingLeft = (int) (16 * dp);
                                item.subItemPaddingLeftv = (int) (16 * dp);
                                // 255 when the item has a children list and 0 when it has none;
                                // BudgetHolder receives the value through the item.
                                item.icon = 255;
                                if (response.body().getBreakdown().get(j).getChildren() == null) {
                                    item.icon = 0;
                                }

                                TreeNode parentNode = new TreeNode(item).setViewHolder(new BudgetHolder(getActivity().getApplicationContext()));
                                root.addChild(parentNode);
                                nodeNames.add(response.body().getBreakdown().get(j).getName());

                                // A parent whose children list is null throws at the for-each; the
                                // exception is caught and logged, and the parent stays in the tree
                                // with no children.
                                try {
                                    for (TotalBudget.Breakdown.Child b : response.body().getBreakdown().get(j).getChildren()) {

                                        nodeNames.add(b.getName());

                                        BudgetHolder.IconTreeItem childItem = new BudgetHolder.IconTreeItem();
                                        childItem.text = b.getName();


                                        amount = NumberFormat.getIntegerInstance().format(BigDecimal.valueOf(b.getY()));

                                        if (status == 0) {
                                            childItem.amount = "रु." + " " + Utils.commaSeparator(Utils.numberconverter(amount));
                                        } else {
                                            double percent = Math.round(b.getPercentagey() * 100);
                                            percent = percent / 100;
                                            childItem.amount = Utils.numberconverter(String.valueOf(percent)) + " %";
                                        }


                                        // Children are indented further than parents and drawn on
                                        // the secondary background colour.
                                        childItem.subItemPaddingLeft = (int) (22 * dp);
                                        childItem.backcolor = getResources().getColor(R.color.colorBudgetSecondaryBackground);
                                        childItem.subItemPaddingLeftv = (int) (24 * dp);
                                        childItem.subItemPaddingLeftAmount = (int) (12 * dp);
                                        childItem.icon = 255;
                                        if (b.getChildren() == null) {
                                            childItem.icon = 0;
                                        }

                                        TreeNode childNode = new TreeNode(childItem).setViewHolder(new BudgetHolder(getActivity().getApplicationContext()));
                                        parentNode.addChild(childNode);

                                        // Grandchildren are added only when present, and always
                                        // get icon 0, so the tree never goes deeper than three
                                        // levels.
                                        if (b.getChildren() != null) {
                                            for (TotalBudget.Breakdown.Child.Child_ c : b.getChildren()) {
                                                nodeNames.add(c.getName());
                                                BudgetHolder.IconTreeItem grandchildItem = new BudgetHolder.IconTreeItem();
                                                grandchildItem.text = c.getName();
                                                amount = NumberFormat.getIntegerInstance().format(BigDecimal.valueOf(c.getY()));

                                                if (status == 0) {
                                                    grandchildItem.amount = "रु." + " " + Utils.commaSeparator(Utils.numberconverter(amount));
                                                } else {
                                                    double percent = Math.round(c.getPercentagey() * 100);
                                                    percent = percent / 100;
                                                    grandchildItem.amount = Utils.numberconverter(String.valueOf(percent)) + " %";
                                                }

                                                grandchildItem.subItemPaddingLeft = (int) (28 * dp);
                                                grandchildItem.backcolor = getResources().getColor(R.color.colorinnerSecondaryBackground);
                                                grandchildItem.subItemPaddingLeftv = (int) (20 * dp);
                                                grandchildItem.subItemPaddingLeftAmount = (int) (8 * dp);
                                                grandchildItem.icon = 0;


                                                TreeNode grandchildNode = new TreeNode(grandchildItem).setViewHolder(new BudgetHolder(getActivity().getApplicationContext()));
                                                childNode.addChild(grandchildNode);
                                                i++;
                                            }
                                        }

                                        i++;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                i++;
                            }

                            // Each node adds one name to nodeNames and one to i, but nodeNames is
                            // added first. If a child or grandchild throws after its name is added
                            // and before its i++, the counts differ and the tree and total are not
                            // shown. A parent whose children list is null throws at the for-each;
                            // its i++ at the end of the loop still runs, so it is still counted.
                            if (i == nodeNames.size()) {
                                // Reached only when the counts agree; the total is formatted the
                                // same way as each rupee row, whatever the toggle position.
                                total.setText("कुल अनुमानित आय");
                                amount = NumberFormat.getIntegerInstance().format(BigDecimal.valueOf(totalbudget));
                                total_amount.setText("रु." + " " + Utils.commaSeparator(Utils.numberconverter(amount)));
                                // Any exception while attaching the tree view is only logged,
                                // leaving the container empty.
                                try {
                                    containerView.addView(tView.getView());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }


                        }

                    } else {
                        showInfoSnackbar(getString(R.string.connection_error));
                    }
                }

            }

            @Override
            public void onFailure(Call<TotalBudget> call, Throwable t) {
                if (getActivity() != null) {
                    showInfoSnackbar(getString(R.string.connection_error));
                }
                t.printStackTrace();
            }
        });
    }


    /**
     * Requests the quarterly income report for selectedYear and quarter, then shows the quarter
     * and whole-year totals and replaces the list adapter. A null body, a success flag other than
     * 1 or a failure is only logged or ignored, with no message to the user.
     */
    public void getQuarterlyReport() {
        Call<QuarterlyReportResponse> call = new ApiHelper().getApiCaching(getActivity().getApplicationContext()).getQuarterlyReport(selectedYear, "quarterlyreport",
                "income", quarter);

        call.enqueue(new Callback<QuarterlyReportResponse>() {
            @Override
            public void onResponse(Call<QuarterlyReportResponse> call, Response<QuarterlyReportResponse> response) {


                if (response.body() != null) {

                    if (response.body().getSuccess() == 1) {
                        if (getActivity() != null) {
                            quarterStore = 0;

                            // Moving the spinner to a different position makes its item-selected
                            // listener run and request the report again with that quarter;
                            // selecting the position it already has does not.
                            if (response.body().getQuarter() != null && !response.body().getQuarter().isEmpty()) {
                                switch (response.body().getQuarter()) {
                                    case "first": {
                                        spQuarter.setSelection(1);
                                        quarterStore = spQuarter.getSelectedItemPosition();
                                        break;
                                    }
                                    case "second": {
                                        spQuarter.setSelection(2);
                                        quarterStore = spQuarter.getSelectedItemPosition();
                                        break;
                                    }
                                    case "third": {
                                        spQuarter.setSelection(3);
                                        quarterStore = spQuarter.getSelectedItemPosition();
                                        break;
                                    }
                                    default: {
                                        // setSelected(false) leaves the selection unchanged, so
                                        // quarterStore takes whatever position is currently
                                        // selected.
                                        spQuarter.setSelected(false);
                                        quarterStore = spQuarter.getSelectedItemPosition();
                                    }
                                }
                            }

                            String amount;


                            // Both totals share one try, so if the first throws, the whole-year
                            // total is left as it was.
                            try {

                                amount = Utils.commaSeparator(response.body().getQuarterTotal());
                                tvQuarterTotal.setText("रु." + " " + Utils.numberconverter(amount));

                                amount = Utils.commaSeparator(response.body().getWholeTotal());
                                tvWholeQuarterTotal.setText("रु." + " " + Utils.numberconverter(amount));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // A new adapter and layout manager are created for each reply,
                            // replacing the previous list entirely.
                            budgetQuarterlyReportAdapter = new BudgetQuarterlyReportAdapter(response.body(), getContext());
                            mLayoutManager = new LinearLayoutManager(getContext());
                            rvQuarterly.setLayoutManager(mLayoutManager);
                            rvQuarterly.setItemAnimator(new DefaultItemAnimator());
                            rvQuarterly.setNestedScrollingEnabled(false);
                            rvQuarterly.setAdapter(budgetQuarterlyReportAdapter);
                            rvQuarterly.setNestedScrollingEnabled(false);

                        }

                    }

                }


            }

            @Override
            public void onFailure(Call<QuarterlyReportResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    /**
     * Loads the list of budget years and fills the year spinner in reverse server order with
     * converted labels; setting the adapter starts the first year selection.
     */
    public void getBudgetYear() {
        Call<TotalBudget> call = new ApiHelper().getApiCaching(getActivity().getApplicationContext()).getBudgetYear();

        call.enqueue(new Callback<TotalBudget>() {
            @Override
            public void onResponse(Call<TotalBudget> call, Response<TotalBudget> response) {
                if (getActivity() != null) {
                    if (response.body() != null) {

                        if (response.body().getSuccess() == 1) {

                            budgetYearList = response.body().getYears();

                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, android.R.id.text1);


                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            budgetYearListNep.clear();

                            // Walks the server list from last to first. A null entry reuses the
                            // previous converted label held in budgetYearNepText, e.g. [A, null,
                            // B] gives [B, B, A], and a leading null gives null or the label left
                            // from an earlier call.
                            int i = budgetYearList.size() - 1;
                            for (int j = 0; j < budgetYearList.size(); j++) {
                                if (budgetYearList.get(i) != null) {
                                    budgetYearNepText = Utils.numberconverter(String.valueOf(budgetYearList.get(i)));
                                }

                                budgetYearListNep.add(budgetYearNepText);
                                i--;
                            }
                            adapter.addAll(budgetYearListNep);
                            // The first entry shown, which is the last year in the server list,
                            // becomes the initial selection and triggers the year listener.
                            spBudgetYear.setAdapter(adapter);
                            adapter.notifyDataSetChanged();


                        }

                    } else {
                        showInfoSnackbar(getString(R.string.connection_error));
                    }

                }

            }

            @Override
            public void onFailure(Call<TotalBudget> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    /**
     * Dereferences getActivity() without a check, so each caller in this fragment calls it only
     * after confirming the fragment is attached.
     */
    private void showInfoSnackbar(String msg) {
        Snackbar.make(getActivity().findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();
    }


}
