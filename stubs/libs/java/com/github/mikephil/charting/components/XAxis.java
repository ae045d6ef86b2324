// Stand-in for MPAndroidChart's XAxis: the category axis; its formatter names each bar, and the
// stand-in chart draws those names on the left whatever the position.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition { TOP, BOTTOM }

    public void setPosition(XAxisPosition position) {
    }
}
