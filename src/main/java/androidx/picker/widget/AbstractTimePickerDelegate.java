/*
 * Keeps a SeslTimePicker and Context for subclasses and passes the default Locale to a(Locale)
 * during construction.
 */
package androidx.picker.widget;

import android.content.Context;

import java.util.Locale;

public abstract class AbstractTimePickerDelegate {

    public final SeslTimePicker a;

    public Locale c;
    public final Context context;

    public AbstractTimePickerDelegate(SeslTimePicker seslTimePicker, Context context) {
        this.a = seslTimePicker;
        this.context = context;
        // This runs before any subclass constructor body, so an override sees its own fields still
        // unset.
        this.a(Locale.getDefault());
    }

    public abstract void a(Locale locale);
}
