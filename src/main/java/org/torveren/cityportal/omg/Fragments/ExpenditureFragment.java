/*
 * Shows the expenditure budget for a chosen year as an expandable AndroidTreeView with a grand
 * total, and below it a quarterly report list. onCreateView finds the views, makes a first tree
 * root and restores saved tree state. onStart wires three controls. The amount/percent toggle
 * rebuilds the tree. The year spinner sets selectedYear, rebuilds the tree and reloads the report.
 * The quarter spinner sets quarter and reloads the report. The fields root, tView, totalbudget,
 * selectedYear and quarter are shared between the listeners and the async Retrofit callbacks,
 * which all run on the main thread.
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

public class ExpenditureFragment extends Fragment {

    TextView total, total_amount, tvQuarterlyTitle, tvQuarterTotal, tvWholeQuarterTotal;
    ToggleSwitch toggleSwitch;
    RecyclerView rvQuarterly;
    BudgetQuarterlyReportAdapter budgetQuarterlyReportAdapter;
    /**
     * Holds the name of every parent and child added in the latest tree build. popBudget compares
     * its size with its own node count to decide whether to show the result.
     */
    List<String> nodeNames = new ArrayList<>();
    TreeNode root;
    AndroidTreeView tView;
    /**
     * Running sum of the top-level getY values from the latest breakdown reply. It is zeroed at
     * the start of each popBudget call.
     */
    double totalbudget;
    View view;
    /**
     * Starts as the four-letter text "null", which is what the first getQuarterlyReport call in
     * onStart sends. The quarter spinner later sets it to a converted quarter name, or to a real
     * null for the blank entry.
     */
    String quarter = "null";
    int quarterStore = 0;
    private RecyclerView.LayoutManager mLayoutManager;
    List<String> budgetYearList = new ArrayList<>();
    List<String> budgetYearListNep = new ArrayList<>();
    /**
     * Holds the last converted year. A null entry in the server list therefore repeats the
     * previous year's text, or adds null if it comes first.
     */
    String budgetYearNepText = null;
    /**
     * Stays null until the year spinner reports a selection, and is sent as-is in both requests.
     */
    String selectedYear = null;
    Spinner spQuarter, spBudgetYear;
    String quarterNepali;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The income layout is reused here; only the quarterly title and the total label are set
        // to expenditure text.
        view = inflater.inflate(R.layout.fragment_income, container, false);

        total = view.findViewById(R.id.total_income);
        total_amount = view.findViewById(R.id.total_income_amount);
        toggleSwitch = view.findViewById(R.id.toggle_per_rs);
        rvQuarterly = view.findViewById(R.id.rv_quarterly);
        spQuarter = view.findViewById(R.id.sp_quarter);
        spBudgetYear = view.findViewById(R.id.sp_budget_yr);


        // This first root and tree view exist so that saved state can be restored into them. Every
        // listener replaces both before it rebuilds the tree.
        root = TreeNode.root();
        tView = new AndroidTreeView(getActivity(), root);

        tvWholeQuarterTotal = view.findViewById(R.id.tv_whole_quarterly_income);
        tvQuarterTotal = view.findViewById(R.id.tv_quarter_total);
        tvQuarterlyTitle = view.findViewById(R.id.tv_quarter_title);
        tvQuarterlyTitle.setText(getString(R.string.total_quarterly_expenditure));

        // The expand/collapse state is restored only when a non-empty string is stored under
        // "tState".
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
        // The container that holds the tree view; the listeners below capture it and clear it
        // before each rebuild.
        final ViewGroup containerView = view.findViewById(R.id.container);


        // Switching between amounts (position 0) and percentages needs a new request, because
        // popBudget reads the toggle position when it builds the rows. The new root also makes
        // popBudget drop any reply still pending for the old root.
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

        // Filling the year spinner is async. The tree is first built from the year listener, once
        // the spinner reports its first selection.
        getBudgetYear();

        spBudgetYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The shown year text goes through the same converter used to fill the spinner,
                // and the result becomes the year sent to the server.
                String budgetYearText = adapterView.getItemAtPosition(i).toString();
                selectedYear = Utils.numberconverter(budgetYearText);
                // The old tree is cleared and a fresh root is made so that rows for the new year
                // are not added to the previous year's tree.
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


        // This first report request runs before any year is chosen, so selectedYear may still be
        // null here.
        getQuarterlyReport();

        // Index 0 is a blank placeholder meaning no quarter. Indices 1 to 3 match the server
        // values "first", "second" and "third" handled in getQuarterlyReport.
        List<String> quarterSelector = new ArrayList<String>();
        quarterSelector.add("");
        quarterSelector.add("प्रथम चौमासिक");
        quarterSelector.add("दोस्रो चौमासिक");
        quarterSelector.add("तेस्रो चौमासिक");

        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, quarterSelector) {
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View view;
                // The empty placeholder entry is hidden from the drop-down
                if (position == 0) {
                    // The placeholder row gets zero height and GONE, so the blank entry takes no
                    // space in the open list.
                    TextView tv = new TextView(getContext());
                    tv.setHeight(0);
                    tv.setVisibility(View.GONE);
                    view = tv;
                } else {
                    // convertView is passed as null so a recycled, hidden placeholder view is
                    // never reused for a real row.
                    view = super.getDropDownView(position, null, parent);
                }

                parent.setVerticalScrollBarEnabled(false);
                return view;
            }
        };

        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spQuarter.setAdapter(spinnerArrayAdapter);

        spQuarter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position 0 sends a null quarter. When getQuarterlyReport changes the selection
                // with setSelection, the spinner calls this listener again and the report is
                // requested once more for that quarter.
                if (i != 0) {
                    quarterNepali = spQuarter.getItemAtPosition(i).toString();
                    quarter = Utils.quarterConverter(quarterNepali);

                    spQuarter.setEnabled(true);
                } else {
                    quarter = null;
                }
                getQuarterlyReport();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


    }


    /**
     * Fetches the list of budget years and fills the year spinner with converted text, newest
     * position first.
     */
    public void getBudgetYear() {
        ApiHelper apiHelper = new ApiHelper();
        Call<TotalBudget> callBudgetYear = apiHelper.getApiCaching(getActivity().getApplicationContext()).getBudgetYear();
        callBudgetYear.enqueue(new Callback<TotalBudget>() {
            @Override
            public void onResponse(Call<TotalBudget> call, Response<TotalBudget> response) {
                // Replies that arrive after the fragment has left its activity are ignored.
                if (getActivity() != null) {

                    if (response.body() != null) {

                        if (response.body().getSuccess() == 1) {

                            budgetYearList = response.body().getYears();
                            ArrayAdapter<String> budgetYearAdap = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, android.R.id.text1);
                            budgetYearAdap.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // onStart runs again each time the fragment becomes visible, so the
                            // list is cleared to avoid duplicate years.
                            budgetYearListNep.clear();
                            // Years are listed in reverse order
                            for (int x=budgetYearList.size()-1, i=0; i < budgetYearList.size(); x--, i++){
                                if (budgetYearList.get(x)!=null){
                                    budgetYearNepText = Utils.numberconverter(String.valueOf(budgetYearList.get(x)));
                                }
                                budgetYearListNep.add(budgetYearNepText);
                            }
                            budgetYearAdap.addAll(budgetYearListNep);
                            // Setting the adapter gives the spinner a first selection at position
                            // 0, the last year in the server list. The spinner reports it to the
                            // year listener, which builds the tree and reloads the report.
                            spBudgetYear.setAdapter(budgetYearAdap);
                            budgetYearAdap.notifyDataSetChanged();

                        }
                    } else {
                        // A missing body is shown as a connection error. A body with success other
                        // than 1 shows nothing.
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
     * Requests the expenditure breakdown for selectedYear and builds a two-level tree under root:
     * one node per breakdown entry and one per child. It then shows the grand total and attaches
     * the tree to containerView.
     */
    public void popBudget(final ViewGroup containerView) {
        ApiHelper apiHelper = new ApiHelper();
        Call<TotalBudget> call = apiHelper.getApiCaching(getActivity().getApplicationContext()).allBudget(selectedYear, "incomeexpenditure", "expenditure");

        // Screen density, used to turn dp paddings into pixels. For example, 16 dp at density 2.0
        // gives 32 px.
        final float scale = getResources().getDisplayMetrics().density;
        // The toggle position is read when the request is made, so the reply is shown in the mode
        // that was chosen when it was asked for.
        final int position = toggleSwitch.getCheckedTogglePosition();
        // The total is summed inside the callback, so it must be zeroed before each request. A reply
        // to an earlier request, made before the toggle or the year gave a new root, is dropped, so
        // only the latest one adds its rows and amounts.
        totalbudget = 0;
        final TreeNode requestRoot = root;

        call.enqueue(new Callback<TotalBudget>() {
            @Override
            public void onResponse(Call<TotalBudget> call, Response<TotalBudget> response) {
                if (requestRoot != root) {
                    return;
                }
                if (getActivity() != null) {

                    if (response.body() != null) {
                        if (response.body().getSuccess() == 1) {


                            BudgetHolder.IconTreeItem item;

                            // Cleared here so the name count covers only this reply.
                            nodeNames.clear();
                            int count = 0;

                            String nos;
                            String amountPrefix = "रु. ";
                            // totalbudget sums the getY value of every top-level entry, whichever
                            // display mode is on. Children are not added to the total.
                            for (int x = 0; x < response.body().getBreakdown().size(); x++) {
                                item = new BudgetHolder.IconTreeItem();
                                item.text = response.body().getBreakdown().get(x).getName();
                                item.nos = item.text;
                                totalbudget = totalbudget + response.body().getBreakdown().get(x).getY();

                                // The integer NumberFormat drops decimals with half-even rounding,
                                // e.g. 2.5 gives "2" and 3.5 gives "4". It groups digits by the
                                // default locale before commaSeparator and numberconverter run.
                                nos = String.valueOf(NumberFormat.getIntegerInstance().format(BigDecimal.valueOf(response.body().getBreakdown().get(x).getY().doubleValue())));
                                // Amount mode puts the rupee prefix before the grouped value after
                                // digit conversion.
                                if (position == 0) {
                                    amountPrefix = "रु. ";
                                    item.amount = amountPrefix + Utils.commaSeparator(Utils.numberconverter(nos));
                                } else {
                                    // Rounds the percentage to two decimals. For example, 12.3456
                                    // becomes round(1234.56) = 1235, then 12.35.
                                    Double percent = (double) Math.round(response.body().getBreakdown().get(x).getPercentagey() * 100);
                                    percent = percent / 100;
                                    amountPrefix = "";
                                    item.amount = Utils.numberconverter(String.valueOf(percent)) + " %";
                                }
                                item.subItemPaddingLeft = (int) (16 * scale);
                                item.subItemPaddingLeftv = (int) (20 * scale);
                                // The icon is 0xFF when the entry has a children list and 0 when
                                // that list is null.
                                item.icon = 0xFF;
                                if (response.body().getBreakdown().get(x).getChildren() == null) {
                                    item.icon = 0;
                                }

                                // Each node gets its own BudgetHolder, built with the application
                                // context.
                                TreeNode parentNode = (new TreeNode(item).setViewHolder(new BudgetHolder(getActivity().getApplicationContext())));
                                root.addChild(parentNode);

                                nodeNames.add(response.body().getBreakdown().get(x).getName());

                                // A null children list makes the for-each throw before any child
                                // is added. The exception is caught, so the parent row still stays
                                // in the tree.
                                try {
                                    // Adding Children
                                    for (TotalBudget.Breakdown.Child child : response.body().getBreakdown().get(x).getChildren()) {
                                        nodeNames.add(child.getName());
                                        BudgetHolder.IconTreeItem childItem = new BudgetHolder.IconTreeItem();
                                        childItem.text = child.getName();
                                        String nosChild = String.valueOf(NumberFormat.getIntegerInstance().format(BigDecimal.valueOf(child.getY().doubleValue())));
                                        if (position == 0) {
                                            amountPrefix = "रु. ";
                                            childItem.amount = amountPrefix + Utils.commaSeparator(Utils.numberconverter(nosChild));
                                        } else {
                                            Double percent = (double) Math.round(child.getPercentagey() * 100);
                                            percent = percent / 100;
                                            amountPrefix = "";
                                            childItem.amount = Utils.numberconverter(String.valueOf(percent)) + " %";
                                        }

                                        // Children are indented further than parents and drawn on
                                        // the secondary budget background, so the two levels can
                                        // be told apart.
                                        childItem.subItemPaddingLeft = (int) (22 * scale);
                                        childItem.subItemPaddingLeftv = (int) (20 * scale);
                                        childItem.subItemPaddingLeftAmount = (int) (12 * scale);
                                        childItem.backcolor = getResources().getColor(R.color.colorBudgetSecondaryBackground);
                                        childItem.icon = 0;
                                        // End Children Configuration
                                        TreeNode childNode = (new TreeNode(childItem).setViewHolder(new BudgetHolder(getActivity().getApplicationContext())));
                                        parentNode.addChild(childNode);
                                        // Counted only after the child node has been fully built
                                        // and attached.
                                        count = count + 1;

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Each parent is counted after its children, matching the name
                                // added for it before the loop over its children.
                                count = count + 1;
                            }

                            // Each parent and each fully built child adds one to both count and
                            // nodeNames. If a child throws after its name was added, for example
                            // when its getY is null, count falls short. The total and the tree are
                            // then not shown. A null children list throws before any add, so the
                            // counts still match.
                            if (count == nodeNames.size()) {
                                total.setText("कुल अनुमानित व्यय");
                                amountPrefix = "रु. ";

                                // The total uses the same integer formatting and half-even
                                // rounding as the rows, and is always shown in rupees even in
                                // percent mode.
                                nos = String.valueOf(NumberFormat.getIntegerInstance().format(BigDecimal.valueOf(totalbudget)));
                                total_amount.setText(amountPrefix + Utils.commaSeparator(Utils.numberconverter(nos)));
                                // Any error while attaching the tree view is printed, and the
                                // total stays set.
                                try {
                                    containerView.addView(tView.getView());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }


                        }
                    } else {
                        // A missing body shows the connection error. A body with success other
                        // than 1 leaves the tree empty.
                        showInfoSnackbar(getString(R.string.connection_error));
                    }

                }


            }

            @Override
            public void onFailure(Call<TotalBudget> call, Throwable t) {
                // The snackbar needs the activity's content view, so it is shown only while the
                // fragment is attached.
                if (getActivity() != null) {
                    showInfoSnackbar(getString(R.string.connection_error));
                }
                t.printStackTrace();
            }
        });

    }

    /**
     * Requests the quarterly expenditure report for selectedYear and quarter. The reply moves the
     * quarter spinner to the server's quarter, sets both totals and gives the list a new adapter.
     */
    public void getQuarterlyReport() {

        ApiHelper apiHelper = new ApiHelper();
        Call<QuarterlyReportResponse> callQuarterly = apiHelper.getApiCaching(getActivity().getApplicationContext()).getQuarterlyReport(selectedYear, "quarterlyreport", "expenditure", quarter);

        callQuarterly.enqueue(new Callback<QuarterlyReportResponse>() {
            @Override
            public void onResponse(Call<QuarterlyReportResponse> call, Response<QuarterlyReportResponse> response) {
                if (response.body() != null) {

                    if (response.body().getSuccess() == 1) {
                        if (getActivity() != null) {

                            // A "first", "second" or "third" value selects spinner positions 1 to
                            // 3. Any other non-empty value calls setSelected(false), which leaves
                            // the current position unchanged.
                            if (response.body().getQuarter() != null && !response.body().getQuarter().isEmpty()) {

                                switch (response.body().getQuarter()) {
                                    case "first":
                                        spQuarter.setSelection(1);
                                        quarterStore = spQuarter.getSelectedItemPosition();
                                        break;
                                    case "second":
                                        spQuarter.setSelection(2);
                                        quarterStore = spQuarter.getSelectedItemPosition();
                                        break;
                                    case "third":
                                        spQuarter.setSelection(3);
                                        quarterStore = spQuarter.getSelectedItemPosition();
                                        break;
                                    default:
                                        spQuarter.setSelected(false);
                                        quarterStore = spQuarter.getSelectedItemPosition();
                                        break;
                                }
                            }

                            try {
                                // Here the commas are added before the digits are converted, the
                                // opposite order of popBudget. Exceptions from either total are
                                // printed, and the list below is still filled.
                                tvQuarterTotal.setText("रु. " + Utils.numberconverter(Utils.commaSeparator(response.body().getQuarterTotal())));
                                tvWholeQuarterTotal.setText("रु. " + Utils.numberconverter(Utils.commaSeparator(response.body().getWholeTotal())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A new adapter and layout manager are made for each reply, replacing
                            // the previous list contents in full.
                            budgetQuarterlyReportAdapter = new BudgetQuarterlyReportAdapter(response.body(), getContext());
                            mLayoutManager = new LinearLayoutManager(getContext());
                            rvQuarterly.setLayoutManager(mLayoutManager);
                            rvQuarterly.setItemAnimator(new DefaultItemAnimator());
                            rvQuarterly.setAdapter(budgetQuarterlyReportAdapter);
                            // Nested scrolling is turned off so the list scrolls together with its
                            // parent.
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
     * Reads the activity's content view, so it must only be called while getActivity is non-null;
     * every caller in this class checks that first.
     */
    private void showInfoSnackbar(String message) {
        Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }
}
