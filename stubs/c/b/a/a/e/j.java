// Stand-in for the chart library (a renderer): it keeps what it is given and draws nothing. The pie data.
package c.b.a.a.e;

public class j {
    public final k dataSet;

    public j(k dataSet) {
        this.dataSet = dataSet;
    }
}
