import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;

import com.samsung.android.secsoundpicker.R;
import com.samsung.android.secsoundpicker.SecSoundPickerActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import picker.RadioViewHolder;
import picker.SoundPickerFragment;

/**
 * Starts the sound picker as a calling app does and shows what its user sees. The host's part
 * (PickerHost) registers the media store with a few sounds; the picker is started from an intent
 * built from the arguments, its title and rows are printed with their checked state (rows are
 * numbered for tapping), the actions run in order, and the result code and extras are printed.
 *
 * Arguments, KEY=VALUE separated by spaces (a value runs to the next KEY=):
 *   the caller's extras: TYPE=1|2|4|512, EXISTING_URI=content://..., EXISTING_URI_2=...,
 *     DUAL_SIM_MODE=true, SHOW_DEFAULT=false, SHOW_SILENT=false, DEFAULT_URI=..., TITLE=text,
 *     SHOW_ALWAYS_RING=true, ALWAYS_RING_ONOFF=true, SELECT_AND_SAVE=true, neutral_button=true,
 *     from=com.android.settings, ... (see PickerHost.intent for the names);
 *   the actions: tap=ROW (a row of the shown page), tab=INDEX (dual SIM), leave=back|up|outside|hotswap
 *     (how the screen is left; back when none is given).
 * The sounds: internal 1 Chime, 2 Over the Horizon, 3 Calm Breeze (Calm), 4 Pixel Run (Retro),
 * 5 Pop, 6 Spaceline, 7 Bubble (Fun); external 1001 My tune (a custom ringtone).
 *   mvn -q -B test -Dtest=PickerExample -Dargs="TYPE=1 EXISTING_URI=content://media/internal/audio/media/3 tap=3"
 */
@RunWith(RobolectricTestRunner.class)
public class PickerExample {
    private static final List<String> ACTIONS = Arrays.asList("tap", "tab", "leave");

    @Test
    public void run() throws Exception {
        new PickerHost();
        List<String[]> actions = new ArrayList<>();
        Intent intent = PickerHost.intent(System.getProperty("args", "TYPE=1"), ACTIONS, actions);
        SecSoundPickerActivity activity = Robolectric.buildActivity(SecSoundPickerActivity.class, intent).setup().get();
        idle(0);
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Analytics: " + t2.d_2.a().logs);
        for (int page = 0; page < activity.pagerAdapter.fragments.size(); page++) {
            printPage(activity, page);
        }
        String leave = "back";
        for (String[] action : actions) {
            if (action[0].equals("leave")) {
                leave = action[1];
            } else {
                act(activity, action[0], Integer.parseInt(action[1]));
            }
        }
        leave(activity, leave);
        System.out.println("Finished: " + activity.isFinishing());
        int code = shadowOf(activity).getResultCode();
        System.out.println("Result: " + (code == -1 ? "RESULT_OK" : code == 0 ? "RESULT_CANCELED" : code));
        Intent result = shadowOf(activity).getResultIntent();
        Bundle extras = result == null ? null : result.getExtras();
        if (extras != null) {
            for (String key : new TreeSet<>(extras.keySet())) {
                System.out.println("  " + key + " = " + extras.get(key));
            }
        }
    }

    private static void printPage(SecSoundPickerActivity activity, int page) {
        SoundPickerFragment fragment = activity.pagerAdapter.fragments.get(page);
        String tab = activity.tabLayout.getVisibility() == View.VISIBLE
                ? "Tab " + page + " \"" + activity.tabLayout.d.get(page).g.getText() + "\""
                + (activity.tabLayout.getSelectedTabPosition() == page ? " (selected)" : "") + ", " : "";
        System.out.println(tab + "type " + fragment.ringtoneType + ":");
        for (int row = 0; row < fragment.adapter.a(); row++) {
            View view = fragment.recyclerView.R(row).a;
            if (!(fragment.recyclerView.R(row) instanceof RadioViewHolder)) {
                CharSequence text = row == 0 && fragment.ringtoneType == 512
                        ? ((android.widget.TextView) view.findViewById(R.id.system_sounds_message)).getText() : null;
                if (text != null) {
                    System.out.println(String.format("%3d   %s", row, text));
                }
                continue;
            }
            RadioViewHolder holder = (RadioViewHolder) fragment.recyclerView.R(row);
            if (holder.subtitleLayout.getVisibility() == View.VISIBLE) {
                System.out.println(String.format("%3d   [%s]", row, holder.subtitleView.getText()));
            } else {
                System.out.println(String.format("%3d %s %s%s%s", row, holder.checkedView.isChecked() ? "(*)" : "( )",
                        holder.checkedView.getText().toString().replace("\n", " / "),
                        holder.removeButton.getVisibility() == View.VISIBLE ? "  [remove]" : "",
                        holder.checkedView.isEnabled() ? "" : "  [disabled]"));
            }
        }
    }

    /** Runs one action on the screen and prints what it did. */
    private static void act(SecSoundPickerActivity activity, String action, int value) {
        if (action.equals("tap")) {
            tap(activity, value);
        } else if (action.equals("tab")) {
            activity.tabLayout.d.get(value).g.performClick();
            idle(0);
            System.out.println("Tab " + value + " selected: page " + activity.viewPager.getCurrentItem()
                    + " shown; preview playing on page 0: " + playing(activity.pagerAdapter.fragments.get(0))
                    + ", page 1: " + playing(activity.pagerAdapter.fragments.get(1)));
        }
    }

    private static void tap(SecSoundPickerActivity activity, int row) {
        SoundPickerFragment fragment = activity.pagerAdapter.fragments.get(activity.viewPager.getCurrentItem());
        CheckedTextView view = fragment.recyclerView.R(row).a.findViewById(R.id.radiobuttion_checkedtextview);
        if (view == null || view.getVisibility() != View.VISIBLE) {
            System.out.println("Tap " + row + ": not a sound row");
            return;
        }
        view.performClick();
        idle(10);
        if (fragment.vibrationWorker != null && fragment.vibrationWorker.worker != null) {
            shadowOf(fragment.vibrationWorker.worker.looper).idle();
            System.out.println("Tap " + row + " (" + view.getText() + "): checked " + view.isChecked()
                    + ", theme sample playing on the worker thread: " + fragment.vibrationWorker.player.isPlaying());
            return;
        }
        System.out.println("Tap " + row + " (" + view.getText().toString().replace("\n", " / ") + "): checked "
                + view.isChecked() + ", preview " + fragment.previewPlayer.sourceUri
                + (playing(fragment) ? " playing" : " not playing"));
    }

    private static void leave(SecSoundPickerActivity activity, String how) {
        System.out.println("Leave: " + how);
        if (how.equals("up")) {
            shadowOf(activity).clickMenuItem(android.R.id.home);
            idle(99);
            System.out.println("  after 99 ms finished: " + activity.isFinishing());
            idle(1);
        } else if (how.equals("outside")) {
            activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
        } else if (how.equals("hotswap")) {
            activity.sendBroadcast(new Intent("com.samsung.intent.action.SIMHOTSWAP"));
            idle(0);
        } else {
            activity.onBackPressed();
        }
        idle(300);
    }

    private static boolean playing(SoundPickerFragment fragment) {
        return fragment.previewPlayer != null && fragment.previewPlayer.isPlaying();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
