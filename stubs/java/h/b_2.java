/*
 * Stand-in for a style type of the compat library (obfuscated as h.b_2) that app.support.MiscUtils
 * names only as a parameter type of an abstract method.
 */
package h;

public class b_2 {
}
