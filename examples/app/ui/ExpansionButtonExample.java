package app.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.SeslExpandableContainer;
import com.samsung.android.secsoundpicker.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The expandable container with its expansion button: a row of chips is scrolled, the button
 * floats and shows, then disappears when its timer ends unless told not to.
 * mvn -q -B test -Dtest=ExpansionButtonExample
 */
@RunWith(RobolectricTestRunner.class)
public class ExpansionButtonExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SeslExpandableContainer container = new SeslExpandableContainer(activity);
        for (String name : new String[]{"Ringtones", "Notifications", "Alarms", "System", "Custom"}) {
            Chip chip = new Chip(activity);
            chip.setText(name);
            chip.setMinWidth(200);
            container.addView(chip);
        }
        activity.setContentView(container, new ViewGroup.LayoutParams(400, ViewGroup.LayoutParams.WRAP_CONTENT));
        shadowOf(Looper.getMainLooper()).idle();
        ExpansionButton button = container.c;
        print("attached", button);

        HorizontalScrollView row = (HorizontalScrollView) container.getChildAt(0);
        row.scrollTo(300, 0);
        shadowOf(Looper.getMainLooper()).idle();
        print("row scrolled to x=" + row.getScrollX(), button);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(activity.getResources().getInteger(R.integer.expansion_button_duration) + 100));
        print("timer ended", button);

        button.setAutomaticDisappear(false);
        row.scrollTo(0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        print("row scrolled back, automatic disappear off, 3 s later", button);
    }

    private static void print(String when, ExpansionButton button) {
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
