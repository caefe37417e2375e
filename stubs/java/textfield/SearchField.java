/*
 * Stand-in for the design library's search field: an EditText with a clear button, which the
 * button's click (ClickHandler type 1) empties; onTextCleared then hides the button and leaves
 * the field focused for new text.
 */
package textfield;

import android.view.View;
import android.widget.EditText;

import app.ui.ClickHandler;

public class SearchField {
    public final EditText editText;
    public final View clearButton;

    public SearchField(EditText editText, View clearButton) {
        this.editText = editText;
        this.clearButton = clearButton;
        clearButton.setOnClickListener(new ClickHandler(1, this));
    }

    public void onTextCleared() {
        this.clearButton.setVisibility(View.GONE);
        this.editText.requestFocus();
    }
}
