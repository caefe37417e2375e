/*
 * Stand-in for the support library's accessibility node wrapper: mInfo holds the platform node;
 * addAction(action) adds an action to it and setContentDescription(text) sets its content
 * description.
 */
package androidx.core.view.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityNodeInfoCompat {
    public final AccessibilityNodeInfo mInfo;

    public AccessibilityNodeInfoCompat(AccessibilityNodeInfo info) {
        this.mInfo = info;
    }

    public void addAction(int action) {
        mInfo.addAction(action);
    }

    public void setContentDescription(String contentDescription) {
        mInfo.setContentDescription(contentDescription);
    }
}
