// Stand-in for MPAndroidChart's BarData: the bar sets of one chart and their shared bar width.
// Its value text settings apply to every set it holds.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarData {

    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets == null ? new ArrayList<IBarDataSet>() : dataSets;
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public IBarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }

    /** The width of a bar in x units (bars stand one x unit apart). */
    public float getBarWidth() {
        return barWidth;
    }

    public void setValueTextSize(float size) {
        for (IBarDataSet set : dataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTypeface(Typeface typeface) {
        for (IBarDataSet set : dataSets) {
            set.setValueTypeface(typeface);
        }
    }

    /** Nothing is cached here: the chart reads the sets afresh each time it draws. */
    public void notifyDataChanged() {
    }
}
