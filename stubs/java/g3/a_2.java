/*
 * Stand-in for the analytics SDK's key holder (obfuscated as g3.a_2): a is the salt that the
 * policy request's check value mixes in. The stand-in talks to no server, so it has none.
 */
package g3;

public final class a_2 {
    public static final String a = "";
}
