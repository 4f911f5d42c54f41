// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. A pie data set.
package c.b.a.a.e;

import java.util.ArrayList;
import java.util.List;

public class k extends e {
    public final List<l> entries;
    /** a: slice colours; d: value text colours. */
    public List<Integer> a = new ArrayList<>(), d = new ArrayList<>();
    public float valueTextSize;

    public k(List<l> entries, String label) {
        super(label);
        this.entries = entries;
    }

    /** Sets the value text size. */
    public void T(float size) {
        valueTextSize = size;
    }
}
