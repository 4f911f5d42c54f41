// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. A bar data set.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet {
    public final List<BarEntry> entries;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(label);
        this.entries = entries;
    }
}
