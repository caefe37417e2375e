/*
 * Stand-in for the list library's layout state (obfuscated as h1), handed to the decorations when
 * they measure a row.
 */
package androidx.recyclerview.widget;

public class h1 {
}
