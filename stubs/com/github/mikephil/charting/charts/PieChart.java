// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import c.b.a.a.d.e;
import c.b.a.a.e.j;

public class PieChart extends Chart<j> {
    public String centerText;
    public boolean drawEntryLabels = true, drawCenterText = true, drawRoundedSlices;
    private final e legend = new e();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public e getLegend() {
        return legend;
    }

    public void setCenterText(String text) {
        centerText = text;
    }

    public void setDrawEntryLabels(boolean draw) {
        drawEntryLabels = draw;
    }

    public void setDrawCenterText(boolean draw) {
        drawCenterText = draw;
    }

    public void setDrawRoundedSlices(boolean draw) {
        drawRoundedSlices = draw;
    }
}
