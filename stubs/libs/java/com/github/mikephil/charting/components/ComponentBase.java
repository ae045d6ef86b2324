// Stand-in for MPAndroidChart's ComponentBase: the on/off switch, text size and typeface that every
// chart part (axis, legend, description) shares. The stand-in chart uses only the switch.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

public abstract class ComponentBase {

    protected boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextSize(float size) {
    }

    public void setTypeface(Typeface typeface) {
    }
}
