/*
 * Stand-in for the string helpers of the language's runtime library (obfuscated as z3.d_2).
 */
package z3;

public final class d_2 {
    private d_2() {
    }

    /** Whether the two strings are equal, null equal to null. */
    public static boolean B0(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The index of the first occurrence of the text from the start index, or -1. */
    public static int C0(String string, String text, int startIndex, boolean ignoreCase) {
        return string.indexOf(text, startIndex);
    }

    /** The index of the last occurrence of the text, or -1. */
    public static int F0(String string, String text) {
        return string.lastIndexOf(text);
    }

    /** Whether the string starts with the prefix. */
    public static boolean G0(String string, String prefix) {
        return string.startsWith(prefix);
    }
}
