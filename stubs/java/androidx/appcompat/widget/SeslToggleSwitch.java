/*
 * Stand-in for the vendor's AndroidX toggle switch: a two-state switch, the platform's Switch.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SeslToggleSwitch extends Switch {
    public SeslToggleSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
