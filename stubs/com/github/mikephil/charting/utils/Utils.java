// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. Its utilities.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;

public class Utils {
    /** Turns dp into pixels with the display's density. */
    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
