// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. A data set.
package com.github.mikephil.charting.data;

public class DataSet {
    public final String label;
    public int colour;

    public DataSet(String label) {
        this.label = label;
    }

    public void setColor(int colour) {
        this.colour = colour;
    }
}
