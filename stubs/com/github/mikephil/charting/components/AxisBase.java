// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. An axis.
package com.github.mikephil.charting.components;

public class AxisBase {
    public boolean drawGridLines = true;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }
}
