// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. The bar data.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData {
    public final List<BarDataSet> dataSets;
    public float valueTextSize, barWidth;

    public BarData(List<BarDataSet> dataSets) {
        this.dataSets = dataSets;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setBarWidth(float width) {
        barWidth = width;
    }
}
