// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. A bar entry.
package c.b.a.a.e;

public class c_2 {
    public final float x, y;

    public c_2(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
