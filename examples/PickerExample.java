/*
 * Starts the sound picker activity under Robolectric with an intent built from the "args" system
 * property, prints every page as the user would see it, plays back the scripted actions and then
 * prints how the picker finished and what it returned. PickerHost.intent splits the arguments into
 * intent extras and an ordered action list. The haptic and drm actions take effect before the
 * activity is built, a leave action only chooses how the picker is left at the end, and every
 * other action goes through act in the order given. The static host and controller are shared by
 * the helpers. Time moves only when idle advances the main looper, so the millisecond counts
 * decide what timed output shows.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.samsung.android.secsoundpicker.R;
import com.samsung.android.secsoundpicker.SecSoundPickerActivity;
import com.samsung.android.secsoundpicker.widget.SecVolumeSeekBarView;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import media.HostHapticPlayback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import picker.RadioViewHolder;
import picker.SoundItem;
import picker.SoundPickerFragment;

/** Starts the sound picker as a calling app does and prints what its user sees: see README.md, Start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostHapticPlayback.class)
public class PickerExample {
    /**
     * Keys that PickerHost.intent takes out as actions instead of intent extras. Any other key,
     * such as TYPE or neutral_button, becomes an extra.
     */
    private static final List<String> ACTIONS = Arrays.asList("haptic", "drm", "tap", "tab", "leave", "add",
            "remove", "slide", "volume", "ringer", "switch", "vibration", "rotate", "focus");
    /**
     * Created first in run, because add asks it to act as the file picker.
     */
    private static PickerHost host;
    /**
     * Kept so that rotate and leave can drive configuration and lifecycle changes on the same
     * activity.
     */
    private static ActivityController<SecSoundPickerActivity> controller;

    @Test
    public void run() throws Exception {
        host = new PickerHost();
        List<String[]> actions = new ArrayList<>();
        // With no args property the caller sends only TYPE=1. For example, "TYPE=2 tap=3 leave=up"
        // gives an intent with the TYPE extra and the actions [tap, 3] and [leave, up].
        Intent intent = PickerHost.intent(System.getProperty("args", "TYPE=1"), ACTIONS, actions);
        // The field is static, so it is reset here on each run. When several haptic actions are
        // given, the last one wins, and all of them apply before the activity is built.
        HostHapticPlayback.supported = false;
        for (String[] action : actions) {
            if (action[0].equals("haptic")) {
                HostHapticPlayback.supported = Boolean.parseBoolean(action[1]);
            } else if (action[0].equals("drm")) {
                // A drm action adds a .dcf ringtone to external storage before the picker exists,
                // so the sound is already in the media store when the list first loads.
                host.addSound(action[1], "external", "Ringtones", ".dcf", 1, 0);
            }
        }
        // setup() runs create, start, postCreate, resume and visible, so the activity is on screen
        // before anything is printed.
        controller = Robolectric.buildActivity(SecSoundPickerActivity.class, intent).setup();
        SecSoundPickerActivity activity = controller.get();
        // Runs what is already posted to the main looper without moving the clock, so the lists
        // are bound before they are read.
        idle(0);
        System.out.println("Title: " + activity.getTitle());
        System.out.println("Analytics: " + analytics.AnalyticsLogger.getInstance().logs);
        for (int page = 0; page < activity.pagerAdapter.fragments.size(); page++) {
            printPage(activity, page);
        }
        // Back is the default exit. The last leave action replaces it, and the exit always runs
        // after every other action, wherever leave stands in the list.
        String leave = "back";
        for (String[] action : actions) {
            // The toast count is taken before the action, so only a toast raised by this action is
            // printed.
            int toasts = ShadowToast.shownToastCount();
            if (action[0].equals("leave")) {
                leave = action[1];
            } else if (!action[0].equals("haptic") && !action[0].equals("drm")) {
                act(activity, action[0], action[1]);
            }
            if (ShadowToast.shownToastCount() > toasts) {
                System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
        leave(activity, leave);
        System.out.println("Finished: " + activity.isFinishing());
        int code = shadowOf(activity).getResultCode();
        // -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. Any other code is printed as a
        // number.
        System.out.println("Result: " + (code == -1 ? "RESULT_OK" : code == 0 ? "RESULT_CANCELED" : code));
        Intent result = shadowOf(activity).getResultIntent();
        // Without a result intent or extras, only the result code line is printed.
        Bundle extras = result == null ? null : result.getExtras();
        if (extras != null) {
            // The TreeSet sorts the keys, so the extras always print in the same order.
            for (String key : new TreeSet<>(extras.keySet())) {
                System.out.println("  " + key + " = " + extras.get(key));
            }
        }
    }

    /**
     * Prints one page: the tab label, the controls, then one line per adapter position. Each line
     * comes from that position's bound view holder, so the code expects a holder to be bound for
     * every row.
     */
    private static void printPage(SecSoundPickerActivity activity, int page) {
        SoundPickerFragment fragment = activity.pagerAdapter.fragments.get(page);
        // When the tab layout is hidden the prefix is empty. Otherwise it reads, for example, Tab
        // 1 "…" (selected), and the selected mark appears only on the current tab.
        String tab = activity.tabLayout.getVisibility() == View.VISIBLE
                ? "Tab " + page + " \"" + activity.tabLayout.tabs.get(page).view.getText() + "\""
                + (activity.tabLayout.getSelectedTabPosition() == page ? " (selected)" : "") + ", " : "";
        System.out.println(tab + "type " + fragment.ringtoneType + ":");
        printControls(fragment);
        for (int row = 0; row < fragment.adapter.getItemCount(); row++) {
            View view = fragment.recyclerView.findViewHolderForAdapterPosition(row).itemView;
            // A holder that is not a RadioViewHolder prints nothing, except row 0 on a type 512
            // page, which prints the system sounds message.
            if (!(fragment.recyclerView.findViewHolderForAdapterPosition(row) instanceof RadioViewHolder)) {
                CharSequence text = row == 0 && fragment.ringtoneType == 512
                        ? ((android.widget.TextView) view.findViewById(R.id.system_sounds_message)).getText() : null;
                if (text != null) {
                    System.out.println(String.format("%3d   %s", row, text));
                }
                continue;
            }
            RadioViewHolder holder = (RadioViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(row);
            // A visible subtitle layout marks a heading, printed in brackets. Any other radio row
            // prints as, for example, "  3 (*) Chime  [remove]", with line breaks in the title
            // shown as " / ".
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

    /** The volume slider, the vibration row and the always-ring row, where they show. */
    private static void printControls(SoundPickerFragment fragment) {
        SecVolumeSeekBarView volume = fragment.volumeSeekBar;
        if (volume != null && volume.getVisibility() == View.VISIBLE) {
            // Progress and max are divided by 100 to give volume steps, so progress 500 of max
            // 1500 prints "5 of 15". The integer division drops part steps, so 550 also prints 5.
            System.out.println("    Volume: " + volume.seekBar.getProgress() / 100 + " of " + volume.seekBar.getMax() / 100
                    + (volume.seekBar.isEnabled() ? "" : " [disabled]") + ", icon " + icon(volume));
        } else {
            System.out.println("    Volume: hidden");
        }
        // Printed only when the container exists and is visible. The switch state is added only
        // when the fragment has a switch.
        if (fragment.vibWhileRingingContainer != null && fragment.vibWhileRingingContainer.getVisibility() == View.VISIBLE) {
            View row = fragment.vibWhileRingingContainer;
            System.out.println("    Vibration row: " + ((TextView) row.findViewById(R.id.sec_title)).getText() + " / "
                    + fragment.summaryText.getText() + (fragment.vibWhileRingingSwitch == null ? ""
                    : ", switch " + (fragment.vibWhileRingingSwitch.isChecked() ? "on" : "off")));
        }
        // The always-ring line also notes when its switch is disabled.
        if (fragment.alwaysRingContainer != null && fragment.alwaysRingContainer.getVisibility() == View.VISIBLE) {
            System.out.println("    Always ring: " + (fragment.alwaysRingSwitch.isChecked() ? "on" : "off")
                    + (fragment.alwaysRingSwitch.isEnabled() ? "" : " [disabled]"));
        }
    }

    /**
     * What the volume icon draws: vibrate, muted, or sound, with the level of the note's waves (0
     * to 3) for the ring stream.
     */
    private static String icon(SecVolumeSeekBarView volume) {
        // Type 0 prints vibrate and type 1 prints muted. Any other type prints "sound" for a
        // negative level and otherwise "level N", so type 2 with level 3 gives "level 3".
        int type = volume.volumeIcon.lastIconType;
        int level = volume.volumeIcon.lastVolumeLevel;
        return type == 0 ? "vibrate" : type == 1 ? "muted" : level < 0 ? "sound" : "level " + level;
    }

    /** Runs one action on the screen and prints what it did. */
    private static void act(SecSoundPickerActivity activity, String action, String value) throws Exception {
        // The fragment is the page the pager shows when the action starts.
        SoundPickerFragment fragment = activity.pagerAdapter.fragments.get(activity.viewPager.getCurrentItem());
        AudioManager audio = activity.getSystemService(AudioManager.class);
        switch (action) {
            case "tap":
                tap(activity, Integer.parseInt(value));
                break;
            case "tab":
                // Clicks the tab's own view as a finger would, then idles so the pager switches
                // pages before both previews are checked. This reads pages 0 and 1, so it needs at
                // least two pages.
                activity.tabLayout.tabs.get(Integer.parseInt(value)).view.performClick();
                idle(0);
                System.out.println("Tab " + value + " selected: page " + activity.viewPager.getCurrentItem()
                        + " shown; preview playing on page 0: " + playing(activity.pagerAdapter.fragments.get(0))
                        + ", page 1: " + playing(activity.pagerAdapter.fragments.get(1)));
                break;
            case "add":
                add(activity, fragment, value);
                break;
            case "remove":
                remove(activity, fragment, Integer.parseInt(value));
                break;
            case "slide":
                slide(activity, fragment, Integer.parseInt(value));
                break;
            case "volume":
                // Sets the stream volume the way the volume keys would, then sends
                // VOLUME_CHANGED_ACTION for the page's stream and idles, so any receivers run
                // before the controls are printed.
                audio.setStreamVolume(fragment.streamType, Integer.parseInt(value), 0);
                activity.sendBroadcast(new Intent(AudioManager.VOLUME_CHANGED_ACTION)
                        .putExtra(AudioManager.EXTRA_VOLUME_STREAM_TYPE, fragment.streamType));
                idle(0);
                System.out.println("Volume keys: stream " + fragment.streamType + " volume " + value);
                printControls(fragment);
                break;
            case "ringer":
                // The list position gives 0 for silent, 1 for vibrate and 2 for normal, which
                // match AudioManager's RINGER_MODE_SILENT, RINGER_MODE_VIBRATE and
                // RINGER_MODE_NORMAL.
                audio.setRingerMode(Arrays.asList("silent", "vibrate", "normal").indexOf(value));
                activity.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
                idle(0);
                System.out.println("Ringer mode " + value);
                printControls(fragment);
                break;
            case "switch":
                // "always" clicks the whole always-ring row and then reports whether the silent
                // row is still enabled. "vibrate" clicks the switch itself and reads
                // vibrate_when_ringing, printing 0 when the setting is unset.
                if (value.equals("always") && fragment.alwaysRingContainer.getVisibility() == View.VISIBLE) {
                    fragment.alwaysRingContainer.performClick();
                    System.out.println("Always-ring row clicked: silent row enabled " + row(fragment, fragment.silentPos).isEnabled());
                } else if (value.equals("vibrate") && fragment.vibWhileRingingSwitch != null
                        && fragment.vibWhileRingingContainer.getVisibility() == View.VISIBLE) {
                    fragment.vibWhileRingingSwitch.performClick();
                    System.out.println("Vibrate-while-ringing switch clicked: vibrate_when_ringing = "
                            + Settings.System.getInt(activity.getContentResolver(), "vibrate_when_ringing", 0));
                } else {
                    // A control that is not shown leaves the screen unchanged, so the controls are
                    // not printed again.
                    System.out.println("Switch " + value + ": not shown");
                    break;
                }
                printControls(fragment);
                break;
            case "vibration":
                vibration(activity, fragment, Integer.parseInt(value));
                break;
            case "rotate":
                // "land" adds the landscape qualifier and any other value adds portrait.
                // configurationChange then applies the new configuration to the activity the
                // controller holds.
                RuntimeEnvironment.setQualifiers(value.equals("land") ? "+land" : "+port");
                controller.configurationChange();
                idle(0);
                System.out.println("Rotated to " + value + ": preview " + (playing(fragment) ? "playing" : "not playing")
                        + ", checked row " + fragment.adapter.selectedPosition + " " + row(fragment, fragment.adapter.selectedPosition).isChecked());
                break;
            case "focus":
                // "loss" gives AUDIOFOCUS_LOSS and "transient" gives AUDIOFOCUS_LOSS_TRANSIENT.
                // Any other value gives AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK.
                int change = value.equals("loss") ? AudioManager.AUDIOFOCUS_LOSS : value.equals("transient")
                        ? AudioManager.AUDIOFOCUS_LOSS_TRANSIENT : AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK;
                // The listener of the last focus request is called directly, as the system would
                // call it. With no request yet, there is nothing to notify.
                ShadowAudioManager.AudioFocusRequest request = shadowOf(audio).getLastAudioFocusRequest();
                if (request == null) {
                    System.out.println("Audio focus " + value + ": no sound holds the audio focus");
                    break;
                }
                request.listener.onAudioFocusChange(change);
                System.out.println("Audio focus " + value + ": preview " + (playing(fragment) ? "playing" : "stopped"));
                break;
            default:
                break;
        }
    }

    /** The Add action, then the file picker's answer (the host's part) and the reloaded list. */
    private static void add(SecSoundPickerActivity activity, SoundPickerFragment fragment, String file) throws Exception {
        // Item id 1 is the Add action. It is absent unless the menu offers it, and then only a
        // message is printed.
        MenuItem item = shadowOf(activity).getOptionsMenu().findItem(1);
        if (item == null) {
            System.out.println("Add: no Add action (neutral_button=true shows it)");
            return;
        }
        shadowOf(activity).clickMenuItem(1);
        // The click starts the chooser for a result, and the shadow hands back that started intent
        // so its action, type and request code can be printed.
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        System.out.println("Add (\"" + item.getTitle() + "\"): started " + chooser.intent.getAction() + " for "
                + chooser.intent.getType() + ", request " + chooser.requestCode);
        // Anything from '?' onwards is kept out of the file name and appended to the answered URI.
        // For example, "a.mp3?x=1" writes a.mp3 and answers its content URI followed by ?x=1.
        int query = file.indexOf('?');
        Uri picked = Uri.parse(host.pickFile(query < 0 ? file : file.substring(0, query)) + (query < 0 ? "" : file.substring(query)));
        System.out.println("  the file picker answers " + picked);
        // The analytics log size and row count are taken before the result is delivered. Later
        // they give the new log entries and show whether a row was added.
        int logs = analytics.AnalyticsLogger.getInstance().logs.size();
        int rows = fragment.adapter.getItemCount();
        // The chooser's result is delivered with the picked URI as data. settle then lets the
        // app's tasks, the scanner thread and the main thread finish before the list is read.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        PickerHost.settle();
        SoundItem checked = fragment.adapter.getItem(fragment.selectedPos);
        // A URI is looked up only when a checked row has a volume. Its media store row supplies
        // the file path and bookmark that are printed.
        Uri uri = checked == null || checked.volume == null ? null : fragment.ringtoneManager.getRingtoneUri(checked.position);
        // An unchanged row count means nothing was added, and the return skips the analytics and
        // the page print.
        if (fragment.adapter.getItemCount() == rows) {
            System.out.println("  nothing added");
            return;
        } else if (uri != null) {
            try (Cursor cursor = activity.getContentResolver().query(uri, new String[] {"_data", "bookmark"}, null, null, null)) {
                cursor.moveToFirst();
                System.out.println("  checked row " + fragment.selectedPos + " (" + checked.title + "): " + uri + ", file "
                        + cursor.getString(0) + ", bookmark " + cursor.getInt(1) + ", shown " + shown(fragment, fragment.selectedPos));
            }
        }
        System.out.println("  analytics: " + analytics.AnalyticsLogger.getInstance().logs.subList(logs, analytics.AnalyticsLogger.getInstance().logs.size()));
        printPage(activity, activity.viewPager.getCurrentItem());
    }

    /** The remove button of a row, then the media scanner's answer and the reloaded list. */
    private static void remove(SecSoundPickerActivity activity, SoundPickerFragment fragment, int row) throws Exception {
        // A missing holder, or a row with no visible remove button, is reported and left alone.
        RadioViewHolder holder = (RadioViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(row);
        if (holder == null || holder.removeButton.getVisibility() != View.VISIBLE) {
            System.out.println("Remove " + row + ": no remove button");
            return;
        }
        // The file path is read before the click, so it is known even if the row's media store
        // entry goes away.
        Uri uri = fragment.ringtoneManager.getRingtoneUri(fragment.adapter.getItem(row).position);
        String path;
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[] {"_data"}, null, null, null)) {
            cursor.moveToFirst();
            path = cursor.getString(0);
        }
        CharSequence title = holder.checkedView.getText();
        holder.removeButton.performClick();
        PickerHost.settle();
        // Whether the file still exists on disk shows whether removing the row also deleted it.
        System.out.println("Remove " + row + " (" + title + "): file " + (new File(path).exists() ? "kept" : "deleted"));
        printPage(activity, activity.viewPager.getCurrentItem());
    }

    /** Drags the volume slider to the progress and lets go, as a finger does. */
    private static void slide(SecSoundPickerActivity activity, SoundPickerFragment fragment, int progress) {
        SecVolumeSeekBarView volume = fragment.volumeSeekBar;
        if (volume == null || volume.getVisibility() != View.VISIBLE) {
            System.out.println("Slide: no volume slider");
            return;
        }
        SeekBar bar = volume.seekBar;
        // Starts a touch on the slider through the hidden SeekBar callback, then idles 10 ms of
        // main looper time.
        ReflectionHelpers.callInstanceMethod(SeekBar.class, bar, "onStartTrackingTouch");
        idle(10);
        // Calls setProgressInternal(progress, fromUser true, animate false), so listeners see a
        // user change with no animation.
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal", ClassParameter.from(int.class, progress),
                ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
        // The volume is applied on the callback handler's looper, so idling that looper runs the
        // work. The printed thread name shows where it ran.
        shadowOf(volume.callbackHandler.getLooper()).idle();
        AudioManager audio = activity.getSystemService(AudioManager.class);
        System.out.println("Slide to " + progress + ": preview " + (playing(fragment) ? "playing" : "not playing")
                + ", stream " + volume.streamType + " volume " + audio.getStreamVolume(volume.streamType) + " set on "
                + volume.callbackHandler.getLooper().getThread().getName());
        // The release is followed by the volume-changed broadcast, as after a real change, and the
        // controls are printed once it has been handled.
        ReflectionHelpers.callInstanceMethod(SeekBar.class, bar, "onStopTrackingTouch");
        System.out.println("  released: progress " + bar.getProgress());
        activity.sendBroadcast(new Intent(AudioManager.VOLUME_CHANGED_ACTION)
                .putExtra(AudioManager.EXTRA_VOLUME_STREAM_TYPE, volume.streamType));
        idle(0);
        printControls(fragment);
    }

    /** The vibration row, then the vibration picker's answer (the host's part). */
    private static void vibration(SecSoundPickerActivity activity, SoundPickerFragment fragment, int pattern) {
        // Without a visible vibration row there is nothing to click, and a message says which
        // arguments show it.
        if (fragment.vibWhileRingingContainer == null || fragment.vibWhileRingingContainer.getVisibility() != View.VISIBLE) {
            System.out.println("Vibration row: not shown (haptic=true from=com.android.settings shows it)");
            return;
        }
        // Clicking the inner container starts the vibration picker for a result. Its extras are
        // printed sorted.
        fragment.vibWhileRingingContainer.findViewById(R.id.sec_sync_vib_container).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        Bundle extras = picker.intent.getExtras();
        System.out.println("Vibration row: started " + picker.intent.getComponent().getClassName() + ", request "
                + picker.requestCode + ", " + new TreeSet<>(extras.keySet()).stream().map(key -> key + "=" + extras.get(key)).toList());
        // vibration_type 1 selects the notification pattern setting, and any other value selects
        // the ringtone one. The pattern is written before RESULT_OK comes back, so the picker can
        // read the new value, for example 50036.
        String setting = extras.getInt("vibration_type") == 1 ? "notification_vibration_sep_index" : "ringtone_vibration_sep_index";
        Settings.System.putInt(activity.getContentResolver(), setting, pattern);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        idle(0);
        System.out.println("  the vibration picker sets " + setting + " = " + pattern);
        printControls(fragment);
    }

    /** Whether the row lies within the list's shown part. */
    private static boolean shown(SoundPickerFragment fragment, int row) {
        // The row counts only when it lies wholly within the window from scrollY to scrollY plus
        // height. With height 800 and scrollY 0, a row from 760 to 880 is not shown.
        View view = fragment.recyclerView.findViewHolderForAdapterPosition(row).itemView;
        return view.getTop() >= fragment.recyclerView.getScrollY()
                && view.getBottom() <= fragment.recyclerView.getScrollY() + fragment.recyclerView.getHeight();
    }

    /**
     * Returns the checked text view of the row's bound holder. It is null for rows without one.
     */
    private static CheckedTextView row(SoundPickerFragment fragment, int row) {
        return fragment.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.radiobuttion_checkedtextview);
    }

    private static void tap(SecSoundPickerActivity activity, int row) {
        SoundPickerFragment fragment = activity.pagerAdapter.fragments.get(activity.viewPager.getCurrentItem());
        CheckedTextView view = fragment.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.radiobuttion_checkedtextview);
        // Heading and message rows have no visible checked view, so they are not clicked.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            System.out.println("Tap " + row + ": not a sound row");
            return;
        }
        if (!view.isEnabled()) {
            System.out.println("Tap " + row + " (" + view.getText() + "): disabled");
            return;
        }
        view.performClick();
        // 10 ms of main looper time lets the tap start the preview before its state is read.
        idle(10);
        // When the fragment has a running vibration worker, the worker's looper is idled and the
        // report comes from the worker's player instead of the preview.
        if (fragment.vibrationWorker != null && fragment.vibrationWorker.worker != null) {
            shadowOf(fragment.vibrationWorker.worker.looper).idle();
            System.out.println("Tap " + row + " (" + view.getText() + "): checked " + view.isChecked()
                    + ", theme sample playing on the worker thread: " + fragment.vibrationWorker.player.isPlaying());
            return;
        }
        Vibrator vibrator = activity.getSystemService(Vibrator.class);
        // Prints the preview source and whether it plays, plus the vibrator's pattern and repeat
        // index when it is vibrating.
        System.out.println("Tap " + row + " (" + view.getText().toString().replace("\n", " / ") + "): checked "
                + view.isChecked() + ", preview " + fragment.previewPlayer.sourceUri
                + (playing(fragment) ? " playing" : " not playing")
                + (shadowOf(vibrator).isVibrating() ? ", vibrating " + Arrays.toString(shadowOf(vibrator).getPattern())
                + " repeat " + shadowOf(vibrator).getRepeat() : ""));
        // When the choice is saved at once, the default sound is read back for the page's type.
        if (fragment.helper.selectAndSave) {
            System.out.println("  default sound now " + RingtoneManager.getActualDefaultRingtoneUri(activity, fragment.ringtoneType));
        }
        if (fragment.summaryText != null) {
            printControls(fragment);
        }
    }

    /**
     * "home" sends the user-leaving hint and "outside" sends a touch outside the window at (-10,
     * -10). "hotswap" sends the SIM hot-swap broadcast, and any value other than those and "up"
     * presses back.
     */
    private static void leave(SecSoundPickerActivity activity, String how) {
        System.out.println("Leave: " + how);
        SoundPickerFragment fragment = activity.pagerAdapter.fragments.get(activity.viewPager.getCurrentItem());
        if (how.equals("home")) {
            controller.userLeaving();
        } else if (how.equals("up")) {
            shadowOf(activity).clickMenuItem(android.R.id.home);
            // Idling 99 ms then 1 ms shows whether finishing waits the full 100 ms after the up
            // click.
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
        // With a fade-out callback pending, playback is checked at 299 ms and again at 300 ms to
        // show when the fade ends.
        if (SoundPickerFragment.handler.hasCallbacks(fragment.backFadeOutDone) || SoundPickerFragment.handler.hasCallbacks(fragment.leaveFadeOutDone)) {
            idle(299);
            System.out.println("  preview fading out, playing after 299 ms: " + playing(fragment));
            idle(1);
            System.out.println("  after 300 ms: " + playing(fragment));
        }
        // A further 300 ms lets any delayed work from the exit run before the finishing state is
        // read.
        idle(300);
        if (activity.isFinishing()) {
            // The controller runs the pause, stop and destroy that the system brings to a finished
            // activity, then checks the preview once more.
            controller.pause().stop().destroy();
            System.out.println("  the system pauses, stops and destroys the finished picker: preview "
                    + (playing(fragment) ? "playing" : "not playing"));
        }
    }

    private static boolean playing(SoundPickerFragment fragment) {
        // False when the fragment has no preview player yet.
        return fragment.previewPlayer != null && fragment.previewPlayer.isPlaying();
    }

    private static void idle(long millis) {
        // Moves the main looper's clock forward by millis and runs everything due by then. With 0,
        // it runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
