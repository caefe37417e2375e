/*
 * Robolectric tests of two UI pieces in one activity built per test instance. The first puts five
 * chips into a SeslExpandableContainer narrower than the chips, scrolls the row and checks that
 * the container's ExpansionButton shows in its floated state, hides when its timer ends and
 * expands the container when tapped. The second wires SearchField and PasswordField to an EditText
 * and a plain View serving as their button and checks what a click does. The main looper is idled
 * after each change so layout, scroll callbacks and posted timers run before the checks.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.SeslExpandableContainer;
import com.samsung.android.secsoundpicker.R;

import textfield.PasswordField;
import textfield.SearchField;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpansionButtonTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static boolean hasState(View view, int state) {
        // True when the view's current drawable state array holds the given attribute, which is
        // how the floated and expanded states are read.
        return Arrays.stream(view.getDrawableState()).anyMatch(s -> s == state);
    }

    /** Scrolling the chip row shows the button floated until its timer ends; a tap expands the container. */
    @Test
    public void scrollShowsTheButtonAndATapExpands() {
        SeslExpandableContainer container = new SeslExpandableContainer(activity);
        for (int i = 0; i < 5; i++) {
            Chip chip = new Chip(activity);
            chip.setMinWidth(200);
            container.addView(chip);
        }
        activity.setContentView(container, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Lets layout finish before the button and row are read.
        shadowOf(Looper.getMainLooper()).idle();
        ExpansionButton button = container.expansionButton;
        // The test relies on the container's first child being the horizontal scroll view that
        // holds the chips.
        HorizontalScrollView row = (HorizontalScrollView) container.getChildAt(0);

        // A 300 px scroll is possible only because the chips overflow the 400 px width.
        row.scrollTo(300, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(hasState(button, R.attr.state_expansion_button_floated));
        // Advances the clock by the button's duration from resources plus 100 ms, so its timer has
        // certainly fired before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.getResources().getInteger(R.integer.expansion_button_duration) + 100));
        assertEquals(View.GONE, button.getVisibility());

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Expansion is seen as the row's inner LinearLayout switching to vertical orientation.
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) row.getChildAt(0)).getOrientation());
        assertTrue(hasState(button, R.attr.state_expansion_button_expanded));
    }

    /** The clear button empties the search field and hides itself; the password toggle shows and hides the text, keeping the cursor. */
    @Test
    public void textFieldButtons() {
        EditText search = new EditText(activity);
        search.setText("bells");
        View clear = new View(activity);
        // The SearchField object is not kept; the test expects the click behaviour to come from
        // what its constructor attaches to the two views.
        new SearchField(search, clear);
        clear.performClick();
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        EditText password = new EditText(activity);
        password.setText("secret");
        View toggle = new View(activity);
        new PasswordField(password, toggle);
        // The cursor is put mid-text, at 3 of the 6 characters, and checked after each toggle to
        // show switching the display keeps it there.
        password.setSelection(3);
        toggle.performClick();
        // First click shows the text in clear and selects the toggle; the second click at 313
        // reverses both.
        assertFalse(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(toggle.isSelected());
        assertEquals(3, password.getSelectionEnd());
        toggle.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertFalse(toggle.isSelected());
        assertEquals(3, password.getSelectionEnd());
    }
}
