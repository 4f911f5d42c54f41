// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. The legend.
package com.github.mikephil.charting.components;

import android.content.res.Resources;

public class Legend {
    public enum LegendVerticalAlignment { BOTTOM }

    public enum LegendHorizontalAlignment { CENTER }

    public enum LegendForm { LINE }

    public enum LegendOrientation { VERTICAL }

    public boolean wordWrapEnabled, enabled = true;
    public LegendVerticalAlignment verticalAlignment;
    public LegendHorizontalAlignment horizontalAlignment;
    public LegendForm form;
    public LegendOrientation orientation;
    /** Text and form sizes in pixels; the space between entries as given. */
    public float textSize, xEntrySpace, formSize;

    public void setWordWrapEnabled(boolean enabled) {
        wordWrapEnabled = enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVerticalAlignment(LegendVerticalAlignment alignment) {
        verticalAlignment = alignment;
    }

    public void setHorizontalAlignment(LegendHorizontalAlignment alignment) {
        horizontalAlignment = alignment;
    }

    /** Takes dp and keeps pixels. */
    public void setTextSize(float size) {
        textSize = size * Resources.getSystem().getDisplayMetrics().density;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setForm(LegendForm form) {
        this.form = form;
    }

    /** Takes dp and keeps pixels. */
    public void setFormSize(float size) {
        formSize = size * Resources.getSystem().getDisplayMetrics().density;
    }

    public void setOrientation(LegendOrientation orientation) {
        this.orientation = orientation;
    }
}
