import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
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

import picker.SoundPickerFragment;
import sound.RingtoneStore;

/** The rules the controls rest on: the slider's steps, RingtoneStore's refusals, always ring and silent. */
@RunWith(RobolectricTestRunner.class)
public class ControlsRulesTest {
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
        for (int[] c : cases) {
            slider.seekBar.setProgress(c[0]);
            slider.lastProgress = c[0];
            slider.callbackHandler.sendEmptyMessage(100);
            shadowOf(slider.callbackHandler.getLooper()).idle();
            listener.onStopTrackingTouch(slider.seekBar);
            assertEquals(c[1], slider.seekBar.getProgress());
            assertEquals(c[1] / 100, audio.getStreamVolume(AudioManager.STREAM_RING));
        }
    }

    @Test
    public void ringtoneStoreRefusesUnmountedStorageNonAudioAndGoneFiles() throws Exception {
        RingtoneStore store = new RingtoneStore(RuntimeEnvironment.getApplication());
        Uri tune = host.sounds.get("My tune");
        File file = new File(PickerControlsTest.path(tune));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertThrows(IOException.class, () -> store.deleteRingtoneFile(tune, null));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Uri notes = host.pickFile("Notes.txt");
        assertThrows(IllegalArgumentException.class, () -> store.deleteRingtoneFile(notes, null));
        assertTrue(new File(PickerControlsTest.path(notes)).exists());
        assertTrue(file.delete());
        assertFalse(store.deleteRingtoneFile(tune, null));
    }

    @Test
    public void alwaysRingAndSilentDisableEachOther() {
        SoundPickerFragment fragment = PickerJobsTest.page(PickerJobsTest.start("TYPE=1 SHOW_ALWAYS_RING=true"
                + " ALWAYS_RING_ONOFF=true EXISTING_URI=" + host.sounds.get("Chime")), 0);
        fragment.alwaysRingSwitch.setChecked(false);
        assertTrue(PickerJobsTest.row(fragment, fragment.silentPos).isEnabled());

        // Silent checked disables the always-ring row, which then ignores clicks.
        PickerJobsTest.tap(fragment, fragment.silentPos);
        assertFalse(fragment.alwaysRingContainer.isEnabled() || fragment.alwaysRingSwitch.isEnabled());
        fragment.alwaysRingContainer.performClick();
        assertFalse(fragment.alwaysRingSwitch.isChecked());
        PickerJobsTest.tap(fragment, 7);
        assertTrue(fragment.alwaysRingContainer.isEnabled() && fragment.alwaysRingSwitch.isEnabled());

        // Rows bound again keep the silent row disabled while always ring is on.
        fragment.alwaysRingContainer.performClick();
        fragment.adapter.a.b();
        assertFalse(PickerJobsTest.row(fragment, fragment.silentPos).isEnabled());
        assertTrue(fragment.helper.alwaysRingOnOff);
    }
}
