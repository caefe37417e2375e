/*
 * Drives the sound picker activity end to end under Robolectric, the way a calling app would.
 * start builds the activity from a KEY=value argument string, page and row reach a pager
 * fragment's list rows, tap clicks a row and lets posted work run, and back presses back and
 * unpacks the result extras. rows renders a fragment's radio rows as text, so a whole list can be
 * checked in one assertion. All timing goes through idle, which advances the paused main looper's
 * clock, so delayed finishes and previews run only when a test asks for them.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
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
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;

import picker.RadioViewHolder;
import picker.SoundPickerFragment;

/** The picker's jobs as a calling app runs them: start with the intent, tap, leave, read the result. */
@RunWith(RobolectricTestRunner.class)
public class PickerJobsTest {
    /**
     * Key under which the result intent carries the picked sound; a silent pick stores it with a
     * null value, and a theme pick leaves it out.
     */
    static final String PICKED_URI = "android.intent.extra.ringtone.PICKED_URI";
    /**
     * Prefix for the picker's own extras; the tests append PICKED_SOUND_THEME, PICKED_URI_2 and
     * PICKED_SOUND_THEME_2 to it.
     */
    static final String SAMSUNG = "android.samsung.intent.extra.ringtone.";
    PickerHost host;

    @Before
    public void setUp() throws Exception {
        // Built fresh for each test; host.sounds gives a listed sound's URI by its title, used
        // both as input and as the expected result.
        host = new PickerHost();
    }

    static SecSoundPickerActivity start(String args) {
        // setup() takes the activity through create, start and resume and makes it visible; the
        // idle(0) after it runs what those steps posted, so the pages and lists exist when start
        // returns.
        SecSoundPickerActivity activity = Robolectric.buildActivity(SecSoundPickerActivity.class,
                PickerHost.intent(args)).setup().get();
        idle(0);
        return activity;
    }

    static SoundPickerFragment page(SecSoundPickerActivity activity, int index) {
        // Index 0 is the only page in single SIM mode; dual SIM mode adds page 1 for the second
        // slot.
        return activity.pagerAdapter.fragments.get(index);
    }

    static CheckedTextView row(SoundPickerFragment fragment, int row) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out holder, so
        // this only reaches rows that are on screen.
        return fragment.recyclerView.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.radiobuttion_checkedtextview);
    }

    static void tap(SoundPickerFragment fragment, int row) {
        row(fragment, row).performClick();
        // 10 ms lets the click's posted work, such as starting the preview, run before the caller
        // checks it.
        idle(10);
    }

    /** The rows as shown: "[header]", a sound's text, "*" before a checked one. */
    static List<String> rows(SoundPickerFragment fragment) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < fragment.adapter.getItemCount(); i++) {
            // instanceof also drops positions with no laid-out holder and holders of other row
            // kinds, so list indices can trail adapter positions, as in the theme test, where
            // position 4 is list index 3.
            if (fragment.recyclerView.findViewHolderForAdapterPosition(i) instanceof RadioViewHolder) {
                RadioViewHolder holder = (RadioViewHolder) fragment.recyclerView.findViewHolderForAdapterPosition(i);
                rows.add(holder.subtitleLayout.getVisibility() == View.VISIBLE ? "[" + holder.subtitleView.getText() + "]"
                        : (holder.checkedView.isChecked() ? "*" : "") + holder.checkedView.getText());
            }
        }
        return rows;
    }

    static Bundle back(SecSoundPickerActivity activity) {
        activity.onBackPressed();
        // 300 ms covers any delay before the picker finishes; a back press is expected to end with
        // RESULT_OK, not a cancel.
        idle(300);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getExtras();
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due by then; idle(0) runs
        // only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void singleSimPickPlaysTheTappedSoundAndReturnsIt() {
        // Calm Breeze starts checked, shown as *Calm Breeze at list index 9 under its [Calm]
        // header.
        SecSoundPickerActivity activity = start("TYPE=1 EXISTING_URI=" + host.sounds.get("Calm Breeze"));
        SoundPickerFragment fragment = page(activity, 0);
        assertEquals("Ringtones", activity.getTitle());
        assertEquals(Arrays.asList("Default ringtone\nChime", "Silent", "[Custom]", "My tune", "[Brand sound]",
                "Over the Horizon", "[Galaxy]", "Chime", "[Calm]", "*Calm Breeze", "[Retro]", "Pixel Run"), rows(fragment));
        // Row 3 is My tune: checking it unchecks the earlier pick at row 9 and starts its preview.
        tap(fragment, 3);
        assertTrue(row(fragment, 3).isChecked());
        assertFalse(row(fragment, 9).isChecked());
        assertTrue(fragment.previewPlayer.isPlaying());
        assertEquals(host.sounds.get("My tune"), fragment.previewPlayer.sourceUri);
        // Row 7 is Chime under [Galaxy], so the result carries Chime's URI and Galaxy as its
        // theme.
        tap(fragment, 7);
        Bundle result = back(activity);
        assertEquals(host.sounds.get("Chime"), result.get(PICKED_URI));
        assertEquals("Galaxy", result.get(SAMSUNG + "PICKED_SOUND_THEME"));
    }

    @Test
    public void dualSimPagesCheckPlayAndReturnPerSlot() {
        // Each slot gets its own existing URI: Pop for the first page and Bubble for the second.
        SecSoundPickerActivity activity = start("TYPE=2 DUAL_SIM_MODE=true EXISTING_URI=" + host.sounds.get("Pop")
                + " EXISTING_URI_2=" + host.sounds.get("Bubble"));
        SoundPickerFragment first = page(activity, 0);
        SoundPickerFragment second = page(activity, 1);
        assertEquals("Work", activity.tabLayout.tabs.get(0).view.getText());
        assertEquals("Home", activity.tabLayout.tabs.get(1).view.getText());
        // TYPE=2 gives the first page type 2 and the second page type 256.
        assertEquals(Arrays.asList(2, 256), Arrays.asList(first.ringtoneType, second.ringtoneType));
        assertEquals("*Pop", rows(first).get(5));
        assertEquals("*Bubble", rows(second).get(7));
        tap(first, 3);
        assertTrue(first.previewPlayer.isPlaying());
        // Switching tabs stops the first page's preview at once, so it does not keep playing
        // behind the second page.
        activity.tabLayout.tabs.get(1).view.performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        assertFalse(first.previewPlayer.isPlaying());
        // Row 0 of the second page is its default row; it previews the slot's current sound,
        // Bubble, yet returns the settings URI for the second notification sound.
        tap(second, 0);
        assertEquals(host.sounds.get("Bubble"), second.previewPlayer.sourceUri);
        Bundle result = back(activity);
        // The first page's tap on row 3 gave Spaceline, listed under BrandSound; the second slot's
        // default pick carries no theme.
        assertEquals(host.sounds.get("Spaceline"), result.get(PICKED_URI));
        assertEquals("BrandSound", result.get(SAMSUNG + "PICKED_SOUND_THEME"));
        assertEquals(Uri.parse("content://settings/system/notification_sound_2"), result.get(SAMSUNG + "PICKED_URI_2"));
        assertNull(result.get(SAMSUNG + "PICKED_SOUND_THEME_2"));
    }

    @Test
    public void systemSoundThemePlaysItsSampleOnTheWorkerAndReturnsTheTheme() {
        // Type 512 lists sound themes rather than sounds, with Calm checked at the start.
        SecSoundPickerActivity activity = start("TYPE=512");
        SoundPickerFragment fragment = page(activity, 0);
        assertEquals(Arrays.asList("Galaxy", "*Calm", "Fun", "Retro"), rows(fragment));
        // rows() skips position 0 here, so adapter position 4 is Retro and position 2 is Calm.
        tap(fragment, 4);
        assertTrue(row(fragment, 4).isChecked());
        assertFalse(row(fragment, 2).isChecked());
        // The sample runs on the vibration worker's own looper, which idling the main looper does
        // not drain, so that looper is idled by hand before its player is read.
        shadowOf(fragment.vibrationWorker.worker.looper).idle();
        MediaPlayer sample = fragment.vibrationWorker.player;
        assertTrue(sample.isPlaying());
        assertEquals(DataSource.toDataSource(Environment.getRootDirectory() + "/media/audio/ui/ChargingStarted_Retro.ogg"),
                shadowOf(sample).getDataSource());
        Bundle result = back(activity);
        assertEquals("Retro", result.get(SAMSUNG + "PICKED_SOUND_THEME"));
        // A theme pick returns no sound URI at all, not even a null one.
        assertFalse(result.containsKey(PICKED_URI));
    }

    @Test
    public void upFinishesWithThePickAfter100Ms() {
        SecSoundPickerActivity activity = start("TYPE=1");
        tap(page(activity, 0), 7);
        // Up is the home menu item; the finish is posted 100 ms later, so 99 ms leaves the
        // activity open and one more millisecond closes it.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle(99);
        assertFalse(activity.isFinishing());
        idle(1);
        assertTrue(activity.isFinishing());
        assertEquals(host.sounds.get("Chime"), shadowOf(activity).getResultIntent().getExtras().get(PICKED_URI));
    }

    @Test
    public void simHotSwapClosesTheDualSimPickerAndATouchOutsideFinishes() {
        SecSoundPickerActivity dual = start("TYPE=1 DUAL_SIM_MODE=true");
        // The hot swap broadcast reaches the activity on the next looper pass, hence idle(0)
        // before the check.
        dual.sendBroadcast(new Intent("com.samsung.intent.action.SIMHOTSWAP"));
        idle(0);
        assertTrue(dual.isFinishing());
        SecSoundPickerActivity single = start("TYPE=1");
        // ACTION_OUTSIDE at (-10, -10) is a touch beyond the window; it finishes at once with
        // RESULT_CANCELED, with no idle needed.
        single.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10, -10, 0));
        assertTrue(single.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(single).getResultCode());
    }

    @Test
    public void startRecordsTheScreenView() {
        // The logger is a static singleton that may be unset or may already hold entries from
        // earlier starts, so the count begins from its size before this start.
        int before = analytics.AnalyticsLogger.instance == null ? 0 : analytics.AnalyticsLogger.instance.logs.size();
        start("TYPE=2");
        List<Map<String, String>> logs = analytics.AnalyticsLogger.getInstance().logs;
        assertEquals(before + 1, logs.size());
        // The one new entry is the screen view, with pn set to 4011.
        assertEquals("4011", logs.get(before).get("pn"));
    }
}
