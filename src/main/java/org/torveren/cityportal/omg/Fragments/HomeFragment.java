/*
 * Builds the home screen: a two-column grid of six fixed category tiles, a budget summary for the
 * current fiscal year and a footer of municipality contact details. onAttach casts the host
 * context to the six listener interfaces, and tile taps are forwarded to the matching one.
 * onCreateView inflates and binds the views, fills the tile list and starts the budget-year and
 * footer requests. The landing-feed request runs only after the budget-year callback has stored
 * the newest year in the shared year field. Every network callback checks that the fragment still
 * has an activity before it touches views.
 */
package org.torveren.cityportal.omg.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.ArrayList;

import org.torveren.cityportal.omg.Activities.BudgetActivity;
import org.torveren.cityportal.omg.Adapters.HomeFragmentAdapter;
import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.HomeFooterResponse;
import org.torveren.cityportal.omg.Models.LandingFeedResponse;
import org.torveren.cityportal.omg.Models.ServiceCategoryItem;
import org.torveren.cityportal.omg.Models.TotalBudget;
import org.torveren.cityportal.omg.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {

    /**
     * Assigned by HomeFragment_ViewBinding when ButterKnife.bind runs and set back to null by
     * unbind in onDestroyView; the plain view fields below are looked up with findViewById and are
     * not cleared there.
     */
    @BindView(R.id.rv_home_subsection)
    RecyclerView rvHome;
    @BindView(R.id.btnViewBudgets)
    Button btnViewBudgets;

    /**
     * The six listener fields are set in onAttach from the host context; the tile click handler
     * calls the one whose key matches the tapped tile's catTitle.
     */
    ServiceClickListener mCallback;
    ResourcesClickListener mCallbackResources;
    MapClickListener mCallbackMap;
    ProfileClickListener mCallbackProfile;
    ProjectsClickListener mCallbackProject;
    NewsNoticesClickListener mCallbackNewsNotices;
    HomeFragmentAdapter homeFragmentAdapter;
    /**
     * Looked up in onCreateView and written later by the network callbacks, so they must exist in
     * homepage_layout before any response arrives.
     */
    TextView tvTotalExpense, tvTotalIncome, tvTollFreeNo, tvOfficeLoc, tvOfficeNumber, tvOfficeOpeningTime, tvOfficeWeb, tvOfficeEmail, emptytext, tvOfficeFaxNo,tvbudget;
    LinearLayout llTollFree, llFax;
    Unbinder unbinder;
    /**
     * Backs the grid adapter; prepareData clears it before adding, so a second call does not
     * append a second set of six tiles.
     */
    private ArrayList<ServiceCategoryItem> entityArrayList = new ArrayList<>();
    /**
     * Fiscal year sent with the landing-feed request; it holds this fixed starting value until the
     * budget-year callback replaces it with the last year in the response, just before that
     * callback calls getLandingFeed.
     */
    String year = "2076";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.homepage_layout, container, false);
        // Must run before rvHome or btnViewBudgets are used, since those fields are null until the
        // binding assigns them; the returned Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        rvHome.setHasFixedSize(true);
        rvHome.setHasFixedSize(true);
        llTollFree = view.findViewById(R.id.llTollFree);
        tvTotalIncome = view.findViewById(R.id.total_income_home);
        tvTotalExpense = view.findViewById(R.id.total_expense_home);
        tvTollFreeNo = view.findViewById(R.id.tv_toll_free_no);
        tvOfficeLoc = view.findViewById(R.id.tv_office_loc);
        tvOfficeNumber = view.findViewById(R.id.tv_office_ph);
        tvOfficeOpeningTime = view.findViewById(R.id.tv_office_time);
        tvOfficeWeb = view.findViewById(R.id.tv_office_website);
        tvOfficeEmail = view.findViewById(R.id.tv_office_email);
        emptytext = view.findViewById(android.R.id.empty);
        tvOfficeFaxNo = view.findViewById(R.id.tv_fax_no_);
        llFax = view.findViewById(R.id.llFax);
        tvbudget=view.findViewById(R.id.budgetyear);
        // The tile list is filled before the adapter is built below, so the grid starts with all
        // six items; the three calls that follow it only queue requests whose results arrive later
        // on callbacks.
        prepareData();
        getBudgetYear();

        getFooterComponents();
        homeFragmentAdapter = new HomeFragmentAdapter(entityArrayList, new HomeFragmentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ServiceCategoryItem serviceCategoryItem) {
                // Matching uses the key passed as the second ServiceCategoryItem argument in
                // prepareData, not the displayed label; for example, tapping the tile built with
                // "Maps" calls mCallbackMap.mapClicked(). A title that matches none of the six
                // keys does nothing.
                if (serviceCategoryItem.catTitle.equals("Services")){
                    mCallback.servicesClicked();
                }
                if (serviceCategoryItem.catTitle.equals("Projects")){
                    mCallbackProject.projectsClicked();
                }
                if (serviceCategoryItem.catTitle.equals("Maps")){
                    mCallbackMap.mapClicked();
                }
                if (serviceCategoryItem.catTitle.equals("Resources")){
                    mCallbackResources.resourcesClicked();
                }
                if (serviceCategoryItem.catTitle.equals("Profile")){
                    mCallbackProfile.profileClicked();
                }
                if (serviceCategoryItem.catTitle.equals("newsNotices")){
                    mCallbackNewsNotices.newsNoticesClicked();
                }


            }
        });
        // Two columns, so the six tiles lay out as three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        rvHome.setLayoutManager(gridLayoutManager);
        rvHome.getFitsSystemWindows();
        gridLayoutManager.setAutoMeasureEnabled(true);
        rvHome.setNestedScrollingEnabled(false);
        rvHome.setItemAnimator(new DefaultItemAnimator());
        rvHome.setAdapter(homeFragmentAdapter);
        // Opens BudgetActivity with no extras; the year fetched on this screen is not passed
        // along.
        btnViewBudgets.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent clickViewBudget= new Intent(getActivity(),BudgetActivity.class);
                startActivity(clickViewBudget);

            }
        }));
        return view;
    }

    /**
     * Each tile gets an icon, a fixed key used by the click handler, a label read from string
     * resources and a fixed subtitle; the news tile has an empty subtitle. getString needs the
     * fragment attached to a context, which holds when this runs inside onCreateView.
     */
    private void prepareData() {
        entityArrayList.clear();
        entityArrayList.add(new ServiceCategoryItem(R.drawable.home_services, "Services", getString(R.string.services), "नगरपालिकाले प्रदान गर्ने सेवाहरू"));
        entityArrayList.add(new ServiceCategoryItem(R.drawable.home_projects,"Projects",getString(R.string.projects),"आ.व. २०७४/७५ का परियोजनाका विवरण तथा अद्यावधिहरू"));
        entityArrayList.add(new ServiceCategoryItem(R.drawable.home_resources, "Resources", getString(R.string.resources), "नगरपालिकासँग सम्बन्धित सूचना, समाचार तथा निर्णयहरू"));
        entityArrayList.add(new ServiceCategoryItem(R.drawable.home_personal, "Profile", getString(R.string.profile), "नगरपालिका र वडागत बिभिन्न तथ्यांकहरू"));
        entityArrayList.add(new ServiceCategoryItem(R.drawable.home_maps, "Maps", getString(R.string.map), "नीलकण्ठ  नगरपालिकाको डिजिटल नक्सा"));
        entityArrayList.add(new ServiceCategoryItem(R.drawable.news_updates, "newsNotices", getString(R.string.news_notices), ""));

    }

    /**
     * Requests income and expenditure totals for the current value of year. Each total is passed
     * through Utils.numberconverter and then Utils.commaSeparator, given a currency prefix and
     * ended with " /-". A null body or a success flag other than 1 shows the connection-error
     * snackbar, while a transport failure is only printed.
     */
    public void getLandingFeed(){
        new ApiHelper().getApiCaching(getContext()).getLandingFeedStats(year).enqueue(new Callback<LandingFeedResponse>() {
            @Override
            public void onResponse(Call<LandingFeedResponse> call, Response<LandingFeedResponse> response) {
                // The response can arrive after the fragment is detached. Without this check, view
                // updates and the error snackbar would run on a detached fragment.
                if (getActivity() == null) {
                    return;
                }
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        Log.d("valueOfBudget", String.valueOf(response.body().getSummary().getExpenditure().getTotal()));
                        tvTotalExpense.setText("रु. "+Utils.commaSeparator(Utils.numberconverter(String.valueOf(response.body().getSummary().getExpenditure().getTotal())))+" /-");
                        tvTotalIncome.setText("रु. "+Utils.commaSeparator(Utils.numberconverter(String.valueOf(response.body().getSummary().getIncome().getTotal())))+" /-");

                    }
                    else{
                        showInfoSnackbar(getResources().getString(R.string.connection_error));
                    }
                } else {
                    showInfoSnackbar(getResources().getString(R.string.connection_error));

                }
            }

            @Override
            public void onFailure(Call<LandingFeedResponse> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }

    /**
     * Fetches the list of budget years and treats its last element as the current one: a list of
     * three years gives lastIndex 2. On success it updates year and the heading and then starts
     * getLandingFeed, so the totals always match the heading. A success flag other than 1 changes
     * nothing and shows no snackbar; only a null body does.
     */
    public void getBudgetYear() {
        ApiHelper apiHelper = new ApiHelper();
        // getActivity() is dereferenced before the request is queued, so this method needs the
        // fragment to be attached; onCreateView satisfies that.
        apiHelper.getApiCaching(getActivity().getApplicationContext()).getBudgetYear().enqueue(new Callback<TotalBudget>() {
            @Override
            public void onResponse(Call<TotalBudget> call, Response<TotalBudget> response) {
                if (getActivity() != null) {
                    if (response.body() != null) {
                        if (response.body().getSuccess() == 1) {
                            // the latest fiscal year is the last entry
                            int lastIndex = response.body().getYears().size()-1;
                            year = response.body().getYears().get(lastIndex);
                            tvbudget.setText("आर्थिक वर्ष "+Utils.numberconverter(year)+" को आय तथा व्यय विवरण");
                            getLandingFeed();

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
     * Fills the contact footer from the components in the response. The location is always set,
     * and the opening hours are fixed text. Each optional value is hidden or replaced by "-" when
     * it is null or empty: website, toll-free and fax rows are hidden, while email and phone show
     * "-". Like the other requests, a bad body shows the snackbar and a transport failure is only
     * printed.
     */
    public void getFooterComponents(){
        new ApiHelper().getApiCaching(getContext()).getFooterComponents().enqueue(new Callback<HomeFooterResponse>() {
            @Override
            public void onResponse(Call<HomeFooterResponse> call, Response<HomeFooterResponse> response) {
                if (getActivity() == null) {
                    return;
                }
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        String valueFax, valueEmail, valuePhone, valueTollFree, valueWebsite;

                        valueFax = response.body().getComponents().getMunicipalityFax();
                        valueEmail = response.body().getComponents().getMunicipalityEmail();
                        valuePhone = response.body().getComponents().getMunicipalityPhone();
                        valueTollFree = response.body().getComponents().getMunicipalityTollFreePhone();
                        valueWebsite = response.body().getComponents().getSiteAddress();


                        tvOfficeLoc.setText(response.body().getComponents().getMunicipalityLocation());
                        if (valueWebsite != null && !valueWebsite.isEmpty()) {
                            tvOfficeWeb.setVisibility(View.VISIBLE);
                            tvOfficeWeb.setText(valueWebsite);
                        }
                        else {
                            tvOfficeWeb.setVisibility(View.GONE);
                        }
                        tvOfficeEmail.setText(valueEmail);
                        tvOfficeOpeningTime.setText("आइतबार - बिहीबार (१०:०० - १७:००)  शुक्रबार (१०:०० - १५:००)");
                        // The email click listener is attached only when an address exists; the
                        // handler reads the address back from the TextView at click time rather
                        // than capturing valueEmail.
                        if (valueEmail != null && !valueEmail.isEmpty()) {
                            tvOfficeEmail.setText(valueEmail);
                            tvOfficeEmail.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Log.d("emailValue", tvOfficeEmail.getText().toString());
                                    // Uri.fromParts builds a mailto URI from the address, and
                                    // ACTION_SENDTO with a mailto scheme is answered by email
                                    // apps; the subject and body are fixed text.
                                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                                            "mailto", tvOfficeEmail.getText().toString(), null));
                                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject");
                                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Body");
                                    emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    view.getContext().startActivity(emailIntent);
                                }

                            });

                        } else {
                            tvOfficeEmail.setText("-");
                        }
                        // Tapping the phone number opens the dialer with the displayed text as the
                        // number.
                        if (valuePhone != null && !valuePhone.isEmpty()) {
                            tvOfficeNumber.setText(valuePhone);
                            tvOfficeNumber.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // DIAL only opens the dialer with the number filled in, which
                                    // needs no permission.
                                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvOfficeNumber.getText()));
                                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    view.getContext().startActivity(callIntent);
                                }

                            });

                        } else {
                            tvOfficeNumber.setText("-");
                        }
                        if (valueTollFree != null && !valueTollFree.isEmpty()) {
                            llTollFree.setVisibility(View.VISIBLE);
                            // The toll-free number is displayed after Utils.numberconverter, and
                            // the dial intent below reads the displayed text, so the dialer
                            // receives the converted form rather than the raw valueTollFree.
                            tvTollFreeNo.setText(Utils.numberconverter(valueTollFree));
                            tvTollFreeNo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvTollFreeNo.getText()));
                                    callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    view.getContext().startActivity(callIntent);
                                }

                            });

                        } else {
                            llTollFree.setVisibility(View.GONE);
                        }
                        // This listener is attached whether or not the website row is visible; it
                        // builds an ACTION_VIEW intent from whatever text the TextView shows when
                        // it is tapped.
                        tvOfficeWeb.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent webSite = new Intent(Intent.ACTION_VIEW);
                                webSite.setData(Uri.parse((String) tvOfficeWeb.getText()));
                                startActivity(webSite);
                            }
                        });
                        // The fax row only shows or hides the number; it has no click action.
                        if (valueFax != null && !valueFax.isEmpty()) {
                            llFax.setVisibility(View.VISIBLE);
                            tvOfficeFaxNo.setText(valueFax);
                        }
                        else {
                            llFax.setVisibility(View.GONE);
                        }

                    }
                    else {
                        showInfoSnackbar(getResources().getString(R.string.connection_error));
                    }
                } else {
                    showInfoSnackbar(getResources().getString(R.string.connection_error));
                }
            }

            @Override
            public void onFailure(Call<HomeFooterResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    /**
     * Anchors the snackbar to the activity's content view, so it needs getActivity() to be
     * non-null; each network callback that calls it checks that first.
     */
    private void showInfoSnackbar(String message) {
        Snackbar.make(getActivity().findViewById(android.R.id.content), message,
                Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rvHome and btnViewBudgets once the view is gone; the views looked up with
        // findViewById keep their references.
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The casts run in order, so a host that lacks one interface stops the sequence at that
        // cast; the exception is only printed, and that listener and the ones after it keep their
        // previous values.
        try {
            mCallback = (ServiceClickListener) context;
            mCallbackResources = (ResourcesClickListener) context;
            mCallbackMap = (MapClickListener) context;
            mCallbackProfile = (ProfileClickListener) context;
            mCallbackProject = (ProjectsClickListener) context;
            mCallbackNewsNotices = (NewsNoticesClickListener) context;

        } catch (ClassCastException e) {
            e.printStackTrace();
        }

    }

    /**
     * The host activity implements these six single-method interfaces, one for each tile key
     * handled in onCreateView.
     */
    public interface ServiceClickListener {
        void servicesClicked();
    }

    public interface ProjectsClickListener {
        void projectsClicked();
    }
    public interface ResourcesClickListener {
        void resourcesClicked();
    }
    public interface MapClickListener {
        void mapClicked();
    }
    public interface ProfileClickListener {
        void profileClicked();
    }

    public interface NewsNoticesClickListener{
        void newsNoticesClicked();
    }



}
