// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. A pie entry.
package c.b.a.a.e;

public class l {
    public final float value;
    public final String label;

    public l(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
