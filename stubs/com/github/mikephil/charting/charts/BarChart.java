// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import c.b.a.a.e.a_2;

public class BarChart extends Chart<a_2> {
    public static class Axis {
        public boolean v = true;
    }

    private final Axis xAxis = new Axis();
    private final Axis axisRight = new Axis();

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Axis getXAxis() {
        return xAxis;
    }

    public Axis getAxisRight() {
        return axisRight;
    }
}
