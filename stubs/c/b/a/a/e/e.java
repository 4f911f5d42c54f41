// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. A data set.
package c.b.a.a.e;

public class e {
    public final String label;
    public int colour;

    public e(String label) {
        this.label = label;
    }

    /** Sets the data set's colour. */
    public void u0(int colour) {
        this.colour = colour;
    }
}
