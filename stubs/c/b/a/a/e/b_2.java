// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. A bar data set.
package c.b.a.a.e;

import java.util.List;

public class b_2 extends e {
    public final List<c_2> entries;

    public b_2(List<c_2> entries, String label) {
        super(label);
        this.entries = entries;
    }
}
