/*
 * Builds an expandable container of five chips wider than its 400 px width, scrolls the chip row
 * and advances the looper, printing the expansion button's visibility and drawable states at each
 * step. The button is then set not to disappear and tapped, and the content layout's orientation
 * is read. Two of those chips are joined in a CheckableGroup and checked and unchecked to show
 * which stay checked. Separate EditTexts and plain Views then show the search clear, password
 * toggle and expandable item behaviour after each tap.
 */
package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.SeslExpandableContainer;
import com.google.android.material.internal.CheckableGroup;
import com.google.android.material.internal.CheckableGroupListener;
import com.samsung.android.secsoundpicker.R;

import textfield.ExpandableItem;
import textfield.PasswordField;
import textfield.SearchField;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The expandable container with its expansion button: a row of chips is scrolled, the button
 * floats and shows, then disappears when its timer ends unless told not to; a tap on it expands the
 * container. Then the chips as a single-selection group, and the text fields' buttons.
 * mvn -q -B test -Dtest=ExpansionButtonExample
 */
@RunWith(RobolectricTestRunner.class)
public class ExpansionButtonExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SeslExpandableContainer container = new SeslExpandableContainer(activity);
        // Five chips of at least 200 px give a 1000 px row in a 400 px container, so the row has
        // room to scroll.
        for (String name : new String[]{"Ringtones", "Notifications", "Alarms", "System", "Custom"}) {
            Chip chip = new Chip(activity);
            chip.setText(name);
            chip.setMinWidth(200);
            container.addView(chip);
        }
        activity.setContentView(container, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Runs layout and any posted work so the expansion button exists and has a state before it
        // is first printed.
        shadowOf(Looper.getMainLooper()).idle();
        ExpansionButton button = container.expansionButton;
        print("attached", button);

        // The container's first child is taken as the scrolling row; its own first child holds the
        // chips.
        HorizontalScrollView row = (HorizontalScrollView) container.getChildAt(0);
        row.scrollTo(300, 0);
        shadowOf(Looper.getMainLooper()).idle();
        print("row scrolled to x=" + row.getScrollX(), button);
        // The button's duration resource plus 100 ms puts the fake clock past the end of the
        // timer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.getResources().getInteger(R.integer.expansion_button_duration) + 100));
        print("timer ended", button);

        button.setAutomaticDisappear(false);
        row.scrollTo(0, 0);
        // Three seconds with automatic disappear off tests whether the button stays after the row
        // returns to x=0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        print("row scrolled back, automatic disappear off, 3 s later", button);

        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout content = (LinearLayout) row.getChildAt(0);
        // The orientation of the chips' layout is how the expansion is reported.
        print("button tapped, content " + (content.getOrientation() == LinearLayout.VERTICAL ? "in a column" : "in a row"), button);

        // The printed text calls this group single-selection and required; its callback prints
        // whenever the set of checked chips changes.
        CheckableGroup group = new CheckableGroup(true, true, () -> System.out.println("group: checked chips changed"));
        Chip first = (Chip) content.getChildAt(0);
        Chip second = (Chip) content.getChildAt(1);
        for (Chip chip : new Chip[]{first, second}) {
            // The internal listener reports to the group, while the public listener only prints,
            // so each change shows from both sides.
            chip.onCheckedChangeListenerInternal = new CheckableGroupListener(group);
            chip.setOnCheckedChangeListener((view, checked) -> System.out.println(view.getText() + " checked=" + checked));
        }
        first.setChecked(true);
        // Checking the second chip while the first is checked shows whether the group unchecks the
        // first.
        second.setChecked(true);
        System.out.println("after checking both: " + first.getText() + "=" + first.isChecked() + ", " + second.getText() + "=" + second.isChecked());
        // The print calls the second chip the group's only checked chip, and shows whether it
        // stays checked.
        second.setChecked(false);
        System.out.println("unchecking the only checked chip of a required group: " + second.getText() + "=" + second.isChecked());

        EditText search = new EditText(activity);
        search.setText("bells");
        View clear = new View(activity);
        // The SearchField is not kept; its reaction to the click on clear is read from the
        // EditText and the clear view afterwards.
        new SearchField(search, clear);
        clear.performClick();
        System.out.println("search cleared: text='" + search.getText() + "', clear button " + (clear.getVisibility() == View.VISIBLE ? "shown" : "hidden"));

        EditText password = new EditText(activity);
        password.setText("secret");
        View toggle = new View(activity);
        new PasswordField(password, toggle);
        toggle.performClick();
        System.out.println("password toggle tapped: text shown=" + toggle.isSelected());
        // A second tap shows whether the toggle's selected state flips back.
        toggle.performClick();
        System.out.println("tapped again: text shown=" + toggle.isSelected());

        View header = new View(activity);
        View details = new View(activity);
        // The item is kept so its expanded field can be read after the header tap.
        ExpandableItem item = new ExpandableItem(header, details);
        header.performClick();
        System.out.println("expandable item header tapped: details " + (details.getVisibility() == View.VISIBLE ? "shown" : "hidden") + ", expanded=" + item.expanded);
    }

    private static void print(String when, ExpansionButton button) {
        // Both flags start false and are turned on by |=, so each is true if its attribute appears
        // anywhere in the drawable state.
        boolean floatedState = false;
        boolean expandedState = false;
        for (int state : button.getDrawableState()) {
            floatedState |= state == R.attr.state_expansion_button_floated;
            expandedState |= state == R.attr.state_expansion_button_expanded;
        }
        System.out.println(when + ": button " + (button.getVisibility() == View.VISIBLE ? "shown" : "hidden")
                + ", floated=" + floatedState + ", expanded=" + expandedState);
    }
}
