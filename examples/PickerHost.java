import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.android.internal.os.BackgroundThread;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import media.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The host's part of a picker start, which PickerExample and the tests share: see README.md, Start. */
public final class PickerHost {
    /**
     * title, volume, folder, is_ringtone, is_notification: internal ids 1.. in order, external
     * ones from 1001, as external storage holds other media too.
     */
    private static final Object[][] SOUNDS = {
        {"Chime", "internal", "ringtones", 1, 0},
        {"Over the Horizon", "internal", "ringtones", 1, 0},
        {"Calm Breeze", "internal", "Calm", 1, 0},
        {"Pixel Run", "internal", "Retro", 1, 0},
        {"Pop", "internal", "notifications", 0, 1},
        {"Spaceline", "internal", "notifications", 0, 1},
        {"Bubble", "internal", "Fun", 0, 1},
        {"My tune", "external", "Ringtones", 1, 0},
    };
    private static final String[] THEME_SAMPLES = {"ChargingStarted.ogg", "ChargingStarted_Calm.ogg",
        "ChargingStarted_Fun.ogg", "ChargingStarted_Retro.ogg"};
    private static final Pattern ARGUMENT = Pattern.compile("(\\S+?)=(.*?)(?=\\s+\\S+=|\\s*$)");

    /** The content URI of each sound, by title. */
    public final Map<String, Uri> sounds = new LinkedHashMap<>();
    private final ContentResolver resolver;

    public PickerHost() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Robolectric.setupContentProvider(VibrationPatterns.class, VibrationPatterns.AUTHORITY);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (Object[] sound : SOUNDS) {
            addSound((String) sound[0], (String) sound[1], (String) sound[2], ".ogg", (Integer) sound[3], (Integer) sound[4]);
        }
        // A sound plays when the media store knows it; a theme sample when it is one of the samples.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            for (String sample : THEME_SAMPLES) {
                if (DataSource.toDataSource(Environment.getRootDirectory() + "/media/audio/ui/" + sample).equals(source)) {
                    return new ShadowMediaPlayer.MediaInfo(500, 0);
                }
            }
            for (String volume : new String[] {"internal", "external"}) {
                Uri table = Uri.parse("content://media/" + volume + "/audio/media");
                try (Cursor cursor = resolver.query(table, new String[] {"_id"}, null, null, null)) {
                    while (cursor.moveToNext()) {
                        if (DataSource.toDataSource(app, ContentUris.withAppendedId(table, cursor.getLong(0))).equals(source)) {
                            return new ShadowMediaPlayer.MediaInfo(3000, 0);
                        }
                    }
                }
            }
            return null;
        });
        MediaFormat haptic = new MediaFormat();
        haptic.setString(MediaFormat.KEY_MIME, "audio/ogg");
        haptic.setInteger(MediaFormat.KEY_HAPTIC_CHANNEL_COUNT, 1);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(app, sounds.get("Over the Horizon")), haptic, new byte[1]);
        AudioManager audio = app.getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_RING, 5, 0);
        audio.setStreamVolume(AudioManager.STREAM_NOTIFICATION, 5, 0);
        Settings.System.putInt(resolver, "sync_vibration_with_ringtone", 1);
        Settings.System.putInt(resolver, "sync_vibration_with_notification", 1);
        Settings.System.putString(resolver, Settings.System.RINGTONE, sounds.get("Chime").toString());
        Settings.System.putString(resolver, "ringtone_2", sounds.get("Calm Breeze").toString());
        Settings.System.putString(resolver, Settings.System.NOTIFICATION_SOUND, sounds.get("Pop").toString());
        Settings.System.putString(resolver, "notification_sound_2", sounds.get("Bubble").toString());
        Settings.System.putString(resolver, "system_sound", "Calm");
        Settings.Global.putString(resolver, "select_name_1", "Work");
        Settings.Global.putString(resolver, "select_name_2", "Home");
        shadowOf(app.getSystemService(NotificationManager.class))
                .setConsolidatedNotificationPolicy(new NotificationManager.Policy(0, 0, 0));
    }

    /**
     * Adds a sound: writes its file (internal ones under a folder standing in for
     * /system/media/audio, external ones in external storage) and its media store row, with ids
     * from 1 for internal sounds and from 1001 for external ones, as external storage holds other
     * media too. The extension gives the file's format (.dcf for DRM content).
     */
    public Uri addSound(String title, String volume, String folder, String extension, int ringtone, int notification)
            throws IOException {
        boolean internal = volume.equals("internal");
        File dir = new File(internal ? new File(RuntimeEnvironment.getApplication().getDir("system", 0), "media/audio")
                : Environment.getExternalStorageDirectory(), folder);
        File file = new File(dir, title + extension);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("OggS " + title).getBytes());
        }
        ContentValues values = new ContentValues();
        try (Cursor cursor = resolver.query(Uri.parse("content://media/external/audio/media"), null, null, null, null)) {
            if (!internal && cursor.getCount() == 0) {
                values.put("_id", 1001);
            }
        }
        values.put("title", title);
        values.put("_data", file.getPath());
        values.put("_display_name", file.getName());
        values.put("mime_type", "audio/ogg");
        values.put("_size", file.length());
        values.put("bucket_display_name", folder);
        values.put("is_ringtone", ringtone);
        values.put("is_notification", notification);
        Uri uri = resolver.insert(Uri.parse("content://media/" + volume + "/audio/media"), values);
        sounds.put(title, uri);
        return uri;
    }

    /**
     * The system file picker's answer for the file NAME: the file, written to Download (an audio
     * file for an audio extension) and scanned into the media store, as its content URI.
     */
    public Uri pickFile(String name) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("OggS " + name).getBytes());
        }
        return resolver.call("media", "scan_file", file.getPath(), null).getParcelable(Intent.EXTRA_STREAM, Uri.class);
    }

    /**
     * Lets the device's background work finish: the app's tasks, then the media scanner's thread,
     * then what they posted to the main thread.
     */
    public static void settle() throws InterruptedException {
        CountDownLatch tasks = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(tasks::countDown);
        tasks.await(10, TimeUnit.SECONDS);
        shadowOf(BackgroundThread.getHandler().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The settings app's vibration patterns (its PersonalVibrationProvider): call patterns under
     * registerinfo, notification patterns under notification, found by vibration_pattern.
     */
    public static class VibrationPatterns extends ContentProvider {
        static final String AUTHORITY = "com.android.settings.personalvibration.PersonalVibrationProvider";
        static final Object[][] PATTERNS = {{"registerinfo", 50035, "Basic call"}, {"registerinfo", 50036, "Heartbeat"},
            {"notification", 50034, "Basic notification"}, {"notification", 50037, "Simple tone"}};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"vibration_pattern", "vibration_name"});
            for (Object[] pattern : PATTERNS) {
                if (pattern[0].equals(uri.getLastPathSegment()) && (args == null || args[0].equals(pattern[1].toString()))) {
                    cursor.addRow(new Object[] {pattern[1], pattern[2]});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * The caller's intent from "KEY=VALUE ..." (a value runs to the next KEY=), leaving out the
     * actions, which are returned in order. An upper-case key is a ringtone extra's short name
     * (TYPE, EXISTING_URI, SHOW_DEFAULT, SHOW_SILENT, DEFAULT_URI, TITLE and
     * AUDIO_ATTRIBUTES_FLAGS are android.intent.extra.ringtone.*, the others, such as
     * DUAL_SIM_MODE, EXISTING_URI_2 or SHOW_ALWAYS_RING, android.samsung.intent.extra.ringtone.*);
     * any other key (neutral_button, from) is the extra's name. true or false is a boolean, a
     * whole number an int, a value with :// a Uri, anything else (and TITLE) a string.
     */
    public static Intent intent(String args, List<String> actionKeys, List<String[]> actions) {
        Intent intent = new Intent("android.intent.action.RINGTONE_PICKER");
        Matcher matcher = ARGUMENT.matcher(args.trim());
        while (matcher.find()) {
            String key = matcher.group(1);
            String value = matcher.group(2).trim();
            if (actionKeys.contains(key)) {
                actions.add(new String[] {key, value});
                continue;
            }
            if (key.equals(key.toUpperCase())) {
                key = (key.matches("TYPE|EXISTING_URI|SHOW_DEFAULT|SHOW_SILENT|DEFAULT_URI|TITLE|AUDIO_ATTRIBUTES_FLAGS")
                        ? "android.intent.extra.ringtone." : "android.samsung.intent.extra.ringtone.") + key;
            }
            if (value.equals("true") || value.equals("false")) {
                intent.putExtra(key, Boolean.parseBoolean(value));
            } else if (value.matches("-?\\d+") && !key.endsWith("TITLE")) {
                intent.putExtra(key, Integer.parseInt(value));
            } else if (value.contains("://")) {
                intent.putExtra(key, Uri.parse(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        return intent;
    }

    /** The intent with no actions. */
    public static Intent intent(String args) {
        return intent(args, new ArrayList<>(), new ArrayList<>());
    }
}
