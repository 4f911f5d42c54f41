// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. The pie data.
package com.github.mikephil.charting.data;

public class PieData {
    public final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }
}
