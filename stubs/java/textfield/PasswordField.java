/*
 * Stand-in for the design library's password field: an EditText whose text starts hidden, with a
 * toggle whose click (ClickHandler type 3) switches the text between hidden and shown;
 * updateVisibility then selects the toggle while the text is shown.
 */
package textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import app.ui.ClickHandler;

public class PasswordField {
    public final EditText editText;
    public final View toggle;

    public PasswordField(EditText editText, View toggle) {
        this.editText = editText;
        this.toggle = toggle;
        toggle.setOnClickListener(new ClickHandler(3, this));
        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        updateVisibility();
    }

    public void updateVisibility() {
        this.toggle.setSelected(!(this.editText.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
