// Stand-in for MPAndroidChart's Legend: the stand-in chart draws no legend.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {

    public void setWordWrapEnabled(boolean enabled) {
    }
}
