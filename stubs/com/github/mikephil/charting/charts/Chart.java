// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;

public abstract class Chart<T> extends View {
    public T data;
    public boolean touchEnabled;
    public int animationMillis;
    private final Description description = new Description();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public Description getDescription() {
        return description;
    }

    /** Animates the chart in over the given milliseconds. */
    public void animateY(int millis) {
        animationMillis = millis;
    }
}
