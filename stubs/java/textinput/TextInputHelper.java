/*
 * Stand-in for the Material text field's end icon helper (textinput.TextInputHelper): it holds the
 * text input layout whose field labels the end icon's accessibility node (as
 * androidx.picker.widget.y_2 of kind 1 reads it).
 */
package textinput;

import com.google.android.material.textfield.TextInputLayout;

public class TextInputHelper {
    public final TextInputLayout inputLayout;

    public TextInputHelper(TextInputLayout inputLayout) {
        this.inputLayout = inputLayout;
    }
}
