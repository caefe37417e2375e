/*
 * Runs a ringtone backup or restore end to end inside Robolectric. run merges key=value tokens
 * from the args property over its defaults, seeds the internal media store with three bundled
 * ringtones, and in backup mode also writes two custom ringtones to external storage, making the
 * first the default. It then broadcasts the request, drains the main looper so the receiver runs,
 * takes the service intent the receiver started and calls RingtoneBRService's onHandleIntent on it
 * directly. Finally it prints the response broadcasts, the shown folder's files, the external
 * audio rows and the default ringtone. The app field is set early in run, and addCustom and
 * describe depend on it.
 */
package com.samsung.android.secsoundpicker.ringtonebr;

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
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import media.MediaStoreProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Ringtone backup and restore as the backup app asks for them: the request broadcast goes to
 * RingtoneBRReceiver, the service it starts runs, and its answer and the files are printed.
 * mode=backup seeds a device with two custom ringtones (the first one the default ringtone) and
 * backs them up to save=FOLDER; mode=restore restores that folder on a device without them.
 * level=1 encrypts the copies with key=SESSION_KEY.
 * mvn -q -B test -Dtest=BackupExample -Dargs="mode=backup level=0 save=/tmp/ringtone-backup"
 */
@RunWith(RobolectricTestRunner.class)
public class BackupExample {
    private Application app;

    @Test
    public void run() throws Exception {
        Map<String, String> args = new HashMap<>();
        args.put("mode", "backup");
        args.put("level", "0");
        args.put("key", "example-session-key");
        args.put("save", System.getProperty("java.io.tmpdir") + "/ringtone-backup");
        // Each token is split at its first '=' only, so values may contain '='; tokens without
        // one, including the empty token when args is unset, are ignored. Example: "mode=restore
        // save=/a=b" gives mode "restore" and save "/a=b".
        for (String arg : System.getProperty("args", "").trim().split("\\s+")) {
            String[] pair = arg.split("=", 2);
            if (pair.length == 2) {
                args.put(pair[0], pair[1]);
            }
        }
        // Any mode other than exactly "backup" runs a restore.
        boolean backup = "backup".equals(args.get("mode"));
        File saveFolder = new File(args.get("save"));
        saveFolder.mkdirs();

        // The host: the device's media store with its bundled ringtones, mounted storage with room,
        // the storage permissions granted.
        app = RuntimeEnvironment.getApplication();
        // Registers the media store provider under the "media" authority so MediaStore content
        // URIs resolve against it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats("/", 1000000, 1000000, 1000000);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Bundled ringtones get rows on the internal volume with system paths only, and no files
        // are written. Example: "Galaxy Bells" gets .../Galaxy_Bells.ogg.
        for (String title : new String[] {"Over the Horizon", "Galaxy Bells", "Chill Guitar"}) {
            ContentValues values = new ContentValues();
            values.put("title", title);
            values.put("_data", "/system/media/audio/ringtones/" + title.replace(' ', '_') + ".ogg");
            values.put("mime_type", "audio/ogg");
            values.put("is_ringtone", 1);
            app.getContentResolver().insert(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, values);
        }
        File ringtones = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_RINGTONES);
        ringtones.mkdirs();
        // Only a backup seeds custom ringtones; a restore starts without them, so custom files
        // shown afterwards came from the restore.
        if (backup) {
            Uri first = addCustom(new File(ringtones, "My Song.ogg"), "my song");
            addCustom(new File(ringtones, "Birdsong.mp3"), "birds");
            RingtoneManager.setActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE, first);
        }
        System.out.println("before: default ringtone " + describe(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)));

        // The level is parsed before anything is sent, so a non-numeric level throws
        // NumberFormatException here.
        Intent request = new Intent(backup ? "com.sec.android.intent.action.REQUEST_BACKUP_RINGTONE"
                : "com.sec.android.intent.action.REQUEST_RESTORE_RINGTONE")
                .putExtra("SAVE_PATH", saveFolder.getAbsolutePath())
                .putExtra("SESSION_KEY", args.get("key"))
                .putExtra("SECURITY_LEVEL", Integer.parseInt(args.get("level")))
                .putExtra("SOURCE", "BackupExample")
                .putExtra("EXPORT_SESSION_TIME", String.valueOf(System.currentTimeMillis()));
        System.out.println("sending " + request.getAction() + " " + request.getExtras());
        app.sendBroadcast(request);
        // sendBroadcast only queues delivery; idling the main looper runs the receiver before the
        // started service is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The host starts the service that the receiver asked for and hands it the intent.
        Intent started = shadowOf(app).getNextStartedService();
        System.out.println("receiver started " + started.getComponent().getShortClassName());
        // onHandleIntent is called synchronously on the test thread, so all of the service's work
        // is done before the answers are read below.
        Robolectric.buildIntentService(RingtoneBRService.class, started).create().get().onHandleIntent(started);

        // The recorded broadcasts include the request itself, and the prefix filter keeps only the
        // responses; -1 is printed for a missing int extra.
        for (Intent answer : shadowOf(app).getBroadcastIntents()) {
            if (answer.getAction().startsWith("com.samsung.android.intent.action.RESPONSE_")) {
                System.out.println("answer: " + answer.getAction() + " RESULT=" + answer.getIntExtra("RESULT", -1)
                        + " ERR_CODE=" + answer.getIntExtra("ERR_CODE", -1) + " SOURCE=" + answer.getStringExtra("SOURCE"));
            }
        }
        // A backup shows the save folder holding the copies, and a restore shows the ringtones
        // folder it restored into.
        File shown = backup ? saveFolder : ringtones;
        System.out.println("files in " + shown + ":");
        File[] files = shown.listFiles();
        // Sorting gives a stable order, since listFiles promises none.
        Arrays.sort(files);
        for (File file : files) {
            byte[] bytes = Files.readAllBytes(file.toPath());
            System.out.println("  " + file.getName() + " (" + bytes.length + " bytes)"
                    + (file.getName().endsWith(".xml") ? ":\n" + new String(bytes, StandardCharsets.UTF_8)
                            : ": " + printable(bytes)));
        }
        System.out.println("custom ringtones in the media store:");
        // Only the external audio table is listed, which holds the custom ringtones, because the
        // bundled ones went to the internal volume.
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {"_id", "title", "_data"}, null, null, null)) {
            while (cursor.moveToNext()) {
                System.out.println("  " + cursor.getLong(0) + " " + cursor.getString(1) + " " + cursor.getString(2));
            }
        }
        System.out.println("after: default ringtone " + describe(RingtoneManager.getActualDefaultRingtoneUri(app, RingtoneManager.TYPE_RINGTONE)));
    }

    /**
     * Writes a short text body, then inserts a row whose title is the name before the last dot
     * ("My Song.ogg" gives "My Song"). The mime type follows the extension, and _size is read
     * after writing. Returns the inserted row's URI.
     */
    private Uri addCustom(File file, String content) throws Exception {
        Files.write(file.toPath(), ("custom ringtone: " + content).getBytes(StandardCharsets.UTF_8));
        ContentValues values = new ContentValues();
        values.put("title", file.getName().substring(0, file.getName().lastIndexOf('.')));
        values.put("_data", file.getPath());
        values.put("mime_type", file.getName().endsWith(".mp3") ? "audio/mpeg" : "audio/ogg");
        values.put("_size", file.length());
        values.put("bucket_display_name", "Ringtones");
        values.put("is_ringtone", 1);
        return app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Prints "none" for no default, the URI with title and path when the query finds a row, and
     * the bare URI otherwise.
     */
    private String describe(Uri uri) {
        if (uri == null) {
            return "none";
        }
        try (Cursor cursor = app.getContentResolver().query(uri, new String[] {"title", "_data"}, null, null, null)) {
            return uri + (cursor != null && cursor.moveToFirst() ? " (" + cursor.getString(0) + ", " + cursor.getString(1) + ")" : "");
        }
    }

    /** The file's text where it is text, else its first bytes in hex. */
    private static String printable(byte[] bytes) {
        // Every character must be printable ASCII. A newline, or invalid UTF-8 decoded to U+FFFD,
        // falls to hex. Empty input prints "". The hex keeps at most 16 bytes and always ends in
        // "...".
        String text = new String(bytes, StandardCharsets.UTF_8);
        if (text.chars().allMatch(c -> c >= 0x20 && c < 0x7f)) {
            return "\"" + text + "\"";
        }
        StringBuilder hex = new StringBuilder();
        for (int i = 0; i < Math.min(16, bytes.length); i++) {
            hex.append(String.format("%02x", bytes[i]));
        }
        return hex + "...";
    }
}
