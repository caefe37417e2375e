/*
 * Checks the rules behind the picking jobs piece by piece, reusing PickerJobsTest's helpers to
 * start the picker and read its lists. PickerHelper is tested on its own for how an intent's type
 * and existing URI map to a SIM slot. The list tests change system settings and the media store
 * before a start, which moves sounds between the brand, theme and custom sections. pick drives one
 * row tap through to a result, and the position tests map cursor rows and items to list rows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import picker.PickerHelper;
import picker.SoundItem;
import picker.SoundPickerFragment;

/** The rules the picking jobs rest on: type and SIM mapping, list placement, results, positions. */
@RunWith(RobolectricTestRunner.class)
public class PickerRulesTest {
    PickerHost host;
    ContentResolver resolver;

    @Before
    public void setUp() throws Exception {
        host = new PickerHost();
        // Settings and media rows written through this resolver are what the later starts in the
        // same test read.
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void helperMapsTypeAndExistingUriPerSimSlot() {
        Intent dual = PickerHost.intent("TYPE=4 DUAL_SIM_MODE=true EXISTING_URI=content://media/internal/audio/media/1"
                + " EXISTING_URI_2=content://media/internal/audio/media/3");
        // For a dual SIM TYPE=4 intent, slot 0 maps to type 1 and slot 1 to type 128, and each
        // slot reads its own EXISTING_URI key.
        assertEquals(1, new PickerHelper(dual, 0).type);
        PickerHelper second = new PickerHelper(dual, 1);
        assertEquals(128, second.type);
        assertEquals(Uri.parse("content://media/internal/audio/media/3"), second.existingUri);
        // -1 selects single SIM mode, where EXISTING_URI_2 is ignored, so existingUri stays null.
        PickerHelper single = new PickerHelper(PickerHost.intent("TYPE=2 EXISTING_URI_2=content://x/1"), -1);
        assertEquals(2, single.type);
        assertNull(single.existingUri);
        assertTrue(single.hasDefaultItem && single.hasSilentItem);
    }

    @Test
    public void itemsGoToTheirCategoryBrandAndThemeLists() {
        SoundPickerFragment notification = PickerJobsTest.page(PickerJobsTest.start("TYPE=2"), 0);
        // The first two items are of type 1 with no volume, which categories() maps to null; the
        // rest give their category, two sounds each here.
        assertEquals(Arrays.asList(null, null, "BrandSound", "BrandSound", "Galaxy", "Galaxy", "Fun", "Fun"),
                Arrays.asList(categories(notification)));
        assertEquals(0, notification.customCount);

        // Another brand sound version has no brand sounds; an open-theme sound shows only when asked.
        Settings.System.putString(resolver, "brand_sound_version", "4.0");
        insert("Open theme", "ringtones");
        SoundPickerFragment ringtone = PickerJobsTest.page(PickerJobsTest.start("TYPE=1"), 0);
        // With brand sounds gone, Chime and Over the Horizon sit under [Galaxy]; with no existing
        // URI, Silent starts checked, and Open theme is left out.
        assertEquals(Arrays.asList("Default ringtone\nChime", "*Silent", "[Custom]", "My tune", "[Galaxy]", "Chime",
                "Over the Horizon", "[Calm]", "Calm Breeze", "[Retro]", "Pixel Run"), PickerJobsTest.rows(ringtone));
        assertEquals(1, ringtone.customCount);
        SoundPickerFragment openTheme = PickerJobsTest.page(PickerJobsTest.start("TYPE=1 SHOW_OPEN_THEME=true"), 0);
        assertTrue(PickerJobsTest.rows(openTheme).contains("Open theme"));

        // Type 512 adds the open theme row when a sound setting points into the active theme package.
        Settings.System.putString(resolver, "current_sec_active_themepackage", "com.example.theme");
        Settings.System.putString(resolver, "default_key_sound_path", "/data/overlays/com.example.theme/Key.ogg");
        SoundPickerFragment themes = PickerJobsTest.page(PickerJobsTest.start("TYPE=512"), 0);
        assertEquals(Arrays.asList("Galaxy", "*Calm", "Fun", "Retro", "Open theme"), PickerJobsTest.rows(themes));
    }

    @Test
    public void resultsForDefaultAndSilentRows() {
        // A caller's default URI is what the default row plays and returns.
        Uri pixelRun = host.sounds.get("Pixel Run");
        // The default row previews the caller's pixelRun itself, not a settings URI, and returns
        // it with no theme.
        Bundle result = pick("TYPE=1 DEFAULT_URI=" + pixelRun, 0, pixelRun);
        assertEquals(pixelRun, result.get(PickerJobsTest.PICKED_URI));
        assertNull(result.get(PickerJobsTest.SAMSUNG + "PICKED_SOUND_THEME"));

        // Row 1 is Silent: it previews nothing, and the result holds PICKED_URI mapped to null
        // rather than leaving the key out.
        result = pick("TYPE=1 EXISTING_URI=" + pixelRun, 1, null);
        assertTrue(result.containsKey(PickerJobsTest.PICKED_URI));
        assertNull(result.get(PickerJobsTest.PICKED_URI));
    }

    @Test
    public void positionsMapCursorRowsAndItemsToListRows() {
        SoundPickerFragment fragment = PickerJobsTest.page(PickerJobsTest.start("TYPE=1"), 0);
        // The cursor is sorted by title: Calm Breeze, Chime, My tune, Over the Horizon, Pixel Run.
        assertEquals(3, fragment.getListPosition(2));
        // Cursor index 2 is My tune, which sits at list row 3 after Default, Silent and the
        // [Custom] header; index 5 is past the five cursor rows, so it gives -1.
        assertEquals(-1, fragment.getListPosition(5));
        // The second constructor argument decides the match: with 1001, My tune is found at row 3;
        // with 1, it is not found even though the title is the same.
        assertEquals(3, fragment.findItemPosition(new SoundItem(1, 1001, "My tune", null, null, 0, 1, 0)));
        assertEquals(-1, fragment.findItemPosition(new SoundItem(1, 1, "My tune", null, null, 0, 1, 0)));
        // With 0 as that argument, the default and silent items are told apart by title and found
        // at rows 0 and 1.
        assertEquals(0, fragment.findItemPosition(new SoundItem(1, 0, "Default ringtone", null, null, 0, 1, 0)));
        assertEquals(1, fragment.findItemPosition(new SoundItem(1, 0, "Silent", null, null, 0, 1, 0)));
    }

    /** Starts the picker, taps the row, checks the preview's source and returns the result. */
    private static Bundle pick(String args, int row, Uri preview) {
        com.samsung.android.secsoundpicker.SecSoundPickerActivity activity = PickerJobsTest.start(args);
        SoundPickerFragment fragment = PickerJobsTest.page(activity, 0);
        PickerJobsTest.tap(fragment, row);
        // preview may be null, as for the silent row, which plays nothing.
        assertEquals(preview, fragment.previewPlayer.sourceUri);
        return PickerJobsTest.back(activity);
    }

    private static String[] categories(SoundPickerFragment fragment) {
        String[] categories = new String[fragment.listItems.size()];
        for (int i = 0; i < categories.length; i++) {
            SoundItem item = (SoundItem) fragment.listItems.get(i);
            // Items of type 1 with no volume carry no category in this view and show as null.
            categories[i] = item.type == 1 && item.volume == null ? null : item.category;
        }
        return categories;
    }

    private void insert(String title, String folder) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("bucket_display_name", folder);
        values.put("is_ringtone", 1);
        // Goes into the internal audio table with is_ringtone set, so a TYPE=1 start loads it.
        resolver.insert(Uri.parse("content://media/internal/audio/media"), values);
    }
}
