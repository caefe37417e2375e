/*
 * Stand-in for the support library's accessibility node wrapper: a holds the platform node;
 * a(action) adds an action to it and h(text) sets its content description.
 */
package androidx.core.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo a;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.a = info;
    }

    public void a(int action) {
        a.addAction(action);
    }

    public void h(String contentDescription) {
        a.setContentDescription(contentDescription);
    }
}
