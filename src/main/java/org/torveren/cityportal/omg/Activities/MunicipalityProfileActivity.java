/*
 * Shows population and household figures, a ward contact card with its member list, and six
 * horizontal bar charts of earthquake damage, repair needs, water, toilets, cooking fuel and
 * lighting, all taken from one profile call made through ApiHelper. onCreate binds the views and
 * requests the ward list. When that list arrives, the spinner gets an adapter whose first item
 * means all wards, and each selection, including the initial one, sets the ward field and requests
 * the profile for it. The profile callback copies the response counts into fields, writes each
 * chart's total, then calls the six Add methods; each styles one chart and hands off to a matching
 * setData method that reads those fields. Every chart puts its bars at whole x values from 1 up
 * and labels them from a list whose index equals the x value, so bar order and label order must
 * change together.
 */
package org.torveren.cityportal.omg.Activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

import org.torveren.cityportal.omg.Adapters.WardMemberAdapter;
import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Helpers.Utils;
import org.torveren.cityportal.omg.Models.MunicipalProfileResponse;
import org.torveren.cityportal.omg.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Almost all state is held in fields that the Retrofit callbacks write and the chart builders
 * read. Nothing guards them beyond callbacks and UI events all arriving on the main thread.
 */
public class MunicipalityProfileActivity extends AppCompatActivity {

    ArrayList<String> PieEntryLabels;

    /**
     * Gets the seven water source counts appended on each successful profile response, so it grows
     * by seven per response rather than being replaced.
     */
    ArrayList<Float> waterResources = new ArrayList<>();

    /**
     * Replaced, not merged, by the member list of each response that carries a ward introduction,
     * and handed directly to WardMemberAdapter.
     */
    ArrayList<MunicipalProfileResponse.Statistics.ward_intro.ward_members> wardMemberList = new ArrayList<>();
    TextView tvProfilePopnValue;
    TextView tvAvgHouseHoldSize;
    TextView tvNumHouseHolds;

    /**
     * Its items come from fetchMunicipalWard, and its selection drives every profile request after
     * the first adapter is attached.
     */
    Spinner spinnerWardProfile;
    /**
     * These chart views are looked up at the end of onCreate and restyled by their Add method on
     * every profile response.
     */
    HorizontalBarChart chartDamageGrade;
    HorizontalBarChart chartTechnicalSolution;
    HorizontalBarChart chartWaterResources;
    HorizontalBarChart chartToiletType;
    HorizontalBarChart chartCookingFuelSource;
    HorizontalBarChart chartLightSource;
    /**
     * Each blurb shows one chart's household total behind a fixed Nepali prefix. The text is set
     * in fetchMunicipalProfile just before the charts are drawn.
     */
    TextView blurb_chart_water;
    TextView blurb_chart_cooking;
    TextView blurb_chart_damage;
    TextView blurb_chart_light;
    TextView blurb_chart_technical;
    TextView blurb_chart_toilet;
    //ward profile
    TextView tvWardHeadName;
    /**
     * Gets a new WardMemberAdapter and a new LinearLayoutManager on each response that has a ward
     * introduction.
     */
    RecyclerView rvWardMember;
    TextView tvWardProfileTitle;
    TextView tvWardOfficeLocation;
    TextView tvIncludedArea;
    TextView tvWardSecretaryName;
    TextView tvWardHeadContact;
    TextView tvWardSecretaryContact;
    /**
     * Holds the ward introduction. It is hidden whenever the response has no ward_intro and shown
     * again as soon as one does.
     */
    CardView cardDetail;
    List<String> quarters;
    ArrayList<Integer> technicalSolnList = new ArrayList<>();
    Unbinder unbinder;
    /**
     * Household counts per technical solution from the latest profile response.
     * setDataTechnicalSolution reads them, so they must be assigned before
     * AddchartTechnicalSolution runs.
     */
    int reconstructionEqImpact;
    int majorRepairEqImpact;
    int minorRepairEqImpact;
    int noRepairEqImpact;
    float reconstructionEqImpactPer;
    float majorRepairEqImpactPer;
    float minorRepairEqImpactPer;
    float noRepairEqImpactPer;
    /**
     * Household counts per assessed damage grade. setDataDamageGrade plots grade_1 at x = 5 down
     * to grade_5 at x = 1.
     */
    int grade_1;
    int grade_2;
    int grade_3;
    int grade_4;
    int grade_5;
    /**
     * Water source counts are held as floats. Their sum gives the water blurb total, and
     * setDataWaterResources plots each one at its own x value, from 7 for pipeline to 1 for
     * others.
     */
    float pipeline;
    float tubewell;
    float covered_well;
    float open_well;
    float spring;
    float river;
    float others;
    /**
     * Toilet type counts. Their total feeds the toilet blurb, and setDataToiletType draws the
     * public sewage count highest at x = 4 and no_toilet at x = 1.
     */
    int flush_out_lavatory_connected_to_public_sewage;
    int flush_out_lavatory_with_septic_tank;
    int simple;
    int no_toilet;
    ArrayList<Integer> toiletList = new ArrayList<>();
    ArrayList<Integer> cookingFuelList = new ArrayList<>();
    /**
     * Cooking fuel counts, kept apart from the light source fields because the response reports
     * electricity and gobar gas separately under each heading.
     */
    int wood;
    int lp_gas;
    int kerosene;
    int gobar_gas;
    int electricity;
    int others_fuel;
    /**
     * electricity_light is a float while the other light counts are ints. Because of that, the
     * light total is computed in float arithmetic from its first term.
     */
    float electricity_light;
    int kerosene_light;
    int gobar_gas_light;
    int solar;
    int generator;
    int others_light;
    /**
     * The text of the chosen spinner item as the user sees it, reused in the ward card title.
     * Choosing position 0 does not clear it, so it keeps the last ward picked.
     */
    String selectedWardNepali;
    /**
     * The ward value sent to getMunicipalAndWardProfile. It is null at start, and position 0 of
     * the spinner sets it back to null, so those requests carry no ward.
     */
    String ward = null;
    int wardStore=0;
    ArrayList<Entry> entries;
    /**
     * The ward list from the first successful response. Spinner position i + 1 shows the converted
     * form of element i.
     */
    List<String> wards = new ArrayList<>();
    /**
     * The spinner's items: the all-wards string at index 0, followed by one converted name per
     * ward.
     */
    List<String> wardNepList = new ArrayList<>();
    /**
     * wardNepText is a field, not a loop local, so its value survives from one loop pass to the
     * next in fetchMunicipalWard.
     */
    String  wardNepText = null, selectedWardText=null;
    /**
     * Loaded from assets in onCreate and applied to the value text drawn on the bars.
     */
    Typeface typeface;
    Float pipelineCheck;   Float tubewellCheck;
    /**
     * Per-chart totals shown in the blurbs. Each is formatted with "%.0f", so a total of 1234.0
     * prints as "1234" before digit conversion and comma grouping.
     */
    float sumWaterResources;
    float sumCookingFuel;
    float sumLightSource;
    float sumTechnicalSolution;
    float sumToiletType;
    float sumDamageGrade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call or the ButterKnife bind below,
        // because they all search this view hierarchy.
        setContentView(R.layout.activity_municipality_profile);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just received the
        // layout's toolbar. The up arrow it enables is handled in onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The font is read from assets once, and every setData method reuses it.
        // Typeface.createFromAsset throws if the asset cannot be loaded, which would stop onCreate
        // here.
        typeface = Typeface.createFromAsset(getAssets(), "NotoSansRegular.ttf");

        tvProfilePopnValue = findViewById(R.id.tv_popn_value);
        tvAvgHouseHoldSize = findViewById(R.id.tv_avg_household_val);
        tvNumHouseHolds = findViewById(R.id.tv_num_households_val);


        // Bound after setContentView so the layout exists. The returned Unbinder is kept in a
        // field.
        unbinder = ButterKnife.bind(this);
        spinnerWardProfile = findViewById(R.id.spinner_ward_profile);


        blurb_chart_water= findViewById(R.id.blurb_chart_water);
        blurb_chart_cooking= findViewById(R.id.blurb_chart_cooking);
        blurb_chart_damage= findViewById(R.id.blurb_chart_damage);
        blurb_chart_light= findViewById(R.id.blurb_chart_light);
        blurb_chart_technical= findViewById(R.id.blurb_chart_technical);
        blurb_chart_toilet= findViewById(R.id.blurb_chart_toilet);

        tvWardOfficeLocation = findViewById(R.id.tv_ward_office_loc);
        tvIncludedArea = findViewById(R.id.tv_included_area);
        tvWardSecretaryName = findViewById(R.id.tv_ward_secretary_name);
        tvWardHeadName = findViewById(R.id.tv_ward_head);
        tvWardProfileTitle = findViewById(R.id.tvWardProfileTitle);
        rvWardMember = findViewById(R.id.ll_ward_members);
        tvWardHeadContact = findViewById(R.id.tv_ward_head_contact);
        tvWardSecretaryContact = findViewById(R.id.tv_ward_secretary_contact);
        cardDetail = findViewById(R.id.card_ward_detail);
        // The ward list is requested before the listener and the chart views are set up. This
        // order works because Retrofit delivers the response on the main thread only after
        // onCreate has returned, and the listener is in place before the adapter that would fire
        // it exists.
        fetchMunicipalWard();
        spinnerWardProfile.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            // Position 0 is the all-wards entry added first in fetchMunicipalWard. Any other
            // position holds a converted ward name, which Utils.numberconverter turns back into
            // the value the API gets. Attaching the adapter also reports position 0 here, so the
            // first profile load starts from this method.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (position > 0) {
                    selectedWardNepali = spinnerWardProfile.getItemAtPosition(position).toString();
                    spinnerWardProfile.setEnabled(true);
                    ward = Utils.numberconverter(selectedWardNepali);

                } else {
                    // On this branch the spinner already sits at position 0. The real effect is
                    // that ward becomes null, so the next request carries no ward.
                    spinnerWardProfile.setSelection(0);
                    ward = null;
                }


                // Every selection, including a return to position 0, issues a fresh profile
                // request with the ward value just set.
                fetchMunicipalProfile();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        entries = new ArrayList<>();
        PieEntryLabels = new ArrayList<>();

        // The chart views are looked up last. They are first used by the profile callback, which
        // can only run after onCreate finishes.
        chartDamageGrade = findViewById(R.id.chart_damage);
        chartTechnicalSolution = findViewById(R.id.chart);
        chartWaterResources = findViewById(R.id.chart_water);
        chartToiletType = findViewById(R.id.chart_toilet_type);
        chartCookingFuelSource = findViewById(R.id.chart_cooking_fuel);
        chartLightSource = findViewById(R.id.chart_light_source);
    }

    /**
     * Fills the spinner from the wards list in a profile response. It is called once from onCreate
     * while ward is still null, so it hits the same endpoint as fetchMunicipalProfile, with no
     * ward.
     */
    private void fetchMunicipalWard() {

        // enqueue runs the call off the main thread and delivers the callback back on it, so
        // onResponse can touch the views directly.
        new ApiHelper().getApiCaching(getApplicationContext()).getMunicipalAndWardProfile(ward).enqueue(new Callback<MunicipalProfileResponse>() {
            @Override
            public void onResponse(Call<MunicipalProfileResponse> call, Response<MunicipalProfileResponse> response) {
                // A null body, as Retrofit gives for a non-success HTTP status, or a success value
                // other than 1 leaves the spinner with no adapter. Then no selection event fires
                // and no profile request follows.
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        wards = response.body().getWards();
                        // android.R.id.text1 tells the adapter which TextView inside
                        // R.layout.spinner_item receives each string. The drop-down rows use a
                        // separate layout.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.spinner_item, android.R.id.text1);
                        adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);

                        // The list is cleared before it is rebuilt so it holds no entries from an
                        // earlier build. The all entry comes first, which shifts every ward one
                        // position up in the spinner.
                        wardNepList.clear();
                        wardNepList.add(getString(R.string.all));

                        for(int i=0; i<wards.size(); i++)
                        {
                            // A null ward skips conversion but still adds wardNepText, which then
                            // holds the previous ward's text, or null for the first element. This
                            // keeps spinner positions lined up with the wards list.
                            if(wards.get(i) != null)
                            {
                                wardNepText = Utils.wardConvertor(String.valueOf(wards.get(i)));

                            }
                            wardNepList.add(wardNepText);
                        }

                        // addAll fills the adapter in one step. Attaching it afterwards is what
                        // makes the spinner report position 0 and trigger the first profile load.
                        adapter.addAll(wardNepList);
                        adapter.notifyDataSetChanged();
                        spinnerWardProfile.setAdapter(adapter);

                    }
                }
            }

            // Nothing is shown on failure. The spinner stays without items and no profile is
            // loaded.
            @Override
            public void onFailure(Call<MunicipalProfileResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Loads statistics for the current ward value and pushes them into the header texts, the ward
     * card, the six blurbs and the six charts. The counts are copied into fields before any chart
     * is built, because the setData methods read the fields and not the response.
     */
    private void fetchMunicipalProfile() {
        new ApiHelper().getApiCaching(getApplicationContext()).getMunicipalAndWardProfile(ward).enqueue(new Callback<MunicipalProfileResponse>() {
            @Override
            public void onResponse(Call<MunicipalProfileResponse> call, final Response<MunicipalProfileResponse> response) {
                if (response.body() != null) {
                    if (response.body().getSuccess() == 1) {
                        try {
                            // Population goes through commaSeparator and then numberconverter. The
                            // blurb totals further down call the same two helpers in the opposite
                            // order.
                            String population = Utils.numberconverter(String.valueOf(Utils.commaSeparator(response.body().getStatistics().getGeneral_statistics().getPopulation())));
                            // The text is replaced only for a non-empty result, so a null or empty
                            // conversion leaves the previous value on screen.
                            if (population != null && !population.isEmpty()) {
                                tvProfilePopnValue.setText(population);
                            }

                            // The household count follows the same route as population: grouped
                            // first, then digit-converted when it is set on the view.
                            String num_households = Utils.commaSeparator(String.valueOf(response.body().getStatistics().getGeneral_statistics().getNumber_of_households()));
                            if (num_households != null && !num_households.isEmpty()) {
                                tvNumHouseHolds.setText(Utils.numberconverter(num_households));
                            }

                            // Float.valueOf followed by "%.02f" keeps two decimals, so 4.567 shows
                            // as 4.57. String.format uses the default locale, so the decimal
                            // separator follows the device setting.
                            String avgHouseholdSize = String.format("%.02f", Float.valueOf(response.body().getStatistics().getGeneral_statistics().getAverage_household_size()));
                            tvAvgHouseHoldSize.setText(Utils.numberconverter(avgHouseholdSize));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // A response without ward_intro hides the whole card. Otherwise every text
                        // in the card is overwritten, so no details from a previously chosen ward
                        // remain.
                        if (response.body().getStatistics().getWard_intro() == null) {
                            cardDetail.setVisibility(View.GONE);
                        } else {
                            cardDetail.setVisibility(View.VISIBLE);

                            // The title wraps selectedWardNepali, the spinner text, in fixed
                            // Nepali words. It does not use the converted ward value that was sent
                            // to the API.
                            tvWardProfileTitle.setText("वार्ड न. " + selectedWardNepali + " को संक्षिप्त परिचय");

                            tvWardOfficeLocation.setText(response.body().getStatistics().getWard_intro().getWard_office_location());
                            tvIncludedArea.setText(response.body().getStatistics().getWard_intro().getIncluded_area());
                            tvWardSecretaryName.setText(response.body().getStatistics().getWard_intro().getWard_secretary().getName());
                            tvWardHeadName.setText(response.body().getStatistics().getWard_intro().getWard_head().getName());
                            tvWardSecretaryContact.setText(response.body().getStatistics().getWard_intro().getWard_secretary().getContact());
                            tvWardHeadContact.setText(response.body().getStatistics().getWard_intro().getWard_head().getContact());
                            // The member list from this response replaces the field, and a new
                            // adapter plus layout manager are attached on every such response.
                            wardMemberList = response.body().getStatistics().getWard_intro().getWard_members();
                            WardMemberAdapter wardMemberAdapter = new WardMemberAdapter(wardMemberList, getApplicationContext());
                            rvWardMember.setAdapter(wardMemberAdapter);
                            rvWardMember.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

                            // The listener reads the TextView's text at tap time, so it dials
                            // whatever number is shown then. ACTION_DIAL only opens the dialer
                            // with the number filled in and needs no call permission, and the
                            // new-task flag lets the view's context start it.
                            tvWardHeadContact.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvWardHeadContact.getText()));
                                    in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    v.getContext().startActivity(in);
                                }
                            });
                        }
                        // Unlike the head contact listener, this one is attached even when the
                        // card is hidden. It exists from the first successful response on.
                        tvWardSecretaryContact.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent in = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tvWardSecretaryContact.getText().toString()));
                                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                v.getContext().startActivity(in);
                            }
                        });


                        // Counts per damage grade. Their total feeds the blurb, and the values are
                        // read again later by setDataDamageGrade.
                        grade_1 = response.body().getStatistics().getEarthquake_impact().getNumber_of_households_by_assessed_damage_grade().getGrade_1();
                        grade_2 = response.body().getStatistics().getEarthquake_impact().getNumber_of_households_by_assessed_damage_grade().getGrade_2();
                        grade_3 = response.body().getStatistics().getEarthquake_impact().getNumber_of_households_by_assessed_damage_grade().getGrade_3();
                        grade_4 = response.body().getStatistics().getEarthquake_impact().getNumber_of_households_by_assessed_damage_grade().getGrade_4();
                        grade_5 = response.body().getStatistics().getEarthquake_impact().getNumber_of_households_by_assessed_damage_grade().getGrade_5();

                        // The int counts are added as ints and the total is stored as a float. For
                        // example, 120 + 80 + 50 + 30 + 20 = 300, which "%.0f" prints as "300".
                        sumDamageGrade = grade_1 + grade_2 + grade_3 + grade_4 + grade_5;

                        String converterDamage = String.valueOf(String.format("%.0f", sumDamageGrade));
                        // Here the digits are converted before commaSeparator runs, the reverse of
                        // the order used for the headers.
                        blurb_chart_damage.setText("जम्मा घरधुरी संख्या: " + Utils.commaSeparator(Utils.numberconverter(converterDamage)));


                        // These four counts feed both the technical blurb total and the four bars
                        // of setDataTechnicalSolution.
                        reconstructionEqImpact = response.body().getStatistics().getEarthquake_impact().getNumber_of_households_by_technical_solution().getReconstruction();
                        majorRepairEqImpact = response.body().getStatistics().getEarthquake_impact().getNumber_of_households_by_technical_solution().getMajor_repairs();
                        minorRepairEqImpact = response.body().getStatistics().getEarthquake_impact().getNumber_of_households_by_technical_solution().getMinor_repairs();
                        noRepairEqImpact = response.body().getStatistics().getEarthquake_impact().getNumber_of_households_by_technical_solution().getNo_repairs();
                        reconstructionEqImpactPer = response.body().getStatistics().getEarthquake_impact().getNumber_of_households_by_technical_solution().getReconstruction_percentage();
                        majorRepairEqImpactPer = response.body().getStatistics().getEarthquake_impact().getNumber_of_households_by_technical_solution().getMajor_repairs_percentage();
                        minorRepairEqImpactPer = response.body().getStatistics().getEarthquake_impact().getNumber_of_households_by_technical_solution().getMinor_repairs_percentage();
                        noRepairEqImpactPer = response.body().getStatistics().getEarthquake_impact().getNumber_of_households_by_technical_solution().getNo_repairs_percentage();


                        // The int sum widens to float. For example, 40 + 25 + 15 + 20 gives 100.0,
                        // printed as "100".
                        sumTechnicalSolution = reconstructionEqImpact + majorRepairEqImpact + minorRepairEqImpact + noRepairEqImpact;

                        String converterForTechnical = String.valueOf(String.format("%.0f", sumTechnicalSolution));
                        blurb_chart_technical.setText("जम्मा घरधुरी संख्या: " + Utils.commaSeparator(Utils.numberconverter(converterForTechnical)));


                        technicalSolnList.add(reconstructionEqImpact);
                        technicalSolnList.add(majorRepairEqImpact);
                        technicalSolnList.add(minorRepairEqImpact);
                        technicalSolnList.add(noRepairEqImpact);


                        // Water counts are floats, so their sum needs no widening. "%.0f" rounds
                        // any fraction, so 99.6 would print as "100".
                        pipeline = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getWater_source().getPipeline();
                        tubewell = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getWater_source().getTubewell();
                        covered_well = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getWater_source().getCovered_well();
                        open_well = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getWater_source().getOpen_well();
                        spring = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getWater_source().getSpring();
                        river = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getWater_source().getRiver();
                        others = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getWater_source().getOthers();

                        pipelineCheck= pipeline;
                        tubewellCheck = tubewell;

                        // The total adds the sources in response order. The chart uses a different
                        // order, with river above open well, but that affects only bar placement,
                        // not this sum.
                        sumWaterResources = pipeline + tubewell + covered_well + open_well + spring + river + others;

                        String converterWater = String.valueOf(String.format("%.0f", sumWaterResources));
                        blurb_chart_water.setText("जम्मा घरधुरी संख्या: " + Utils.commaSeparator(Utils.numberconverter(converterWater)));


                        waterResources.add(pipeline);
                        waterResources.add(tubewell);
                        waterResources.add(covered_well);
                        waterResources.add(open_well);
                        waterResources.add(spring);
                        waterResources.add(river);
                        waterResources.add(others);


                        // Toilet counts. The bars in setDataToiletType use these same four fields.
                        flush_out_lavatory_connected_to_public_sewage = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getToilet_type().getFlush_out_lavatory_connected_to_public_sewage();
                        flush_out_lavatory_with_septic_tank = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getToilet_type().getFlush_out_lavatory_with_septic_tank();
                        simple = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getToilet_type().getSimple();
                        no_toilet = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getToilet_type().getNo_toilet();


                        sumToiletType = flush_out_lavatory_connected_to_public_sewage + flush_out_lavatory_with_septic_tank + no_toilet + simple;

                        // Only this blurb has its own try block. If it fails, the toilet total
                        // text stays unchanged and the charts are still built.
                        try{
                            String converterToilet = String.valueOf(String.format("%.0f", sumToiletType));
                            blurb_chart_toilet.setText("जम्मा घरधुरी संख्या: " + Utils.commaSeparator(Utils.numberconverter(converterToilet)));
                        }catch (Exception e)
                        {
                            e.printStackTrace();
                        }


                        toiletList.add(flush_out_lavatory_connected_to_public_sewage);
                        toiletList.add(flush_out_lavatory_with_septic_tank);
                        toiletList.add(simple);
                        toiletList.add(no_toilet);


                        // Cooking fuel counts from getCooking_fuel_source. The light source
                        // section below has its own electricity and gobar gas values.
                        wood = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getCooking_fuel_source().getWood();
                        lp_gas = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getCooking_fuel_source().getLp_gas();
                        kerosene = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getCooking_fuel_source().getKerosene();
                        gobar_gas = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getCooking_fuel_source().getGobar_gas();
                        electricity = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getCooking_fuel_source().getElectricity();
                        others_fuel = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getCooking_fuel_source().getOthers();


                        sumCookingFuel = wood + lp_gas + kerosene + gobar_gas + electricity + others_fuel;


                        String converterForCooking = String.valueOf(String.format("%.0f", sumCookingFuel));
                        blurb_chart_cooking.setText("जम्मा घरधुरी संख्या: " + Utils.commaSeparator(Utils.numberconverter(converterForCooking)));


                        cookingFuelList.add(wood);
                        cookingFuelList.add(lp_gas);
                        cookingFuelList.add(kerosene);
                        cookingFuelList.add(gobar_gas);
                        cookingFuelList.add(electricity);
                        cookingFuelList.add(others_fuel);


                        // These light values come from getSource_of_light and are kept apart from
                        // the cooking fields with similar names.
                        electricity_light = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getSource_of_light().getElectricity();
                        kerosene_light = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getSource_of_light().getKerosene();
                        gobar_gas_light = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getSource_of_light().getGobar_gas();
                        solar = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getSource_of_light().getSolar();
                        generator = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getSource_of_light().getGenerator();
                        others_light = response.body().getStatistics().getResource_breakdown_by_household_post_earthquake().getSource_of_light().getOthers();

                        // The sum is float because electricity_light is a float. For example,
                        // 900.0 + 50 + 0 + 30 + 0 + 20 = 1000.0, printed as "1000".
                        sumLightSource = electricity_light + kerosene_light + gobar_gas_light + solar + generator + others_light;

                        String converterForLight = String.valueOf(String.format("%.0f", sumLightSource));
                        blurb_chart_light.setText("जम्मा घरधुरी संख्या: " + Utils.commaSeparator(Utils.numberconverter(converterForLight)));


                        // The charts are built only after every field above is set, because each
                        // setData method reads those fields. None of the six reads another chart,
                        // so their order among themselves does not matter.
                        AddchartLightSource();
                        AddChartCookingFuelSource();
                        AddchartToiletType();
                        AddchartTechnicalSolution();
                        AddchartWaterResources();
                        AddchartDamageGrade();


                    } else {
                        // A success value other than 1 shows the same message as a network
                        // failure, and the views keep their earlier content.
                        showInfoSnackbar(getString(R.string.connection_error));

                    }
                } else {
                    // A null body, for example from an HTTP error status, ends here without
                    // touching any view.
                    showInfoSnackbar(getString(R.string.connection_error));
                }
            }

            @Override
            public void onFailure(Call<MunicipalProfileResponse> call, Throwable t) {
                // On a transport failure the user sees the connection message, and the stack trace
                // goes to the log.
                showInfoSnackbar(getString(R.string.connection_error));
                t.printStackTrace();

            }
        });
    }

    /**
     * android.R.id.content is the activity's root content view, so the Snackbar can attach
     * whatever the layout holds.
     */
    private void showInfoSnackbar(String error_msg) {
        Snackbar.make(findViewById(android.R.id.content), error_msg, Snackbar.LENGTH_SHORT).show();
    }


    /**
     * Styles the cooking fuel chart, then fills it through setDataCooking. It runs on every
     * profile response, so the styling is applied again each time and animateY replays the bars
     * over five seconds.
     */
    public void AddChartCookingFuelSource() {
        chartCookingFuelSource.setDrawBarShadow(false);
        chartCookingFuelSource.getDescription().setEnabled(false);
        chartCookingFuelSource.setPinchZoom(false);
        chartCookingFuelSource.setDrawGridBackground(false);
        chartCookingFuelSource.animateY(5000);
        chartCookingFuelSource.setScaleEnabled(false);


        // In a horizontal bar chart the x axis carries the categories, one per bar, so the text
        // labels are set up on this axis.
        XAxis xl = chartCookingFuelSource.getXAxis();
        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(false);
        xl.setTextSize(14f);

        // labels indexed by bar position; index 0 stays empty
        List<String> quarters = new ArrayList<>();
        quarters.add("");
        quarters.add(getString(R.string.others));
        quarters.add(getString(R.string.electricity));
        quarters.add(getString(R.string.gobar_gas));
        quarters.add(getString(R.string.kerosene));
        quarters.add(getString(R.string.lp_gas));
        quarters.add(getString(R.string.wood));


        // The axis passes each x value as a float, and the cast truncates it. So 3.0 gives index
        // 3, gobar gas. An index outside the list makes get throw, and the label falls back to
        // empty.
        IAxisValueFormatter formatter = new IAxisValueFormatter() {


            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                int index = (int) value;
                try {
                    return quarters.get(index);
                } catch (Exception e) {
                    return "";
                }
            }

        };


        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps the axis from asking for labels between bars. A value such as 2.5
        // would truncate to 2 and repeat the electricity label.
        xl.setGranularity(1f);
        // Asks for six labels for the six bars. Without the force flag the axis may still space
        // them by its own rules.
        xl.setLabelCount(6);

        chartCookingFuelSource.getLegend().setEnabled(false);
        xl.setValueFormatter(formatter);


        YAxis leftAxis = chartCookingFuelSource.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        YAxis rightAxis = chartCookingFuelSource.getAxisRight();
        rightAxis.setDrawLabels(false);
        leftAxis.setLabelCount(8, false);
        // The value axis is hidden, but it still sets the scale. The minimum of 0 set below makes
        // every bar start at zero.
        leftAxis.setEnabled(false);
        leftAxis.setTypeface(typeface);
        // This second setTypeface call replaces the one just before it.
        leftAxis.setTypeface(Typeface.DEFAULT_BOLD);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        chartCookingFuelSource.getLegend().setEnabled(false);

        leftAxis.setAxisMinimum(0f);


        // getAxisRight returns the same axis object as rightAxis above, so these calls add to that
        // axis's settings.
        YAxis rightAxis23 = chartCookingFuelSource.getAxisRight();
        rightAxis23.setDrawGridLines(false);
        rightAxis23.setEnabled(false);

        rightAxis23.setTypeface(typeface);
        rightAxis23.setDrawAxisLine(false);
        rightAxis23.setLabelCount(8, false);
        rightAxis23.setSpaceTop(15f);
        rightAxis23.setAxisMinimum(0f);

        // setDataCooking takes its bars from the fuel fields alone. These two values do not change
        // what it draws.
        int count = 3;
        float range = 50f;

        setDataCooking(count, range);

    }

    /**
     * Builds one BarEntry per fuel field, wood at x = 6 down to others_fuel at x = 1, matching the
     * label list in AddChartCookingFuelSource. The first call creates the data set; later calls
     * swap the values into the existing one.
     */
    private void setDataCooking(int count, float range) {

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        yVals1.add(new BarEntry(6f, wood));
        yVals1.add(new BarEntry(5f, lp_gas));
        yVals1.add(new BarEntry(4f, kerosene));
        yVals1.add(new BarEntry(3f, gobar_gas));
        yVals1.add(new BarEntry(2f, electricity));
        yVals1.add(new BarEntry(1f, others_fuel));


        // The branch depends on whether the chart already holds data. The first response takes the
        // else branch, and every later response takes the update branch.
        if (chartCookingFuelSource.getData() != null &&
                chartCookingFuelSource.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chartCookingFuelSource.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            set1.setValueTypeface(typeface);
            set1.setValueTextSize(13f);
            // Both notify calls are needed. The first makes BarData recompute its minimum and
            // maximum from the new values, and the second makes the chart recompute its axes. The
            // redraw then comes from the animation the caller started.
            chartCookingFuelSource.getData().notifyDataChanged();
            chartCookingFuelSource.notifyDataSetChanged();
        } else {
            BarDataSet set1;

            set1 = new BarDataSet(yVals1, "");
            set1.setDrawIcons(false);

            set1.setValueTypeface(typeface);
            set1.setValueTextSize(13f);


            // A one-color array gives every bar colorPrimary.
            set1.setColors(new int[]{

                    getResources().getColor(R.color.colorPrimary)});

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Leaves extra room past the highest x value so its bar and value text have space.
            chartCookingFuelSource.getXAxis().setSpaceMax(0.2f);


            // A bar width of 0.7 x units leaves a gap of 0.3 between neighbouring bars spaced 1
            // apart.
            data.setBarWidth(0.7f);
            // With touch disabled, bars cannot be highlighted or dragged. Together with the
            // scaling turned off earlier, this makes the chart static.
            chartCookingFuelSource.setTouchEnabled(false);
            // setFitBars widens the x range by half a bar width at each end, so the bars at x = 1
            // and x = 6 are not cut in half.
            chartCookingFuelSource.setFitBars(true);
            data.setValueTypeface(Typeface.DEFAULT_BOLD);
            chartCookingFuelSource.setData(data);



        }
    }

    /**
     * Same styling as the cooking chart, with a six-second animation. The label list has four
     * named entries for the four light bars.
     */
    public void AddchartLightSource() {
        chartLightSource.setDrawBarShadow(false);
        chartLightSource.getDescription().setEnabled(false);
        chartLightSource.setPinchZoom(false);
        chartLightSource.setDrawGridBackground(false);
        chartLightSource.animateY(6000);
        chartLightSource.setScaleEnabled(false);


        XAxis xl = chartLightSource.getXAxis();
        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(false);
        xl.setTextSize(14f);

        // The label list is read by the bar's x value, so its order must follow the x values given
        // in setDataLightSource.
        List<String> quarters = new ArrayList<>();
        quarters.add("");
        quarters.add(getString(R.string.others));
        quarters.add(getString(R.string.solar));
        quarters.add(getString(R.string.kerosene));
        quarters.add(getString(R.string.electricity));

        IAxisValueFormatter formatter = new IAxisValueFormatter() {


            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                try {
                    return quarters.get(index);
                } catch (Exception e) {
                    return "";
                }
            }

        };


        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setGranularity(1f);
        xl.setLabelCount(6);

        chartLightSource.getLegend().setEnabled(false);
        xl.setValueFormatter(formatter);


        YAxis leftAxis = chartLightSource.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        YAxis rightAxis = chartLightSource.getAxisRight();
        rightAxis.setDrawLabels(false);
        leftAxis.setLabelCount(8, false);
        leftAxis.setEnabled(false);
        // Both the value axes stay disabled, so this typeface and label position only apply if the
        // axis is enabled later.
        leftAxis.setTypeface(Typeface.DEFAULT_BOLD);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        chartLightSource.getLegend().setEnabled(false);

        leftAxis.setAxisMinimum(0f);


        YAxis rightAxis23 = chartLightSource.getAxisRight();
        rightAxis23.setDrawGridLines(false);
        rightAxis23.setEnabled(false);
        rightAxis23.setDrawAxisLine(false);
        rightAxis23.setLabelCount(8, false);
        rightAxis23.setSpaceTop(15f);
        rightAxis23.setAxisMinimum(0f);

        int count = 3;
        float range = 50f;

        setDataLightSource(count, range);

    }

    /**
     * Fills or updates the light source chart the same way setDataCooking does, reading the light
     * fields set in fetchMunicipalProfile.
     */
    private void setDataLightSource(int count, float range) {


        // Bars are placed at x = 4 down to x = 1, one per light source field. gobar_gas_light and
        // generator feed no bar here, though they are included in the light total.
        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        // BarEntry takes floats, so the int counts widen, and the float electricity_light passes
        // through as it is.
        yVals1.add(new BarEntry(4f, electricity_light));
        yVals1.add(new BarEntry(3f, kerosene_light));
        yVals1.add(new BarEntry(2f, solar));
        yVals1.add(new BarEntry(1f, others_light));


        if (chartLightSource.getData() != null &&
                chartLightSource.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chartLightSource.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            set1.setValueTypeface(typeface);
            set1.setValueTextSize(13f);
            chartLightSource.getData().notifyDataChanged();
            chartLightSource.notifyDataSetChanged();
        } else {
            BarDataSet set1;

            set1 = new BarDataSet(yVals1, "");
            set1.setDrawIcons(false);

            set1.setValueTypeface(typeface);
            set1.setValueTextSize(13f);


            set1.setColors(new int[]{

                    getResources().getColor(R.color.colorPrimary)});

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            chartLightSource.getXAxis().setSpaceMax(0.2f);


            data.setBarWidth(0.7f);
            chartLightSource.setTouchEnabled(false);
            chartLightSource.setFitBars(true);
            data.setValueTypeface(Typeface.DEFAULT_BOLD);
            chartLightSource.setData(data);


        }
    }

    /**
     * Damage chart styling. Unlike the two charts above, it also draws values above the bars and
     * sets a visible value limit of 60, which hides value text only when more than 60 entries are
     * on screen.
     */
    public void AddchartDamageGrade() {
        chartDamageGrade.setDrawBarShadow(false);
        chartDamageGrade.setDrawValueAboveBar(true);
        chartDamageGrade.getDescription().setEnabled(false);
        chartDamageGrade.setMaxVisibleValueCount(60);
        chartDamageGrade.setPinchZoom(false);
        chartDamageGrade.setDrawGridBackground(false);
        chartDamageGrade.animateY(7000);
        chartDamageGrade.setScaleEnabled(false);


        XAxis xl = chartDamageGrade.getXAxis();
        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(false);
        xl.setTextSize(14f);


        // Label i is drawn beside the bar at x = i in setDataDamageGrade (grade 6 - i; grades rise
        // with damage, grade 5 being total collapse), so reordering either side changes which
        // grade each label names.
        List<String> quarters = new ArrayList<>();
        quarters.add("");
        quarters.add(getString(R.string.total_collapse));
        quarters.add(getString(R.string.heavy_damages));
        quarters.add(getString(R.string.moderate_damages));
        quarters.add(getString(R.string.minor_damages));
        quarters.add(getString(R.string.least_no_damage));

        IAxisValueFormatter formatter = new IAxisValueFormatter() {


            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                try {
                    return quarters.get(index);
                } catch (Exception e) {
                    return "";
                }
            }

        };


        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setGranularity(1f);
        xl.setLabelCount(6);

        chartDamageGrade.getLegend().setEnabled(false);
        xl.setValueFormatter(formatter);


        YAxis leftAxis = chartDamageGrade.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        YAxis rightAxis = chartDamageGrade.getAxisRight();
        rightAxis.setDrawLabels(false);
        leftAxis.setLabelCount(8, false);
        leftAxis.setEnabled(false);
        leftAxis.setTypeface(Typeface.DEFAULT_BOLD);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        chartDamageGrade.getLegend().setEnabled(false);

        leftAxis.setAxisMinimum(0f);


        YAxis rightAxis23 = chartDamageGrade.getAxisRight();
        rightAxis23.setDrawGridLines(false);
        rightAxis23.setEnabled(false);
        rightAxis23.setDrawAxisLine(false);
        rightAxis23.setLabelCount(8, false);
        rightAxis23.setSpaceTop(15f);
        rightAxis23.setAxisMinimum(0f);

        int count = 3;
        float range = 50f;

        setDataDamageGrade(count, range);

    }

    /**
     * Places grade_1 at x = 5 down to grade_5 at x = 1. The update and create branches work as in
     * setDataCooking.
     */
    private void setDataDamageGrade(int count, float range) {


        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        yVals1.add(new BarEntry(5f, grade_1));
        yVals1.add(new BarEntry(4f, grade_2));
        yVals1.add(new BarEntry(3f, grade_3));
        yVals1.add(new BarEntry(2f, grade_4));
        yVals1.add(new BarEntry(1f, grade_5));


        if (chartDamageGrade.getData() != null &&
                chartDamageGrade.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chartDamageGrade.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            set1.setValueTypeface(typeface);
            set1.setValueTextSize(13f);
            chartDamageGrade.getData().notifyDataChanged();
            chartDamageGrade.notifyDataSetChanged();
        } else {
            BarDataSet set1;

            set1 = new BarDataSet(yVals1, "");
            set1.setDrawIcons(false);

            set1.setValueTypeface(typeface);
            set1.setValueTextSize(13f);


            set1.setColors(new int[]{

                    getResources().getColor(R.color.colorPrimary)});

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            chartDamageGrade.getXAxis().setSpaceMax(0.2f);


            data.setBarWidth(0.7f);
            chartDamageGrade.setTouchEnabled(false);
            chartDamageGrade.setFitBars(true);
            data.setValueTypeface(Typeface.DEFAULT_BOLD);
            chartDamageGrade.setData(data);


        }
    }

    /**
     * Water chart styling with a three-second animation. It has seven bars, so seven labels are
     * requested instead of six.
     */
    public void AddchartWaterResources() {
        chartWaterResources.setDrawBarShadow(false);
        chartWaterResources.setDrawValueAboveBar(true);
        chartWaterResources.getDescription().setEnabled(false);
        chartWaterResources.setMaxVisibleValueCount(60);
        chartWaterResources.setPinchZoom(false);
        chartWaterResources.setDrawGridBackground(false);
        chartWaterResources.animateY(3000);
        chartWaterResources.setScaleEnabled(false);


        XAxis xl = chartWaterResources.getXAxis();
        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(false);
        xl.setTextSize(14f);


        // Index 4 is rivers and index 3 is open well. This follows the x values in
        // setDataWaterResources, not the field order used for the water total.
        List<String> quarters = new ArrayList<>();
        quarters.add("");
        quarters.add(getString(R.string.others));
        quarters.add(getString(R.string.spring));
        quarters.add(getString(R.string.open_well));
        quarters.add(getString(R.string.rivers));
        quarters.add(getString(R.string.covered_well));
        quarters.add(getString(R.string.tube_well));
        quarters.add(getString(R.string.pipeline));


        IAxisValueFormatter formatter = new IAxisValueFormatter() {


            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                try {
                    return quarters.get(index);
                } catch (Exception e) {
                    return "";
                }
            }

        };


        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setGranularity(1f);
        xl.setLabelCount(7);

        chartWaterResources.getLegend().setEnabled(false);
        xl.setValueFormatter(formatter);


        YAxis leftAxis = chartWaterResources.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        YAxis rightAxis = chartWaterResources.getAxisRight();
        rightAxis.setDrawLabels(false);
        leftAxis.setLabelCount(8, false);
        leftAxis.setEnabled(false);
        leftAxis.setTypeface(Typeface.DEFAULT_BOLD);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        chartWaterResources.getLegend().setEnabled(false);

        leftAxis.setAxisMinimum(0f);


        YAxis rightAxis23 = chartWaterResources.getAxisRight();
        rightAxis23.setDrawGridLines(false);
        rightAxis23.setEnabled(false);
        rightAxis23.setDrawAxisLine(false);
        rightAxis23.setLabelCount(8, false);
        rightAxis23.setSpaceTop(15f);
        rightAxis23.setAxisMinimum(0f);

        int count = 7;
        float range = 50f;

        setDataWaterResources(count, range);

    }

    /**
     * Seven entries, pipeline at x = 7 down to others at x = 1. river is placed above open_well
     * here, unlike the order in which the fields are read.
     */
    private void setDataWaterResources(int count, float range) {

        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        yVals1.add(new BarEntry(7f, pipeline));
        yVals1.add(new BarEntry(6f, tubewell));
        yVals1.add(new BarEntry(5f, covered_well));
        yVals1.add(new BarEntry(4f, river));
        yVals1.add(new BarEntry(3f, open_well));
        yVals1.add(new BarEntry(2f, spring));
        yVals1.add(new BarEntry(1f, others));


        if (chartWaterResources.getData() != null &&
                chartWaterResources.getData().getDataSetCount() > 0) {
            // Later responses take this branch, where the water values replace those of the
            // existing set without rebuilding its color or width.
            BarDataSet set1 = (BarDataSet) chartWaterResources.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            set1.setValueTypeface(typeface);
            set1.setValueTextSize(13f);
            chartWaterResources.getData().notifyDataChanged();
            chartWaterResources.notifyDataSetChanged();
        } else {
            BarDataSet set1;

            set1 = new BarDataSet(yVals1, "");
            set1.setDrawIcons(false);

            set1.setValueTypeface(typeface);
            set1.setValueTextSize(13f);


            set1.setColors(new int[]{
                    getResources().getColor(R.color.colorPrimary)});

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();

            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);


            if(tubewell == 0)
            {
                chartWaterResources.invalidate();
                chartWaterResources.notifyDataSetChanged();
            }
            chartWaterResources.getXAxis().setSpaceMax(0.2f);


            // Same bar width and fitting as the other charts, so all six charts space their bars
            // alike.
            data.setBarWidth(0.7f);

            chartWaterResources.setTouchEnabled(false);
            chartWaterResources.setFitBars(true);
            data.setValueTypeface(Typeface.DEFAULT_BOLD);

            chartWaterResources.setData(data);


        }
    }

    /**
     * Technical solution chart styling, with a four-second animation and values drawn above the
     * bars.
     */
    public void AddchartTechnicalSolution() {
        chartTechnicalSolution.setDrawBarShadow(false);
        chartTechnicalSolution.setDrawValueAboveBar(true);
        chartTechnicalSolution.getDescription().setEnabled(false);
        chartTechnicalSolution.setMaxVisibleValueCount(60);
        chartTechnicalSolution.setPinchZoom(false);
        chartTechnicalSolution.setDrawGridBackground(false);
        chartTechnicalSolution.animateY(4000);
        chartTechnicalSolution.setScaleEnabled(false);


        XAxis xl = chartTechnicalSolution.getXAxis();
        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(false);
        xl.setTextSize(14f);

        // Index 1 is reconstruction, up to index 4 for no repairs. This matches the x values in
        // setDataTechnicalSolution, for example noRepairEqImpact at x = 4.
        List<String> quarters = new ArrayList<>();
        quarters.add("");
        quarters.add(getString(R.string.reconstruction));
        quarters.add(getString(R.string.major_repairs));
        quarters.add(getString(R.string.minor_repairs));
        quarters.add(getString(R.string.no_repairs));

        IAxisValueFormatter formatter = new IAxisValueFormatter() {


            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                try {
                    return quarters.get(index);
                } catch (Exception e) {
                    return "";
                }
            }

        };


        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setGranularity(1f);
        xl.setLabelCount(6);

        chartTechnicalSolution.getLegend().setEnabled(false);
        xl.setValueFormatter(formatter);


        YAxis leftAxis = chartTechnicalSolution.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        YAxis rightAxis = chartTechnicalSolution.getAxisRight();
        rightAxis.setDrawLabels(false);
        leftAxis.setLabelCount(8, false);
        leftAxis.setEnabled(false);
        leftAxis.setTypeface(Typeface.DEFAULT_BOLD);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        chartTechnicalSolution.getLegend().setEnabled(false);
        leftAxis.setAxisMinimum(0f);


        YAxis rightAxis23 = chartTechnicalSolution.getAxisRight();
        rightAxis23.setDrawGridLines(false);
        rightAxis23.setEnabled(false);
        rightAxis23.setDrawAxisLine(false);
        rightAxis23.setLabelCount(8, false);
        rightAxis23.setSpaceTop(15f);
        rightAxis23.setAxisMinimum(0f);

        int count = 3;
        float range = 50f;

        setDataTechnicalSolution(count, range);

    }

    /**
     * Fills the technical solution chart from the four repair counts. The first response creates
     * the set; later responses replace its values and recompute bounds.
     */
    private void setDataTechnicalSolution(int count, float range) {


        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        yVals1.add(new BarEntry(4f, noRepairEqImpact));
        yVals1.add(new BarEntry(3f, minorRepairEqImpact));
        yVals1.add(new BarEntry(2f, majorRepairEqImpact));
        yVals1.add(new BarEntry(1f, reconstructionEqImpact));


        if (chartTechnicalSolution.getData() != null &&
                chartTechnicalSolution.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chartTechnicalSolution.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            set1.setValueTypeface(typeface);
            set1.setValueTextSize(13f);
            chartTechnicalSolution.getData().notifyDataChanged();
            chartTechnicalSolution.notifyDataSetChanged();
        } else {
            BarDataSet set1;

            set1 = new BarDataSet(yVals1, "");
            set1.setDrawIcons(false);

            set1.setValueTypeface(typeface);
            set1.setValueTextSize(13f);


            set1.setColors(new int[]{

                    getResources().getColor(R.color.colorPrimary)});

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            chartTechnicalSolution.getXAxis().setSpaceMax(0.2f);


            data.setBarWidth(0.7f);
            chartTechnicalSolution.setTouchEnabled(false);
            chartTechnicalSolution.setFitBars(true);
            data.setValueTypeface(Typeface.DEFAULT_BOLD);
            chartTechnicalSolution.setData(data);


        }
    }

    /**
     * Toilet type chart styling, with a four-second animation like the technical chart.
     */
    public void AddchartToiletType() {
        chartToiletType.setDrawBarShadow(false);
        chartToiletType.setDrawValueAboveBar(true);
        chartToiletType.getDescription().setEnabled(false);
        chartToiletType.setMaxVisibleValueCount(60);
        chartToiletType.setPinchZoom(false);
        chartToiletType.setDrawGridBackground(false);
        chartToiletType.animateY(4000);
        chartToiletType.setScaleEnabled(false);


        XAxis xl = chartToiletType.getXAxis();
        xl.setDrawAxisLine(false);
        xl.setDrawGridLines(false);
        xl.setTextSize(14f);


        // Labels run from no toilet at index 1 to public sewage at index 4, the reverse of field
        // order, to match the x values in setDataToiletType.
        List<String> quarters = new ArrayList<>();
        quarters.add("");
        quarters.add(getString(R.string.no_toilet));
        quarters.add(getString(R.string.simple));
        quarters.add(getString(R.string.septic_tank));
        quarters.add(getString(R.string.public_sewage));

        IAxisValueFormatter formatter = new IAxisValueFormatter() {


            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                try {
                    return quarters.get(index);
                } catch (Exception e) {
                    return "";
                }
            }

        };


        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setGranularity(1f);
        xl.setLabelCount(6);

        chartToiletType.getLegend().setEnabled(false);
        xl.setValueFormatter(formatter);


        YAxis leftAxis = chartToiletType.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(false);
        YAxis rightAxis = chartToiletType.getAxisRight();
        rightAxis.setDrawLabels(false);
        leftAxis.setLabelCount(8, false);
        leftAxis.setEnabled(false);
        leftAxis.setTypeface(Typeface.DEFAULT_BOLD);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(15f);
        chartToiletType.getLegend().setEnabled(false);
        leftAxis.setAxisMinimum(0f);


        YAxis rightAxis23 = chartToiletType.getAxisRight();
        rightAxis23.setDrawGridLines(false);
        rightAxis23.setEnabled(false);
        rightAxis23.setDrawAxisLine(false);
        rightAxis23.setLabelCount(8, false);
        rightAxis23.setSpaceTop(15f);
        rightAxis23.setAxisMinimum(0f);

        int count = 3;
        float range = 50f;

        setDataToiletType(count, range);

    }

    /**
     * Same pattern as the other setData methods. Here the update branch notifies BarData before
     * setting the value typeface and text size, which affect only drawing, so the result is the
     * same.
     */
    private void setDataToiletType(int count, float range) {


        ArrayList<BarEntry> yVals1 = new ArrayList<>();
        yVals1.add(new BarEntry(4f, flush_out_lavatory_connected_to_public_sewage));
        yVals1.add(new BarEntry(3f, flush_out_lavatory_with_septic_tank));
        yVals1.add(new BarEntry(2f, simple));
        yVals1.add(new BarEntry(1f, no_toilet));


        if (chartToiletType.getData() != null &&
                chartToiletType.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chartToiletType.getData().getDataSetByIndex(0);
            set1.setValues(yVals1);
            chartToiletType.getData().notifyDataChanged();
            set1.setValueTypeface(typeface);
            set1.setValueTextSize(13f);
            chartToiletType.notifyDataSetChanged();
        } else {
            BarDataSet set1;

            set1 = new BarDataSet(yVals1, "");
            set1.setDrawIcons(false);

            set1.setValueTypeface(typeface);
            set1.setValueTextSize(13f);


            set1.setColors(new int[]{

                    getResources().getColor(R.color.colorPrimary)});

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            chartToiletType.getXAxis().setSpaceMax(0.2f);

            data.setBarWidth(0.7f);
            chartToiletType.setTouchEnabled(false);
            chartToiletType.setFitBars(true);
            data.setValueTypeface(Typeface.DEFAULT_BOLD);
            chartToiletType.setData(data);


        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish closes this activity, and returning true tells the support library the up
        // navigation was handled.
        finish();
        return true;
    }

    /**
     * Adds the loop index on each pass and never reads the elements. A list of four gives 0 + 1 +
     * 2 + 3 = 6, and an empty list gives 0. The int total is widened to float when it is returned.
     */
    public static float percentage(ArrayList<Float> array) {
        int value = 0;

        for (int i = 0; i < array.size(); i++) {
            value = value + i;
        }

        return value;
    }
}
