/*
 * Robolectric tests that run the picker's controls as a user would: adding a sound through the
 * file picker, removing one, dragging the volume slider, the always-ring row and previews. Each
 * test gets a fresh PickerHost. The static helpers drive the Add menu, a row's remove button and
 * broadcasts, then let background work settle before a test asserts. build keeps the
 * ActivityController, so a test can also drive lifecycle steps such as leaving or rotation, and
 * path reads a media row's file for the other test class too.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.samsung.android.secsoundpicker.R;
import com.samsung.android.secsoundpicker.SecSoundPickerActivity;
import com.samsung.android.secsoundpicker.widget.SecVolumeIcon;
import com.samsung.android.secsoundpicker.widget.SecVolumeSeekBarView;
import com.samsung.android.secsoundpicker.widget.VolumeIconAnimator;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import picker.AddRingtoneTask;
import picker.DeleteRingtoneTask;
import picker.RadioViewHolder;
import picker.SoundPickerFragment;

/** The picker's controls as its user runs them: add, remove, the volume slider, always ring, previews. */
@RunWith(RobolectricTestRunner.class)
public class PickerControlsTest {
    /**
     * Rebuilt before every test; sounds maps titles to media URIs, and pickFile gives the URI of a
     * file to choose.
     */
    PickerHost host;

    @Before
    public void setUp() throws Exception {
        host = new PickerHost();
    }

    /**
     * Reads the _data column of the media row behind uri. It returns null once the row is gone,
     * which is how the remove test tells that the row was deleted. The cursor is closed by
     * try-with-resources.
     */
    static String path(Uri uri) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri,
                new String[] {"_data"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** The Add action, answered by the file picker with the file; returns the request code. */
    static int add(SecSoundPickerActivity activity, Uri file) throws Exception {
        // Menu item 1 opens the chooser. The answer comes back as RESULT_OK with the file as data,
        // and settle lets the add finish.
        shadowOf(activity).clickMenuItem(1);
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("audio/*", chooser.intent.getType());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        PickerHost.settle();
        return chooser.requestCode;
    }

    /**
     * The row at that adapter position must be bound on screen. Settling afterwards waits for the
     * deletion.
     */
    static void remove(SoundPickerFragment fragment, int row) throws Exception {
        ((RadioViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(row)).removeButton.performClick();
        PickerHost.settle();
    }

    static void broadcast(SecSoundPickerActivity activity, Intent intent) {
        // Every broadcast carries STREAM_RING as its stream extra, and idle(0) then runs the
        // queued delivery.
        activity.sendBroadcast(intent.putExtra(AudioManager.EXTRA_VOLUME_STREAM_TYPE, AudioManager.STREAM_RING));
        PickerJobsTest.idle(0);
    }

    /**
     * Unlike start, this returns the controller, so a test can later call userLeaving or
     * configurationChange on the same activity.
     */
    static ActivityController<SecSoundPickerActivity> build(String args) {
        ActivityController<SecSoundPickerActivity> controller = Robolectric.buildActivity(SecSoundPickerActivity.class,
                PickerHost.intent(args)).setup();
        PickerJobsTest.idle(0);
        return controller;
    }

    @Test
    public void addChecksTheChosenAudioFileWithItsBookmarkAndRefusesOtherFiles() throws Exception {
        SecSoundPickerActivity activity = PickerJobsTest.start("TYPE=1 neutral_button=true");
        SoundPickerFragment fragment = PickerJobsTest.page(activity, 0);
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(1));
        // Scrolling to the end first lets the test check below that the added row is scrolled back
        // into view.
        fragment.recyclerView.scrollToPosition(fragment.adapter.getItemCount() - 1);
        PickerJobsTest.idle(0);
        assertTrue(fragment.recyclerView.getScrollY() > 0);

        // The Add request uses code 300, and the highlight_offset query of the chosen URI travels
        // with the sound.
        assertEquals(300, add(activity, Uri.parse(host.pickFile("Song.mp3") + "?highlight_offset=1500")));
        List<String> rows = PickerJobsTest.rows(fragment);
        // Rows 2 to 5 are the Custom header, the existing custom sound, the new Song starred, and
        // then the brand sound entry.
        assertEquals(Arrays.asList("[Custom]", "My tune", "*Song", "[Brand sound]"), rows.subList(2, 6));
        View song = fragment.recyclerView.findViewHolderForAdapterPosition(4).itemView;
        // The added row lies wholly inside the visible window.
        assertTrue(song.getTop() >= fragment.recyclerView.getScrollY()
                && song.getBottom() <= fragment.recyclerView.getScrollY() + fragment.recyclerView.getHeight());
        List<Map<String, String>> logs = analytics.AnalyticsLogger.getInstance().logs;
        // The add logs one analytics event whose en key is 7200.
        assertEquals("7200", logs.get(logs.size() - 1).get("en"));

        int events = logs.size();
        // A non-audio file only shows the toast; the rows and the analytics log stay as they were.
        add(activity, host.pickFile("Notes.txt"));
        assertEquals("File type not supported.", ShadowToast.getTextOfLatestToast());
        assertEquals(rows, PickerJobsTest.rows(fragment));
        assertEquals(events, logs.size());

        // Back returns the added sound, still carrying its highlight offset of 1500, stored as a
        // file under a Ringtones directory.
        Uri picked = (Uri) PickerJobsTest.back(activity).get(PickerJobsTest.PICKED_URI);
        assertEquals("1500", picked.getQueryParameter("highlight_offset"));
        assertTrue(path(picked).endsWith("/Ringtones/Song.mp3"));

        // A task whose activity is gone adds nothing and shows nothing.
        AddRingtoneTask orphan = new AddRingtoneTask(null);
        int toasts = ShadowToast.shownToastCount();
        // doInBackground returns null, and onPostExecute with null or with a URI both leave the
        // toast count unchanged.
        assertNull(orphan.doInBackground(new Uri[] {host.pickFile("Late.mp3")}));
        orphan.onPostExecute(null);
        orphan.onPostExecute(picked);
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void removeDeletesTheFileButNotWhileTheOtherSimUsesIt() throws Exception {
        Uri tune = host.sounds.get("My tune");
        File file = new File(path(tune));
        // The second SIM's sound is a file, which checks no row there, so its list offers to remove
        // the first SIM's sound.
        SecSoundPickerActivity activity = PickerJobsTest.start("TYPE=1 DUAL_SIM_MODE=true EXISTING_URI=" + tune
                + " EXISTING_URI_2=file:///sdcard/Old.ogg");
        SoundPickerFragment first = PickerJobsTest.page(activity, 0);
        SoundPickerFragment second = PickerJobsTest.page(activity, 1);
        // The second tab is shown before its row is removed.
        activity.tabLayout.tabs.get(1).view.performClick();
        remove(second, 3);
        // The removal is refused because the first SIM's sound is My tune, and the file stays.
        assertEquals("Unable to delete this sound. It's selected for the other SIM.", ShadowToast.getTextOfLatestToast());
        assertTrue(file.exists());

        // Row 7 is tapped on both pages, so neither SIM uses My tune any more and the next removal
        // goes through.
        PickerJobsTest.tap(second, 7);
        activity.tabLayout.tabs.get(0).view.performClick();
        PickerJobsTest.tap(first, 7);
        activity.tabLayout.tabs.get(1).view.performClick();
        remove(second, 3);
        // Both the file and its media row are gone.
        assertFalse(file.exists());
        assertEquals(null, path(tune));
        // Afterwards both pages star Chime at index 5 of their rows.
        assertEquals("*Chime", PickerJobsTest.rows(first).get(5));
        assertEquals("*Chime", PickerJobsTest.rows(second).get(5));

        // A task whose activity is gone deletes nothing.
        Uri pop = host.sounds.get("Pop");
        // doInBackground hands back the URI it was given, and the file stays.
        assertEquals(pop, new DeleteRingtoneTask(null).doInBackground(new Uri[] {pop}));
        assertTrue(new File(path(pop)).exists());
    }

    @Test
    public void sliderSetsTheVolumeOnItsThreadSnapsAndFollowsTheDevice() {
        SecSoundPickerActivity activity = PickerJobsTest.start("TYPE=1 EXISTING_URI=" + host.sounds.get("Chime"));
        SoundPickerFragment fragment = PickerJobsTest.page(activity, 0);
        SecVolumeSeekBarView slider = fragment.volumeSeekBar;
        AudioManager audio = activity.getSystemService(AudioManager.class);
        // Progress counts hundredths of a step, so 500 is ring volume 5.
        assertEquals(500, slider.seekBar.getProgress());

        // Starting a drag starts the preview, and idle(10) lets it begin.
        ReflectionHelpers.callInstanceMethod(SeekBar.class, slider.seekBar, "onStartTrackingTouch");
        PickerJobsTest.idle(10);
        assertTrue(fragment.previewPlayer.isPlaying());
        // This is a user drag to 150. With a maximum of 700, the thread sets (int)(150 / 700 * 6)
        // + 1 = (int)1.29 + 1 = 2, and the release snaps the bar to 200 to match.
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, slider.seekBar, "setProgressInternal",
                ClassParameter.from(int.class, 150), ClassParameter.from(boolean.class, true),
                ClassParameter.from(boolean.class, false));
        // Runs message 100 on the slider's own looper.
        shadowOf(slider.callbackHandler.getLooper()).idle();
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));
        ReflectionHelpers.callInstanceMethod(SeekBar.class, slider.seekBar, "onStopTrackingTouch");
        assertEquals(200, slider.seekBar.getProgress());

        // A volume change broadcast brings the icon to level 2.
        broadcast(activity, new Intent(AudioManager.VOLUME_CHANGED_ACTION));
        assertEquals(2, slider.volumeIcon.lastVolumeLevel);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        audio.setStreamVolume(AudioManager.STREAM_RING, 0, 0);
        // Vibrate mode with volume 0 moves the bar to 0 and the icon to type 0; back in normal
        // mode, the type is 1.
        broadcast(activity, new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        assertEquals(0, slider.seekBar.getProgress());
        assertEquals(0, slider.volumeIcon.lastIconType);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        broadcast(activity, new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        assertEquals(1, slider.volumeIcon.lastIconType);
        // A headset brings its own volume, after the drag too.
        audio.setStreamVolume(AudioManager.STREAM_RING, 6, 0);
        // The devices-changed broadcast makes the slider read the stream volume again: 6 gives
        // progress 600 and icon level 3.
        broadcast(activity, new Intent("android.media.STREAM_DEVICES_CHANGED_ACTION"));
        assertEquals(600, slider.seekBar.getProgress());
        assertEquals(3, slider.volumeIcon.lastVolumeLevel);

        // A stream without an animated icon gets the plain ringtone image, or the muted one at 0.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0);
        // Binding reads the alarm volume at once, and updateIcon(false) reads it again after it
        // drops to 0.
        SecVolumeIcon alarm = new SecVolumeIcon(activity, null);
        alarm.bind(new VolumeIconAnimator(activity), AudioManager.STREAM_ALARM);
        assertEquals(R.drawable.tw_ic_audio_sound_ringtone, shadowOf(((ImageView) alarm.iconView).getDrawable()).getCreatedFromResId());
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 0, 0);
        alarm.updateIcon(false);
        assertEquals(R.drawable.tw_ic_audio_mute_mtrl, shadowOf(((ImageView) alarm.iconView).getDrawable()).getCreatedFromResId());

        // SHOW_VOLUME_SEEKBAR=false hides the slider.
        SoundPickerFragment hidden = PickerJobsTest.page(PickerJobsTest.start("TYPE=1 SHOW_VOLUME_SEEKBAR=false"), 0);
        assertEquals(View.GONE, hidden.volumeSeekBar.getVisibility());
    }

    @Test
    public void alwaysRingRowTogglesDisablesSilentAndIsReturned() {
        SecSoundPickerActivity activity = PickerJobsTest.start("TYPE=1 SHOW_ALWAYS_RING=true EXISTING_URI="
                + host.sounds.get("Chime"));
        SoundPickerFragment fragment = PickerJobsTest.page(activity, 0);
        // With the always-ring row shown, the slider is hidden.
        assertEquals(View.GONE, fragment.volumeSeekBar.getVisibility());
        assertFalse(fragment.alwaysRingSwitch.isChecked());
        // A click on the row turns its switch on and disables the silent row.
        fragment.alwaysRingContainer.performClick();
        assertTrue(fragment.alwaysRingSwitch.isChecked());
        assertFalse(PickerJobsTest.row(fragment, fragment.silentPos).isEnabled());
        // The result carries the switch state under ALWAYS_RING_ONOFF beside the picked Chime.
        Bundle result = PickerJobsTest.back(activity);
        assertEquals(true, result.get(PickerJobsTest.SAMSUNG + "ALWAYS_RING_ONOFF"));
        assertEquals(host.sounds.get("Chime"), result.get(PickerJobsTest.PICKED_URI));
    }

    @Test
    public void previewFadesOutOnBackAndHomeAndStopsOnFocusLoss() {
        SecSoundPickerActivity activity = PickerJobsTest.start("TYPE=1");
        SoundPickerFragment fragment = PickerJobsTest.page(activity, 0);
        PickerJobsTest.tap(fragment, 7);
        // Back starts a fade through a VolumeShaper; the preview still plays at 299 ms and stops
        // at 300.
        activity.onBackPressed();
        assertNotNull(fragment.previewPlayer.volumeShaper);
        PickerJobsTest.idle(299);
        assertTrue(fragment.previewPlayer.isPlaying());
        PickerJobsTest.idle(1);
        assertFalse(fragment.previewPlayer.isPlaying());

        ActivityController<SecSoundPickerActivity> controller = build("TYPE=1");
        fragment = PickerJobsTest.page(controller.get(), 0);
        PickerJobsTest.tap(fragment, 7);
        // Leaving with home fades the preview the same way, over the same 300 ms.
        controller.userLeaving();
        PickerJobsTest.idle(299);
        assertTrue(fragment.previewPlayer.isPlaying());
        PickerJobsTest.idle(1);
        assertFalse(fragment.previewPlayer.isPlaying());

        PickerJobsTest.tap(fragment, 9);
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(controller.get().getSystemService(AudioManager.class))
                .getLastAudioFocusRequest().listener;
        // A duckable loss keeps the preview playing, while a full loss stops it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertTrue(fragment.previewPlayer.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(fragment.previewPlayer.isPlaying());

        // A preview refused during a call checks the previous row again, and only that one.
        controller.get().getSystemService(AudioManager.class).setMode(AudioManager.MODE_IN_CALL);
        PickerJobsTest.tap(fragment, 7);
        assertEquals("Unable to play sounds during a call.", ShadowToast.getTextOfLatestToast());
        assertTrue(PickerJobsTest.row(fragment, 9).isChecked());
        assertFalse(PickerJobsTest.row(fragment, 7).isChecked());
    }

    @Test
    public void previewSurvivesRotationRefusesDrmAndIsSavedWithSelectAndSave() throws Exception {
        ActivityController<SecSoundPickerActivity> controller = build("TYPE=1");
        SoundPickerFragment fragment = PickerJobsTest.page(controller.get(), 0);
        PickerJobsTest.tap(fragment, 9);
        // Kept so the test can check after rotation that the old slider's thread has ended.
        Thread sliderThread = fragment.volumeSeekBar.callbackHandler.getLooper().getThread();
        int receivers = shadowOf(controller.get().getApplication()).getRegisteredReceivers().size();
        RuntimeEnvironment.setQualifiers("+land");
        // Rotation keeps the playing preview and the checked row.
        controller.configurationChange();
        PickerJobsTest.idle(0);
        assertTrue(fragment.previewPlayer.isPlaying());
        assertTrue(PickerJobsTest.row(fragment, 9).isChecked());
        // The slider that the new layout replaced lets go of its receiver and thread.
        assertEquals(receivers, shadowOf(controller.get().getApplication()).getRegisteredReceivers().size());
        // Waits up to 5 seconds for the old thread to end.
        sliderThread.join(5000);
        assertFalse(sliderThread.isAlive());

        // Adds a Locked sound with a .dcf file, which the picker refuses as DRM protected.
        host.addSound("Locked", "external", "Ringtones", ".dcf", 1, 0);
        SecSoundPickerActivity activity = PickerJobsTest.start("TYPE=1 SELECT_AND_SAVE=true");
        fragment = PickerJobsTest.page(activity, 0);
        PickerJobsTest.tap(fragment, 3);
        assertEquals("This sound is DRM protected and can't be used.", ShadowToast.getTextOfLatestToast());
        assertFalse(fragment.previewPlayer.isPlaying());
        // The refused tap leaves the default ringtone at Chime.
        assertEquals(host.sounds.get("Chime"), RingtoneManager.getActualDefaultRingtoneUri(activity, 1));
        // With SELECT_AND_SAVE, a tap on row 10 saves Calm Breeze as the default ringtone at once.
        PickerJobsTest.tap(fragment, 10);
        assertEquals(host.sounds.get("Calm Breeze"), RingtoneManager.getActualDefaultRingtoneUri(activity, 1));
    }
}
