/*
 * Stand-in for the analytics SDK's configuration (obfuscated as t2.a_2): the tracking id (a),
 * whether logging is on (b) and the app version (c). The tracker keeps it; it sends nothing.
 */
package t2;

public class a_2 {
    public String a;
    public boolean b;
    public String c;
}
