// Stand-in for MPAndroidChart, which no registry here serves: the members the app calls.
package com.github.mikephil.charting.components;

/** What every chart component keeps: shown or not, text size and colour. */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected float textSize = 10f;
    protected int textColor;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Kept raw; MPAndroidChart clamps it to 6–24 dp.
     */
    public void setTextSize(float size) {
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }
}
