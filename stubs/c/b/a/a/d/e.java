// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. The legend.
package c.b.a.a.d;

public class e {
    public enum e_2 { BOTTOM }

    public enum c_2 { CENTER }

    public enum b_2 { LINE }

    public enum d_2 { VERTICAL }

    /** z: word wrap; a: enabled. */
    public boolean z, a = true;
    public e_2 j;
    public c_2 i_2;
    public b_2 n;
    public d_2 k;
    /** c_4: text size; o: space between entries; e_3: form size. */
    public float c_4, o, e_3;
}
