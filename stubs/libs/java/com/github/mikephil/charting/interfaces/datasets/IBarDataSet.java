// Stand-in for MPAndroidChart's IBarDataSet: what a chart reads from a set of bars.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /** The colour of the bar at index; colours repeat when there are fewer than bars. */
    int getColor(int index);

    float getValueTextSize();

    Typeface getValueTypeface();

    void setValueTextSize(float size);

    void setValueTypeface(Typeface typeface);
}
