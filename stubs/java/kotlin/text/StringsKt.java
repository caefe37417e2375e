/*
 * Stand-in for the string helpers of the language's runtime library.
 */
package kotlin.text;

public final class StringsKt {
    private StringsKt() {
    }

    /** Whether the two strings are equal, null equal to null. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The index of the first occurrence of the text from the start index, or -1. */
    public static int indexOf(String string, String text, int startIndex, boolean ignoreCase) {
        return string.indexOf(text, startIndex);
    }

    /** The index of the last occurrence of the text, or -1. */
    public static int lastIndexOf(String string, String text) {
        return string.lastIndexOf(text);
    }

    /** Whether the string starts with the prefix. */
    public static boolean startsWith(String string, String prefix) {
        return string.startsWith(prefix);
    }
}
