// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. A bar entry.
package com.github.mikephil.charting.data;

public class BarEntry {
    public final float x, y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
