/*
 * Base class that keeps a picker's LinearLayout and Context in final fields, both set once by the
 * constructor.
 */
package androidx.picker.widget;

import android.content.Context;
import android.widget.LinearLayout;

public abstract class AbstractNumberPickerDelegate {
    public final LinearLayout pickerView;
    public final Context context;

    public AbstractNumberPickerDelegate(LinearLayout linearLayout, Context context) {
        pickerView = linearLayout;
        this.context = context;
    }
}
