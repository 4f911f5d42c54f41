// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. A pie data set.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet extends DataSet {
    public final List<PieEntry> entries;
    public List<Integer> colours = new ArrayList<>(), valueTextColours = new ArrayList<>();
    public float valueTextSize;

    public PieDataSet(List<PieEntry> entries, String label) {
        super(label);
        this.entries = entries;
    }

    public void setColors(List<Integer> colours) {
        this.colours = colours;
    }

    public void setValueTextColor(int colour) {
        valueTextColours.clear();
        valueTextColours.add(colour);
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }
}
