// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;

/**
 * Only stores each setting; unlike the real chart, setters never redraw and nothing is drawn.
 */
public class PieChart extends Chart<PieData> {
    public String centerText;
    public boolean drawEntryLabels = true, drawCenterText = true, drawRoundedSlices;
    private final Legend legend = new Legend();

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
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
