/*
 * Stand-in for the Material text field's end icon helper (textinput.TextInputHelper): it serves the
 * end icon of a text input layout, whose accessibility node it has labelled by the layout's field
 * (through androidx.picker.widget.y_2 of kind 1).
 */
package textinput;

import android.view.View;

import androidx.picker.widget.y_2;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputHelper {
    public final TextInputLayout inputLayout;

    public TextInputHelper(TextInputLayout inputLayout, View endIcon) {
        this.inputLayout = inputLayout;
        endIcon.setAccessibilityDelegate(new y_2(1, this));
    }
}
