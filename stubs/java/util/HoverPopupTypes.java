/*
 * Stand-in for a vendor library helper: the hover popup type that gives a view a tooltip-style
 * popup on hover, read from the platform's hover popup class; -1 where the platform has no hover
 * popups.
 */
package util;

import java.lang.reflect.Method;

public final class HoverPopupTypes {
    private HoverPopupTypes() {
    }

    public static int getTooltipType() {
        Method typeMethod = ReflectUtils.getMethod("com.samsung.android.widget.SemHoverPopupWindow", "hidden_TYPE_TOOLTIP");
        Object type = typeMethod != null ? ReflectUtils.invoke(null, typeMethod) : null;
        return type instanceof Integer ? (Integer) type : -1;
    }
}
