/*
 * Fetches projects from the server, shows them in a RecyclerView, and lets the user narrow them
 * through a filter dialog. On creation, checkapi requests the list with the current filter
 * strings, all null the first time, while budgetFilter separately loads the wards, categories and
 * subcategories used to fill the dialog's spinners. Apply in the dialog runs filterplaceandtime to
 * turn spinner positions into filter strings, then checkapi to request again. The selected strings
 * hold a filter only until that request is built, while the Store positions persist so the dialog
 * reopens with the last choices.
 */
package org.torveren.cityportal.omg.Fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.List;

import org.torveren.cityportal.omg.Adapters.ProjectListAdapter;
import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.BudgetResponse;
import org.torveren.cityportal.omg.Models.ProjectFilterResponse;
import org.torveren.cityportal.omg.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProjectListFragment extends Fragment {
    @BindView(R.id.fab_project_list_filter)
    FloatingActionButton fabFilter;
    @BindView(R.id.rv_project_lst)
    RecyclerView rvProjectList;
    @BindView(R.id.empty)
    TextView tvEmpty;
    /**
     * Spinners of the currently open dialog, reassigned each time filter runs; filterplaceandtime
     * reads them, so it must only run while a dialog built by filter is showing.
     */
    Spinner spinnerward, spinnerProjectYear, spinnerCat, spinnerSubCat, spinnerbudget;
    Unbinder unbinder;
    ArrayAdapter<String> spinnerAdapterWard;
    /**
     * Filter values that checkapi sends to the server; null means no filter on that field. They
     * are set to null again right after each apply.
     */
    String selectedWard = null, selectedProjectstatus = null, selectedBudget = null, selectedCat = null, selectedSubCat = null;
    /**
     * Spinner positions from the last apply, kept across dialogs so filter can restore them; 0 is
     * each spinner's first entry and is never restored.
     */
    int wardStore = 0, yearStore = 0, budgetStore = 0, catStore = 0, subCatStore = 0;
    String selectedYear = null;
    private ArrayList<BudgetResponse.Projects.Features> entityArrayList = new ArrayList<>();
    ProjectListAdapter projectListAdapter;
    LinearLayoutManager mLayoutManager;
    String projectId;
    String id;
    /**
     * Filled by budgetFilter's response; if the dialog opens before that arrives, its ward,
     * category and subcategory spinners hold only their fixed entries.
     */
    private List<Integer> wards = new ArrayList<>();
    private List<String> categories = new ArrayList<>();
    private List<String> subCategories = new ArrayList<>();
    String wardNepText = null, catNepText = null, subCatNepText = null;
    /**
     * Display lists rebuilt each time the dialog opens; they are cleared first so entries do not
     * pile up across openings.
     */
    List<String> wardNepList = new ArrayList<>(), catNepList = new ArrayList<>(), subCatNepList = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_project_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Both requests are asynchronous and independent; the list request reads the filter fields
        // now, before any dialog has set them.
        checkapi();
        budgetFilter();
        fabFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter();
            }
        });
        return view;

    }

    /**
     * Requests the filter options for the mobile platform and stores them for the dialog; it
     * touches no views, so new options appear only the next time the dialog opens.
     */
    public void budgetFilter() {
        String platform = "mobile";
        ApiHelper apiHelper = new ApiHelper();
        Call<ProjectFilterResponse> call = apiHelper.getApiCaching(getContext()).getProjectFilter(platform);
        call.enqueue(new Callback<ProjectFilterResponse>() {


            @Override
            public void onResponse(Call<ProjectFilterResponse> call, Response<ProjectFilterResponse> response) {

                // Dropped once the fragment has no activity, since getString and the snackbar need
                // one. The loading label belongs to the project list's own request.
                if (getActivity() == null) {
                    return;
                }
                // A missing body and a success flag other than 1 are both reported as a connection
                // error, and the option lists keep their previous contents.
                if (response.body() == null) {
                    showInfoSnackbar(getString(R.string.connection_error));
                } else if (response.body().getSuccess() == 1) {
                    for (int i = 0; i < response.body().getFilters().size(); i++) {

                        wards = response.body().getFilters().get(0).getFilter().getWards();
                        categories = response.body().getFilters().get(i).getFilter().getCategories();
                        subCategories = response.body().getFilters().get(i).getFilter().getSubcategories();

                    }
                } else {
                    showInfoSnackbar(getString(R.string.connection_error));
                }
            }

            @Override
            public void onFailure(Call<ProjectFilterResponse> call, Throwable t) {
                // A failed options request shows nothing to the user and leaves the option lists
                // as they were.
                t.printStackTrace();
            }
        });
    }

    /**
     * Requests the project list with the current filter fields and, on success, replaces the
     * RecyclerView's adapter with the result. Views must already be bound, since the loading label
     * is set before the request is sent.
     */
    public void checkapi() {
        String dataType = "geojson";
        String dataCategory = "list";
        String financialYear = selectedYear;

        /*Filter Parameters*/
        String budget = selectedBudget;
        String projectstatus = selectedProjectstatus;
        String projectcategory = selectedCat;
        String projectsubcategory = selectedSubCat;
        String ward = selectedWard;


        ApiHelper apiHelper = new ApiHelper();
        // The filter values are passed into the call here, so changing the selected fields
        // afterwards does not alter this request.
        Call<BudgetResponse> budgetResponseCall = apiHelper.getApiCaching(getContext()).getProjectsPreview(dataType, dataCategory, financialYear, projectcategory, projectsubcategory,
                ward, projectstatus, budget);
        // The success and failure callbacks hide this label; a response without a body or with a
        // success flag other than 1 leaves it showing.
        tvEmpty.setVisibility(View.VISIBLE);
        tvEmpty.setText(getResources().getString(R.string.loading));

        budgetResponseCall.enqueue(new Callback<BudgetResponse>() {
            @Override
            public void onResponse(Call<BudgetResponse> call, Response<BudgetResponse> response) {
                // Skipped once the fragment has lost its activity, since getString and the
                // snackbar need one.
                if (getActivity() != null) {
                    if (response.body() == null) {
                        showInfoSnackbar(getString(R.string.connection_error));
                    } else if (response.body().getSuccess() == 1) {
                        tvEmpty.setVisibility(View.GONE);
                        // Features from every project group are flattened into one list in order,
                        // e.g. groups holding 2 and 3 features give 5 rows.
                        ArrayList<BudgetResponse.Projects.Features> featureList = new ArrayList<>();

                        for (int i = 0; i < response.body().getProjects().size(); i++) {
                            for (int j = 0; j < response.body().getProjects().get(i).getFeatures().size(); j++) {
                                featureList.add(response.body().getProjects().get(i).getFeatures().get(j));
                                projectId = response.body().getProjects().get(i).getFeatures().get(j).getProperties().get_id();

                            }
                        }
                        // A fresh adapter and layout manager are set on every successful response,
                        // replacing the previous rows outright rather than appending.
                        projectListAdapter = new ProjectListAdapter(featureList, getContext());
                        rvProjectList.setHasFixedSize(true);
                        mLayoutManager = new LinearLayoutManager(getActivity());
                        rvProjectList.setLayoutManager(mLayoutManager);
                        rvProjectList.setItemAnimator(new DefaultItemAnimator());
                        rvProjectList.setAdapter(projectListAdapter);
                    } else {
                        showInfoSnackbar(getString(R.string.connection_error));
                    }
                }
            }

            @Override
            public void onFailure(Call<BudgetResponse> call, Throwable t) {
                // The label is hidden before the activity check because that only touches the
                // fragment's view; the snackbar needs the activity.
                tvEmpty.setVisibility(View.GONE);
                if (getActivity() != null) {
                    showInfoSnackbar(getString(R.string.connection_error));
                }
                t.printStackTrace();
            }
        });


    }

    private void showInfoSnackbar(String message) {
        // Needs an attached activity, since getActivity returns null otherwise; the response
        // callbacks check for one before calling this.
        Snackbar.make(getActivity().findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT).show();
    }


    /**
     * Builds and shows the filter dialog: fills the ward, category and subcategory spinners from
     * the lists loaded by budgetFilter, each headed by an all entry at position 0, restores
     * positions from the last apply, and wires the apply and cancel buttons.
     */
    public void filter() {
        final Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.db_projectfilter);
        dialog.show();

        spinnerward = dialog.findViewById(R.id.db_ward);
        spinnerProjectYear = dialog.findViewById(R.id.sp_project_year);
        spinnerCat = dialog.findViewById(R.id.sp_category);
        spinnerSubCat = dialog.findViewById(R.id.sp_subCat);
        spinnerbudget = dialog.findViewById(R.id.db_budget);


        TextView btnApply = dialog.findViewById(R.id.db_projectapply);
        TextView btncancel = dialog.findViewById(R.id.db_projectcancel);

        //ward spinner filter

        spinnerAdapterWard = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, android.R.id.text1);
        spinnerAdapterWard.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerward.setPrompt("select ward");

        wardNepList.clear();
        // Position 0 is the all entry, which filterplaceandtime maps to no ward filter; the
        // nagar-level entry is appended after the server wards.
        wardNepList.add(getResources().getString(R.string.all));

        for (int i = 0; i < wards.size(); i++) {
            if (wards.get(i) != null) {
                wardNepText= Utils.wardConvertor(String.valueOf(wards.get(i)));
            }
            wardNepList.add(wardNepText);
        }

        wardNepList.add(getString(R.string.nagar_level));
        spinnerAdapterWard.addAll(wardNepList);
        spinnerAdapterWard.notifyDataSetChanged();
        spinnerward.setAdapter(spinnerAdapterWard);


        // Registered before the stored positions are restored below, so restoring a year position
        // also runs this adapter swap.
        spinnerProjectYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedItem = spinnerProjectYear.getItemAtPosition(i).toString();
                // The ward chosen, or restored from the last apply, keeps its position in the new
                // list, where that list has it.
                int ward = spinnerward.getSelectedItemPosition();
                // For that one year label the ward spinner switches to the fixed ward array from
                // resources; any other year puts back the adapter built from the server wards.
                if (selectedItem.equals("२०७५/७६")) {
                    spinnerward.setAdapter(null);
                    ArrayAdapter<String> spinnerAdapterWardnew = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.ward));
                    spinnerward.setAdapter(spinnerAdapterWardnew);
                } else {
                    spinnerward.setAdapter(null);
                    spinnerward.setAdapter(spinnerAdapterWard);
                }
                // Skips a position past the end of the list now attached, e.g. position 8 when the
                // new list has 6 entries, leaving the spinner at its default.
                if (ward < spinnerward.getCount()) {
                    spinnerward.setSelection(ward);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        //category spinner filter

        ArrayAdapter<String> spinnerAdaptercat = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, android.R.id.text1);
        spinnerAdaptercat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCat.setPrompt("select ward");
        catNepList.clear();
        catNepList.add(getResources().getString(R.string.all));
        for (int i = 0; i < categories.size(); i++) {

            if (categories.get(i) != null) {
                catNepText = Utils.newCategoryConverter(categories.get(i));
            }

            catNepList.add(catNepText);
        }

        spinnerAdaptercat.clear();
        spinnerAdaptercat.addAll(catNepList);
        spinnerAdaptercat.notifyDataSetChanged();
        spinnerCat.setAdapter(spinnerAdaptercat);


        ArrayAdapter<String> spinnerAdaptersubcat = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, android.R.id.text1);
        spinnerAdaptersubcat.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerSubCat.setPrompt("select ward");
        subCatNepList.clear();
        subCatNepList.add(getResources().getString(R.string.all));
        for (int i = 0; i < subCategories.size(); i++) {

            if (subCategories.get(i) != null) {
                subCatNepText = Utils.categoryConverter(String.valueOf(subCategories.get(i)));
            }

            subCatNepList.add(subCatNepText);
        }

        spinnerAdaptersubcat.addAll(subCatNepList);
        spinnerAdaptersubcat.notifyDataSetChanged();
        spinnerSubCat.setAdapter(spinnerAdaptersubcat);


        // Only nonzero positions are restored, since each spinner starts at position 0 anyway.
        if (budgetStore != 0) {
            spinnerbudget.setSelection(budgetStore);
        }
        if (wardStore != 0) {
            spinnerward.setSelection(wardStore);
        }

        if (yearStore != 0) {
            spinnerProjectYear.setSelection(yearStore);

        }

        if (catStore != 0) {
            spinnerCat.setSelection(catStore);
        }

        if (subCatStore != 0) {
            spinnerSubCat.setSelection(subCatStore);
        }



        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a network the request is skipped, yet the fields below are still cleared
                // and the dialog closed.
                if (Utils.networkIsAvailable(getContext())) {
                    filterplaceandtime();
                    checkapi();
                } else {
                    showInfoSnackbar(getString(R.string.connection_error));
                }

                // Clearing here does not change the request just built, because checkapi already
                // passed the values into its call; a later checkapi without a new apply fetches
                // the unfiltered list.
                selectedBudget = null;
                selectedWard = null;
                selectedProjectstatus = null;
                selectedYear = null;
                selectedCat = null;
                selectedSubCat = null;

                dialog.dismiss();

            }
        });
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


    }

    /**
     * Converts each spinner's selected position into the filter string checkapi sends and records
     * the position for the next dialog. A null selected item or position 0 gives null, meaning no
     * filter on that field.
     */
    private void filterplaceandtime() {
        if (spinnerbudget.getSelectedItem() == null) {
            selectedBudget = null;

        } else {
            budgetStore = spinnerbudget.getSelectedItemPosition();

            // Positions map to fixed range keys, e.g. position 2 gives "110000to318889"; positions
            // above 4 give null.
            if (budgetStore == 0) {
                selectedBudget = null;
            } else if (budgetStore == 1) {
                selectedBudget = "lessthan110000";
            } else if (budgetStore == 2) {
                selectedBudget = "110000to318889";
            } else if (budgetStore == 3) {
                selectedBudget = "greaterthan318889";
            } else if (budgetStore == 4) {
                selectedBudget = "";
            } else {
                selectedBudget = null;

            }
        }

        if (spinnerProjectYear.getSelectedItem() == null) {
            selectedYear = null;
        } else {
            yearStore = spinnerProjectYear.getSelectedItemPosition();
            if (yearStore > 0) {
                // The label at the chosen position, not the position itself, is what is converted
                // through Utils.numberconverter and sent.
                selectedYear = Utils.numberconverter(spinnerProjectYear.getItemAtPosition(yearStore).toString());
                spinnerProjectYear.setEnabled(true);
            } else {
                selectedYear = null;
            }
        }

        if (spinnerward.getSelectedItem() == null) {
            selectedWard = null;
        } else {
            wardStore = spinnerward.getSelectedItemPosition();
            if (wardStore > 0) {
                String selectedItem = spinnerward.getItemAtPosition(wardStore).toString();
                spinnerward.setEnabled(true);
                // The nagar-level entry appended in filter maps to "nagar"; any other ward label
                // goes back through Utils.wardConvertor, the converter that produced the
                // server-built labels.
                if (selectedItem.equals(getString(R.string.nagar_level))) {
                    selectedWard = "nagar";
                } else {
                    selectedWard = Utils.wardConvertor(selectedItem);
                }
            } else {
                selectedWard = null;
            }
        }


        if (spinnerCat.getSelectedItem() == null) {
            selectedCat = null;
        } else {
            catStore = spinnerCat.getSelectedItemPosition();
            if (catStore > 0) {
                String selectedItem = spinnerCat.getItemAtPosition(catStore).toString();
                spinnerCat.setEnabled(true);
                // Uses Utils.newCategoryConverter, the converter that produced these labels in
                // filter.
                selectedCat = Utils.newCategoryConverter(selectedItem);
            } else {
                selectedCat = null;
            }
        }

        if (spinnerSubCat.getSelectedItem() == null) {
            selectedSubCat = null;
        } else {
            subCatStore = spinnerSubCat.getSelectedItemPosition();

            if (subCatStore > 0) {
                String selectedItem = spinnerSubCat.getItemAtPosition(subCatStore).toString();
                spinnerSubCat.setEnabled(true);
                // Uses Utils.categoryConverter, the converter that produced these labels in
                // filter.
                selectedSubCat = Utils.categoryConverter(selectedItem);
            } else {
                selectedSubCat = null;
            }
        }

    }

}
