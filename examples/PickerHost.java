import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import media.MediaStoreProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of a picker start, which PickerExample and the tests share: what the device
 * gives the picker. It registers the media store stand-in with a few ringtones and notification
 * sounds, each a small file it writes (the internal ones in a folder standing in for
 * /system/media/audio, one custom ringtone in external storage's Ringtones), sets the default
 * sounds of both SIMs, the active system sound theme and the SIM names, gives ShadowMediaPlayer
 * media info for the sounds and the system sound theme samples, and sets the notification policy
 * that a device always has. It also turns "KEY=VALUE ..." into the caller's intent.
 */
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

    public PickerHost() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        File system = app.getDir("system", 0);
        int externalId = 1001;
        for (Object[] sound : SOUNDS) {
            boolean internal = sound[1].equals("internal");
            File folder = new File(internal ? new File(system, "media/audio") : Environment.getExternalStorageDirectory(),
                    (String) sound[2]);
            File file = new File(folder, sound[0] + ".ogg");
            folder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(("OggS " + sound[0]).getBytes());
            }
            ContentValues values = new ContentValues();
            if (!internal) {
                values.put("_id", externalId++);
            }
            values.put("title", (String) sound[0]);
            values.put("_data", file.getPath());
            values.put("_display_name", file.getName());
            values.put("mime_type", "audio/ogg");
            values.put("_size", file.length());
            values.put("bucket_display_name", (String) sound[2]);
            values.put("is_ringtone", (Integer) sound[3]);
            values.put("is_notification", (Integer) sound[4]);
            Uri uri = resolver.insert(Uri.parse("content://media/" + sound[1] + "/audio/media"), values);
            sounds.put((String) sound[0], uri);
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(3000, 0));
        }
        for (String sample : THEME_SAMPLES) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Environment.getRootDirectory() + "/media/audio/ui/" + sample),
                    new ShadowMediaPlayer.MediaInfo(500, 0));
        }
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
