/*
 * Stand-in for the analytics SDK's device information (obfuscated as w2.a_2): the device model
 * (c) and the network's country (e) and operator (f) codes, which the caller fills in.
 */
package w2;

public class a_2 {
    public Object c;
    public CharSequence e;
    public CharSequence f;
}
