/*
 * Robolectric checks of three rules behind the picker's controls, each run on a fresh PickerHost
 * made before the test. The volume slider's background message and its snap on release must agree
 * on the step. RingtoneStore must find the factory alarm and refuse the deletions it cannot do.
 * The always-ring row and the silent row must disable each other. Pages are started, read and
 * tapped through PickerJobsTest.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.SeekBar;

import com.samsung.android.secsoundpicker.widget.SecVolumeSeekBarView;

import java.io.File;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemProperties;

import picker.SoundPickerFragment;
import sound.RingtoneStore;

/** The rules the controls rest on: the slider's steps, RingtoneStore's refusals, always ring and silent. */
@RunWith(RobolectricTestRunner.class)
public class ControlsRulesTest {
    /**
     * Rebuilt by setUp before every test; its sounds map titles to media URIs.
     */
    PickerHost host;

    @Before
    public void setUp() throws Exception {
        host = new PickerHost();
    }

    @Test
    public void sliderSnapsUpToTheStepItsThreadSets() {
        SoundPickerFragment fragment = PickerJobsTest.page(PickerJobsTest.start("TYPE=1"), 0);
        SecVolumeSeekBarView slider = fragment.volumeSeekBar;
        SeekBar.OnSeekBarChangeListener listener = shadowOf(slider.seekBar).getOnSeekBarChangeListener();
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // Progress is in hundredths of a step of 7.
        int[][] cases = {{0, 0}, {700, 700}};
        // Each case is {progress, progress after release}, and the volume the thread sets is the
        // second value divided by 100. With a maximum of 700, steps is 7, so progress 0 gives
        // volume 0 and progress 700 takes the top branch, giving 7.
        for (int[] c : cases) {
            slider.seekBar.setProgress(c[0]);
            // The callback reads lastProgress, not the bar, so the test sets it by hand as a drag
            // would.
            slider.lastProgress = c[0];
            slider.callbackHandler.sendEmptyMessage(100);
            // The slider's handler has its own looper, which must run message 100 before the
            // release.
            shadowOf(slider.callbackHandler.getLooper()).idle();
            listener.onStopTrackingTouch(slider.seekBar);
            assertEquals(c[1], slider.seekBar.getProgress());
            assertEquals(c[1] / 100, audio.getStreamVolume(AudioManager.STREAM_RING));
        }
    }

    @Test
    public void ringtoneStoreFindsTheFactoryAlarmAndRefusesUnmountedStorageNonAudioAndGoneFiles() throws Exception {
        RingtoneStore store = new RingtoneStore(RuntimeEnvironment.getApplication());
        // The property names the factory alarm file, so the internal row inserted under that
        // display name with is_alarm set is the one expected back.
        ShadowSystemProperties.override("ro.config.alarm_alert", "Wake.ogg");
        ContentValues alarm = new ContentValues();
        alarm.put("title", "Wake");
        alarm.put("_display_name", "Wake.ogg");
        alarm.put("is_alarm", 1);
        Uri wake = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, alarm);
        assertEquals(wake, RingtoneStore.getSystemRingtoneUri(RuntimeEnvironment.getApplication(), RingtoneManager.TYPE_ALARM));
        Uri tune = host.sounds.get("My tune");
        File file = new File(PickerControlsTest.path(tune));
        // With storage unmounted, the deletion fails with IOException.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertThrows(IOException.class, () -> store.deleteRingtoneFile(tune, null));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Uri notes = host.pickFile("Notes.txt");
        assertThrows(IllegalArgumentException.class, () -> store.deleteRingtoneFile(notes, null));
        // The refused non-audio file is left on disk.
        assertTrue(new File(PickerControlsTest.path(notes)).exists());
        assertTrue(file.delete());
        // A file already gone from disk gives false rather than an exception.
        assertFalse(store.deleteRingtoneFile(tune, null));
    }

    @Test
    public void alwaysRingAndSilentDisableEachOther() {
        SoundPickerFragment fragment = PickerJobsTest.page(PickerJobsTest.start("TYPE=1 SHOW_ALWAYS_RING=true"
                + " ALWAYS_RING_ONOFF=true EXISTING_URI=" + host.sounds.get("Chime")), 0);
        // Turning the switch off leaves the silent row enabled.
        fragment.alwaysRingSwitch.setChecked(false);
        assertTrue(PickerJobsTest.row(fragment, fragment.silentPos).isEnabled());

        // Silent checked disables the always-ring row, which then ignores clicks.
        PickerJobsTest.tap(fragment, fragment.silentPos);
        assertFalse(fragment.alwaysRingContainer.isEnabled() || fragment.alwaysRingSwitch.isEnabled());
        // The click must leave the switch off.
        fragment.alwaysRingContainer.performClick();
        assertFalse(fragment.alwaysRingSwitch.isChecked());
        // Tapping row 7 instead of silent enables the always-ring row again.
        PickerJobsTest.tap(fragment, 7);
        assertTrue(fragment.alwaysRingContainer.isEnabled() && fragment.alwaysRingSwitch.isEnabled());

        // Rows bound again keep the silent row disabled while always ring is on.
        fragment.alwaysRingContainer.performClick();
        fragment.adapter.mObservable.notifyChanged();
        assertFalse(PickerJobsTest.row(fragment, fragment.silentPos).isEnabled());
        // The helper's state also records always ring as on.
        assertTrue(fragment.helper.alwaysRingOnOff);
    }
}
