// Stand-in for the JDBC driver class that the app loads by name ("d.a.d"): it hands on to
// SQLDroid's driver, which serves the app's jdbc:sqldroid: URLs.
package d.a;

public class d extends org.sqldroid.SQLDroidDriver {
}
