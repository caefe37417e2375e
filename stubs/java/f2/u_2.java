/*
 * Stand-in for a target type of the UI library (obfuscated as f2.u_2) that app.support.MiscUtils
 * names only as a parameter type of an abstract method.
 */
package f2;

public class u_2 {
}
