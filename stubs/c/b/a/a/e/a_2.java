// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. The bar data.
package c.b.a.a.e;

import java.util.List;

public class a_2 {
    public final List<e> dataSets;
    /** j: bar width. */
    public float valueTextSize, j;

    public a_2(List<e> dataSets) {
        this.dataSets = dataSets;
    }

    /** Sets the value text size. */
    public void i(float size) {
        valueTextSize = size;
    }

    /** Sets the bar width. */
    public void j(float width) {
        j = width;
    }
}
