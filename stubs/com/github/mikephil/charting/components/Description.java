// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. A chart's description.
package com.github.mikephil.charting.components;

public class Description {
    public boolean enabled = true;
    public String text = "";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setText(String text) {
        this.text = text;
    }
}
