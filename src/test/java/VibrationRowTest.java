import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.View;

import com.samsung.android.secsoundpicker.R;
import com.samsung.android.secsoundpicker.SecSoundPickerActivity;

import media.HostHapticPlayback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVibrator;

import picker.SoundPickerFragment;

/**
 * The vibration row and preview vibration on a device that plays haptic channels, called from
 * settings. The picker reads haptic support once per sandbox; instrumenting the host's package too
 * gives this class a sandbox of its own, as Robolectric keys sandboxes by what they instrument.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostHapticPlayback.class, instrumentedPackages = "media")
public class VibrationRowTest {
    PickerHost host;
    ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        host = new PickerHost();
        resolver = org.robolectric.RuntimeEnvironment.getApplication().getContentResolver();
    }

    static String summary(SoundPickerFragment fragment) {
        return fragment.summaryText.getText().toString();
    }

    @Test
    public void rowShowsThePatternWritesItsSwitchAndRereadsWhatThePickerChose() {
        SecSoundPickerActivity activity = PickerJobsTest.start("TYPE=1 from=com.android.settings EXISTING_URI="
                + host.sounds.get("Chime"));
        SoundPickerFragment fragment = PickerJobsTest.page(activity, 0);
        assertEquals(View.VISIBLE, fragment.vibWhileRingingContainer.getVisibility());
        assertEquals("Basic call", summary(fragment));
        PickerJobsTest.tap(fragment, 5);
        assertEquals("Synced with ringtone", summary(fragment));

        fragment.vibWhileRingingSwitch.performClick();
        assertEquals(1, Settings.System.getInt(resolver, "vibrate_when_ringing", 0));
        PickerJobsTest.tap(fragment, 7);
        assertEquals("Basic call", summary(fragment));

        fragment.vibWhileRingingContainer.findViewById(R.id.sec_sync_vib_container).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(301, picker.requestCode);
        assertEquals(host.sounds.get("Chime").toString(), picker.intent.getStringExtra("picked_ringtone_uri"));
        Settings.System.putInt(resolver, "ringtone_vibration_sep_index", 50036);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        assertEquals("Heartbeat", summary(fragment));
    }

    @Test
    public void vibrationStartsAndStopsOnlyWhereNoHapticChannelOrSilentPatternPlays() {
        assertNull(PickerJobsTest.page(PickerJobsTest.start("TYPE=1"), 0).vibWhileRingingContainer);
        Settings.System.putInt(resolver, "vibrate_when_ringing", 1);
        SecSoundPickerActivity activity = PickerJobsTest.start("TYPE=1 from=com.android.settings");
        SoundPickerFragment fragment = PickerJobsTest.page(activity, 0);
        ShadowVibrator vibrator = shadowOf(activity.getSystemService(Vibrator.class));
        // A synced sound with a haptic channel plays it unmuted, with no pattern.
        PickerJobsTest.tap(fragment, 5);
        assertFalse(vibrator.isVibrating());
        assertFalse(fragment.previewPlayer.audioAttributes.areHapticChannelsMuted());
        // Any other sound repeats the call pattern, which stopping the preview cancels.
        PickerJobsTest.tap(fragment, 9);
        assertTrue(vibrator.isVibrating());
        assertEquals(0, vibrator.getRepeat());
        fragment.vibWhileRingingSwitch.performClick();
        assertFalse(vibrator.isVibrating());
        assertFalse(fragment.isVibrating);
        // The silent pattern never vibrates.
        fragment.vibWhileRingingSwitch.performClick();
        Settings.System.putInt(resolver, "ringtone_vibration_sep_index", 50084);
        fragment.loadVibrationPattern();
        PickerJobsTest.tap(fragment, 1);
        assertFalse(vibrator.isVibrating());
        // Picking silent, which has no haptic channel, turns sync vibration off.
        PickerJobsTest.back(activity);
        assertEquals(0, Settings.System.getInt(resolver, "sync_vibration_with_ringtone", 1));

        // Notification patterns play once, whatever the switch.
        Settings.System.putInt(resolver, "vibrate_when_ringing", 0);
        SoundPickerFragment notification = PickerJobsTest.page(PickerJobsTest.start("TYPE=2 from=com.android.settings"), 0);
        PickerJobsTest.tap(notification, 3);
        assertTrue(vibrator.isVibrating());
        assertEquals(-1, vibrator.getRepeat());
    }
}
