// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. A pie entry.
package com.github.mikephil.charting.data;

public class PieEntry {
    public final float value;
    public final String label;

    public PieEntry(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
