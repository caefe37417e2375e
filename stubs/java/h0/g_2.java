/*
 * Stand-in for the support library's accessibility node wrapper (obfuscated as h0.g_2): a holds the
 * platform node; a(action) adds an action to it and h(text) sets its content description.
 */
package h0;

import android.view.accessibility.AccessibilityNodeInfo;

public class g_2 {
    public final AccessibilityNodeInfo a;

    public g_2(AccessibilityNodeInfo info) {
        this.a = info;
    }

    public void a(int action) {
        a.addAction(action);
    }

    public void h(String contentDescription) {
        a.setContentDescription(contentDescription);
    }
}
