// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;

public class BarChart extends Chart<BarData> {
    private final AxisBase xAxis = new AxisBase();
    private final AxisBase axisRight = new AxisBase();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AxisBase getXAxis() {
        return xAxis;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }
}
