/*
 * Stand-in for the support library's explore-by-touch helper: the accessibility delegate of a view
 * whose parts are shown as virtual views. The subclass answers getVirtualViewAt(x, y), the part at
 * a point; getVisibleVirtualViews(ids), the parts shown; onPerformActionForVirtualView(id,
 * action), an action on a part; onPopulateEventForVirtualView(event, id), an event about a part;
 * onPopulateNodeForVirtualView(id, node), a part's node. The helper serves the nodes through the
 * view's node provider, keeps the accessibility focus and the hovered part, and
 * sendEventForVirtualView(id, type) sends an event about a part.
 */
package androidx.customview.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * Exposes the view's parts as accessibility nodes through a platform View.AccessibilityDelegate in
 * this stub, whereas AndroidX's helper extends AccessibilityDelegateCompat.
 */
public abstract class ExploreByTouchHelper extends View.AccessibilityDelegate {
    public static final int HOST_ID = View.NO_ID;
    public static final int INVALID_ID = Integer.MIN_VALUE;

    private final View host;
    private int focusedId = INVALID_ID;
    private int hoveredId = INVALID_ID;
    private final AccessibilityNodeProvider provider = new AccessibilityNodeProvider() {
        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int id) {
            return id == HOST_ID ? hostNode() : partNode(id);
        }

        @Override
        public boolean performAction(int id, int action, Bundle arguments) {
            return perform(id, action, arguments);
        }
    };

    public ExploreByTouchHelper(View host) {
        this.host = host;
    }

    protected abstract int getVirtualViewAt(float x, float y);

    protected abstract void getVisibleVirtualViews(ArrayList<Integer> ids);

    protected abstract boolean onPerformActionForVirtualView(int id, int action);

    protected abstract void onPopulateEventForVirtualView(AccessibilityEvent event, int id);

    protected abstract void onPopulateNodeForVirtualView(int id, AccessibilityNodeInfoCompat node);

    @Override
    public AccessibilityNodeProvider getAccessibilityNodeProvider(View view) {
        return provider;
    }

    /** Moves the hover to the part under a hover event while touch exploration is on. */
    public boolean dispatchHoverEvent(MotionEvent event) {
        AccessibilityManager manager = accessibilityManager();
        if (manager == null || !manager.isEnabled() || !manager.isTouchExplorationEnabled()) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_HOVER_EXIT) {
            setHovered(INVALID_ID);
            // This returns false on every hover exit, since setHovered has already cleared
            // hoveredId; AndroidX returns true when a part was hovered.
            return hoveredId != INVALID_ID;
        }
        if (action != MotionEvent.ACTION_HOVER_MOVE && action != MotionEvent.ACTION_HOVER_ENTER) {
            return false;
        }
        int id = getVirtualViewAt(event.getX(), event.getY());
        setHovered(id);
        return id != INVALID_ID;
    }

    /** Sends an event of the type about the part; false when accessibility is off. */
    public boolean sendEventForVirtualView(int id, int eventType) {
        AccessibilityManager manager = accessibilityManager();
        ViewParent parent = host.getParent();
        if (id == INVALID_ID || parent == null || manager == null || !manager.isEnabled()) {
            return false;
        }
        AccessibilityEvent event = new AccessibilityEvent(eventType);
        if (id == HOST_ID) {
            host.onInitializeAccessibilityEvent(event);
        } else {
            event.setEnabled(true);
            event.setPackageName(host.getContext().getPackageName());
            event.setClassName(host.getClass().getName());
            event.setSource(host, id);
            onPopulateEventForVirtualView(event, id);
        }
        return parent.requestSendAccessibilityEvent(host, event);
    }

    private void setHovered(int id) {
        int previous = hoveredId;
        if (previous == id) {
            return;
        }
        hoveredId = id;
        sendEventForVirtualView(id, AccessibilityEvent.TYPE_VIEW_HOVER_ENTER);
        sendEventForVirtualView(previous, AccessibilityEvent.TYPE_VIEW_HOVER_EXIT);
    }

    private AccessibilityNodeInfo hostNode() {
        AccessibilityNodeInfo node = new AccessibilityNodeInfo(host);
        host.onInitializeAccessibilityNodeInfo(node);
        ArrayList<Integer> ids = new ArrayList<>();
        getVisibleVirtualViews(ids);
        for (int id : ids) {
            node.addChild(host, id);
        }
        return node;
    }

    private AccessibilityNodeInfo partNode(int id) {
        AccessibilityNodeInfo node = new AccessibilityNodeInfo(host, id);
        node.setEnabled(true);
        node.setFocusable(true);
        node.setPackageName(host.getContext().getPackageName());
        node.setClassName(host.getClass().getName());
        node.setParent(host);
        node.setVisibleToUser(true);
        node.setAccessibilityFocused(focusedId == id);
        node.addAction(focusedId == id ? AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS
                : AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS);
        // AndroidX throws when the callback sets no text or content description, or no parent
        // bounds; this stub accepts the node however the callback leaves it.
        onPopulateNodeForVirtualView(id, new AccessibilityNodeInfoCompat(node));
        return node;
    }

    private boolean perform(int id, int action, Bundle arguments) {
        if (id == HOST_ID) {
            return host.performAccessibilityAction(action, arguments);
        }
        // This stub gives accessibility focus even when touch exploration is off, where AndroidX
        // refuses. It also passes keyboard focus actions on to the subclass, while AndroidX
        // handles those itself.
        if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
            if (focusedId == id) {
                return false;
            }
            if (focusedId != INVALID_ID) {
                perform(focusedId, AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS, null);
            }
            focusedId = id;
            host.invalidate();
            sendEventForVirtualView(id, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
            return true;
        }
        if (action == AccessibilityNodeInfo.ACTION_CLEAR_ACCESSIBILITY_FOCUS) {
            if (focusedId != id) {
                return false;
            }
            focusedId = INVALID_ID;
            host.invalidate();
            sendEventForVirtualView(id, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED);
            return true;
        }
        return onPerformActionForVirtualView(id, action);
    }

    private AccessibilityManager accessibilityManager() {
        return (AccessibilityManager) host.getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
