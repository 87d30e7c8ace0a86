// Stand-in for MPAndroidChart 3.1.0 (com.github.PhilJay:MPAndroidChart), which no registry serves: the radar's value scale (its
// web rings).
package com.github.mikephil.charting.components;

public class YAxis extends ComponentBase {
    private int labelCount = 6;
    private float axisMinimum = Float.NaN;
    private boolean drawTopYLabelEntry = true;

    /**
     * Ignores force; MPAndroidChart stores it and also caps the count at 25.
     */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, count);
    }

    public int getLabelCount() {
        return labelCount;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        drawTopYLabelEntry = enabled;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return drawTopYLabelEntry;
    }
}
