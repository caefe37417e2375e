/*
 * Robolectric tests that drive RingtoneBRService end to end: a request broadcast reaches the
 * receiver, the service it starts runs, and the last broadcast sent is read as the answer. setUp
 * provides a media store through MediaStoreProvider, mounted external storage, ample disk stats
 * and storage permissions, one internal ringtone and two custom ringtone files, Rock (700 bytes,
 * made the default ringtone) and Jazz (300 bytes). The tests check a plain backup's copies and its
 * ringtone.xml list, an encrypted backup restored into an emptied store, and the RESULT and
 * ERR_CODE answered for each refusal.
 */
package com.samsung.android.secsoundpicker.ringtonebr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import media.MediaStoreProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Backup and restore of the custom ringtones, from the request broadcast to the answer. */
@RunWith(RobolectricTestRunner.class)
public class RingtoneBRServiceTest {
    /**
     * Request actions; the answers come back under different "RESPONSE_" actions, checked in the
     * tests.
     */
    private static final String BACKUP = "com.sec.android.intent.action.REQUEST_BACKUP_RINGTONE";
    private static final String RESTORE = "com.sec.android.intent.action.REQUEST_RESTORE_RINGTONE";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Application app;
    private File ringtones;
    private File rock;
    private File jazz;
    /**
     * Not final so a test can restore with another key than the one its backup used.
     */
    private String sessionKey = "session";

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registers the provider under the "media" authority, so MediaStore URIs resolve to it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Lots of space at the root; the last test registers almost none for the backup folder to
        // force the space error.
        ShadowStatFs.registerStats("/", 100000, 100000, 100000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ContentValues internal = new ContentValues();
        internal.put("title", "Over the Horizon");
        internal.put("_data", "/system/media/audio/ringtones/Over_the_Horizon.ogg");
        internal.put("mime_type", "audio/ogg");
        internal.put("is_ringtone", 1);
        // An internal ringtone at a system path outside the external ringtones folder, beside the
        // two custom ones.
        app.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, internal);
        ringtones = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_RINGTONES);
        ringtones.mkdirs();
        rock = new File(ringtones, "Rock.ogg");
        jazz = new File(ringtones, "Jazz.ogg");
        // insert returns Rock's row URI, which becomes the default ringtone; the backup list marks
        // Rock with type 1 and Jazz with 0.
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, addCustom(rock, 700));
        addCustom(jazz, 300);
    }

    private Uri addCustom(File file, int size) throws Exception {
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            // The byte pattern depends on size, so the two files differ: for 700, byte 1 is 700
            // mod 256 = 188, stored as -68.
            bytes[i] = (byte) (i * size);
        }
        Files.write(file.toPath(), bytes);
        ContentValues values = new ContentValues();
        // Title is the file name without ".ogg", as "Rock" for Rock.ogg.
        values.put("title", file.getName().replace(".ogg", ""));
        values.put("_data", file.getPath());
        values.put("mime_type", "audio/ogg");
        values.put("_size", size);
        values.put("bucket_display_name", "Ringtones");
        values.put("is_ringtone", 1);
        return app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Sends the request to the receiver, runs the service it starts, and returns the answer. */
    private Intent request(String action, int level, int cancel) {
        // Backups go to the temporary folder; SECURITY_LEVEL 1 is the encrypted case and 0 the
        // plain one in these tests, and the last argument travels as ACTION.
        Intent request = new Intent(action).putExtra("SAVE_PATH", folder.getRoot().getPath())
                .putExtra("SESSION_KEY", sessionKey).putExtra("SECURITY_LEVEL", level)
                .putExtra("SOURCE", "test").putExtra("ACTION", cancel);
        app.sendBroadcast(request);
        // Runs the receiver, which is expected to start the service rather than do the work
        // itself.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // Calls onHandleIntent directly on the test thread, so the whole backup or restore has
        // finished when it returns.
        Robolectric.buildIntentService(RingtoneBRService.class, started).create().get().onHandleIntent(started);
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        // The answer is taken to be the last broadcast; the request the test sent is in the same
        // list.
        return broadcasts.get(broadcasts.size() - 1);
    }

    private void assertAnswer(String action, int result, int errorCode, Intent answer) {
        assertEquals(action, answer.getAction());
        assertEquals(result, answer.getIntExtra("RESULT", -1));
        assertEquals(errorCode, answer.getIntExtra("ERR_CODE", -1));
    }

    @Test
    public void backupCopiesTheCustomRingtonesAndListsThem() throws Exception {
        Intent answer = request(BACKUP, 0, 0);

        // RESULT 0 with ERR_CODE 0 is the success answer.
        assertAnswer("com.samsung.android.intent.action.RESPONSE_BACKUP_RINGTONE", 0, 0, answer);
        assertArrayEquals(Files.readAllBytes(rock.toPath()), Files.readAllBytes(new File(folder.getRoot(), "Rock.ogg").toPath()));
        assertArrayEquals(Files.readAllBytes(jazz.toPath()), Files.readAllBytes(new File(folder.getRoot(), "Jazz.ogg").toPath()));
        // ringtone.xml in the save folder lists each copied ringtone with its original path and
        // type.
        ArrayList<RingtonePOJO> list = new RingtoneXmlParser(folder.getRoot() + "/ringtone.xml").ringtones;
        List<String> entries = new ArrayList<>();
        for (RingtonePOJO ringtone : list) {
            entries.add(ringtone.path + " " + ringtone.type);
        }
        assertTrue(entries.toString(), entries.contains(rock.getPath() + " 1"));
        assertTrue(entries.toString(), entries.contains(jazz.getPath() + " 0"));
    }

    @Test
    public void restoreOfAnEncryptedBackupBringsBackTheFilesAndTheDefault() throws Exception {
        byte[] rockBytes = Files.readAllBytes(rock.toPath());
        assertEquals(0, request(BACKUP, 1, 0).getIntExtra("RESULT", -1));
        // At level 1 the copy differs from the source bytes, showing the backup is encrypted.
        assertFalse(Arrays.equals(rockBytes, Files.readAllBytes(new File(folder.getRoot(), "Rock.ogg").toPath())));
        // An emptied store: no custom ringtones, no files, no default.
        app.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
        rock.delete();
        jazz.delete();
        RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, null);

        Intent answer = request(RESTORE, 1, 0);

        assertAnswer("com.samsung.android.intent.action.RESPONSE_RESTORE_RINGTONE", 0, 0, answer);
        // The restored Rock matches its bytes from before the backup, so restore decrypted it with
        // the same session key.
        assertArrayEquals(rockBytes, Files.readAllBytes(rock.toPath()));
        assertTrue(jazz.exists());
        // The default ringtone must point again at a media row whose _data is Rock's path.
        Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE);
        assertNotNull(defaultUri);
        try (Cursor cursor = app.getContentResolver().query(defaultUri, new String[] {"_data"}, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(rock.getPath(), cursor.getString(0));
        }
    }

    @Test
    public void refusalsAnswerTheirErrorCodes() throws Exception {
        // A file that cannot be copied ends the backup with that failure as the only answer.
        byte[] jazzBytes = Files.readAllBytes(jazz.toPath());
        // Jazz's file is removed while its media row stays, so copying it must fail.
        jazz.delete();
        int sent = shadowOf(app).getBroadcastIntents().size();
        // RESULT 1 with ERR_CODE 3 for the failed copy.
        assertAnswer("com.samsung.android.intent.action.RESPONSE_BACKUP_RINGTONE", 1, 3, request(BACKUP, 0, 0));
        // Two broadcasts, the request and one answer, so the failure produced no further answer.
        assertEquals(sent + 2, shadowOf(app).getBroadcastIntents().size());
        Files.write(jazz.toPath(), jazzBytes);
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With write permission denied the answer is RESULT 0 but ERR_CODE 4.
        assertAnswer("com.samsung.android.intent.action.RESPONSE_BACKUP_RINGTONE", 0, 4, request(BACKUP, 0, 0));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A request with another ACTION than 0 (start) or 2 (cancel) is refused.
        assertAnswer("com.samsung.android.intent.action.RESPONSE_RESTORE_RINGTONE", 1, 3, request(RESTORE, 0, 1));
        // A restore with another key than the encrypted backup's cannot decrypt the files.
        request(BACKUP, 1, 0);
        // Empties the store and removes Rock so the restore has to bring it back from the
        // encrypted copy.
        app.getContentResolver().delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null);
        rock.delete();
        sessionKey = "another-key";
        sent = shadowOf(app).getBroadcastIntents().size();
        assertAnswer("com.samsung.android.intent.action.RESPONSE_RESTORE_RINGTONE", 1, 1, request(RESTORE, 1, 0));
        assertEquals(sent + 2, shadowOf(app).getBroadcastIntents().size());
        // Rock was deleted above, so it is added again for the next backup to have a file to copy.
        addCustom(rock, 700);
        // No free space in the backup folder: the backup must answer RESULT 1 with ERR_CODE 2.
        ShadowStatFs.registerStats(folder.getRoot(), 100, 0, 0);
        assertAnswer("com.samsung.android.intent.action.RESPONSE_BACKUP_RINGTONE", 1, 2, request(BACKUP, 0, 0));
    }
}
