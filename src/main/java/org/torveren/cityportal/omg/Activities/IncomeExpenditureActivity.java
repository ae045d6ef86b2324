/*
 * Fetches income and expenditure figures over the network and draws the first four income values
 * as horizontal bars in chartIncome. onCreate looks up both charts and starts the request. The
 * callback copies entries 0 to 3 into the name and value fields, then calls AddIncomeChart, which
 * styles the chart and hands off to setDataIncome. setDataIncome turns the stored value fields
 * into bars. Because the values pass through fields rather than arguments, AddIncomeChart only
 * draws real figures once onResponse has set them.
 */
package org.torveren.cityportal.omg.Activities;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

import org.torveren.cityportal.omg.Api.ApiHelper;
import org.torveren.cityportal.omg.Models.IncomeExpenditureModel;
import org.torveren.cityportal.omg.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncomeExpenditureActivity extends AppCompatActivity {

    HorizontalBarChart chartIncome, chartExpenditure;
    /**
     * These hold the names and values of the first four income entries. setDataIncome reads
     * the values when it builds the bars.
     */
    String chartIncomeName1, chartIncomeName2, chartIncomeName3, chartIncomeName4;
    /**
     * Until a reply arrives, these floats hold Java's default of 0.
     */
    float chartIncomeVal1, chartIncomeVal2, chartIncomeVal3, chartIncomeVal4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_expenditure);
        chartIncome = findViewById(R.id.chart_income);
        chartExpenditure = findViewById(R.id.chart_expenditure);
        fetchIncomeExpenditure();
    }

    private void fetchIncomeExpenditure() {
        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callback on the main thread, so onResponse can touch the chart views directly.
        Call<IncomeExpenditureModel> call = new ApiHelper().getApiCaching(getApplicationContext()).getIncomeExpenditure();
        call.enqueue(new Callback<IncomeExpenditureModel>() {
            @Override
            public void onResponse(Call<IncomeExpenditureModel> call, Response<IncomeExpenditureModel> response) {
                // Indexes 0 to 3 are read directly: a reply with no body or fewer than four
                // income entries leaves the chart with no data, as a failure does.
                if (response.body() == null || response.body().getIncomeExpenditure().getIncome().size() < 4) {
                    return;
                }
                ArrayList<IncomeExpenditureModel.IncomeExpenditure.Income> income = response.body().getIncomeExpenditure().getIncome();
                // The loop body never reads j, so each pass assigns the same four fields from
                // indexes 0 to 3 and rebuilds the chart. A list of 6 entries therefore runs
                // AddIncomeChart 6 times with the same data.
                for (int j = 0; j < income.size(); j++) {
                    chartIncomeName1 = String.valueOf(income.get(0).getName());
                    chartIncomeVal1 = income.get(0).getProp();

                    chartIncomeName2 = String.valueOf(income.get(1).getName());
                    chartIncomeVal2 = income.get(1).getProp();

                    chartIncomeName3 = String.valueOf(income.get(2).getName());
                    chartIncomeVal3 = income.get(2).getProp();

                    chartIncomeName4 = String.valueOf(income.get(3).getName());
                    chartIncomeVal4 = income.get(3).getProp();

                    // After the first pass the chart already holds data, so later calls take the
                    // update branch in setDataIncome.
                    AddIncomeChart();

                }
            }

            @Override
            public void onFailure(Call<IncomeExpenditureModel> call, Throwable t) {
                // On failure, only the stack trace is printed and chartIncome is left without
                // data.
                t.printStackTrace();
            }
        });

    }

    /**
     * Each call reapplies every style setting and restarts the 3000 ms Y animation before it loads
     * the bars through setDataIncome.
     */
    public void AddIncomeChart() {
        chartIncome.setDrawBarShadow(false);
        chartIncome.setDrawValueAboveBar(true);
        chartIncome.getDescription().setEnabled(false);
        chartIncome.setMaxVisibleValueCount(60);
        chartIncome.setPinchZoom(false);
        chartIncome.setDrawGridBackground(false);
        chartIncome.animateY(3000);
        chartIncome.setScaleEnabled(false);
        chartIncome.setFitBars(true);

        XAxis xAxis = chartIncome.getXAxis();
        // The formatter casts each x value to an int and uses it as an index into this list. So x
        // = 0 gives the empty first entry, x = 1 to 4 give the next four entries, and any other
        // index is caught and yields "".
        final List<String> quarters = new ArrayList<>();
        quarters.add("");
        quarters.add("hello");
        quarters.add("hello");
        quarters.add("hello");
        quarters.add("hello");
        IAxisValueFormatter formatter = new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                try {
                    return quarters.get((int) value);
                } catch (Exception e) {
                    return "";
                }
            }


        };
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setTextSize(14);
        // Granularity 1 keeps label steps on whole numbers, so each label falls on a bar's integer
        // x and the int cast in the formatter picks the matching entry.
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(4);
        chartIncome.getLegend().setWordWrapEnabled(true);
        xAxis.setValueFormatter(formatter);

        YAxis leftAxis = chartIncome.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawLabels(false);
        leftAxis.setTypeface(Typeface.DEFAULT_BOLD);
        YAxis rightAxis = chartIncome.getAxisRight();
        rightAxis.setDrawLabels(false);
        leftAxis.setLabelCount(4, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setSpaceTop(20f);
        // A minimum of 0 makes the bars grow from zero rather than from the smallest value in the
        // data.
        leftAxis.setAxisMinimum(0f);
        // Axis is the same right-axis object as rightAxis, so these settings add to its hidden
        // labels set above.
        YAxis Axis = chartIncome.getAxisRight();
        Axis.setDrawGridLines(false);
        Axis.setDrawAxisLine(false);
        Axis.setLabelCount(8, false);
        Axis.setSpaceTop(15f);
        chartIncome.setDragEnabled(true);
        // The visible window is fixed at four x units, and with drag enabled the user scrolls
        // along the axis to see other positions.
        chartIncome.setVisibleXRange(4, 4);
        Legend l = chartIncome.getLegend();
        l.setEnabled(false);

        Axis.setAxisMinimum(0f);
        // setDataIncome builds its bars from the value fields filled in onResponse.
        setDataIncome(4, 50);
    }

    /**
     * On the first call this creates a single BarDataSet; on later calls it replaces that set's
     * entries in place.
     */
    private void setDataIncome(int count, float range) {

        ArrayList<BarEntry> values = new ArrayList<BarEntry>();

        // The entries are placed in reverse order: the first income value sits at x = 4 and the
        // fourth at x = 1. The formatter labels positions 1 to 4 from its list.
        values.add(new BarEntry(4, chartIncomeVal1));
        values.add(new BarEntry(3, chartIncomeVal2));
        values.add(new BarEntry(2, chartIncomeVal3));
        values.add(new BarEntry(1, chartIncomeVal4));


        // When the chart already holds a data set, it is reused. Both notify calls are needed
        // after setValues: the first makes the data recompute its minimum and maximum, and the
        // second makes the chart recompute its axes and redraw, since otherwise the old ranges
        // remain.
        if (chartIncome.getData() != null &&
                chartIncome.getData().getDataSetCount() > 0) {
            BarDataSet set1 = (BarDataSet) chartIncome.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chartIncome.getData().notifyDataChanged();
            chartIncome.notifyDataSetChanged();
        } else {
            BarDataSet set1;

            // The empty label is never shown because the legend is disabled in AddIncomeChart.
            set1 = new BarDataSet(values, "");
            set1.setDrawIcons(false);
            // A single colour is given, so every bar is drawn in colorPrimary.
            set1.setColors(new int[]{getResources().getColor(R.color.colorPrimary)});

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            data.setValueTypeface(Typeface.DEFAULT_BOLD);

            chartIncome.setData(data);
        }
    }


}
