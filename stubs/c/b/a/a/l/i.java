// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. Its utilities.
package c.b.a.a.l;

import android.content.res.Resources;

public class i {
    /** Turns dp into pixels with the display's density. */
    public static float d(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
