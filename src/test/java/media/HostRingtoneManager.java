/*
 * The device's default sound settings for Robolectric. The device's RingtoneManager keeps the second
 * SIM's ringtone (type 128) and notification sound (type 256) in settings of their own beside
 * AOSP's types; Robolectric's shadow knows only AOSP's and fails on a type it has no setting for.
 * The examples and tests that read or set a default sound add it with @Config(shadows = ...).
 */
package media;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RingtoneManager.class)
public class HostRingtoneManager {
    static String settingForType(int type) {
        if (type == 128) {
            return "ringtone_2";
        } else if (type == 256) {
            return "notification_sound_2";
        } else if ((type & RingtoneManager.TYPE_RINGTONE) != 0) {
            return Settings.System.RINGTONE;
        } else if ((type & RingtoneManager.TYPE_NOTIFICATION) != 0) {
            return Settings.System.NOTIFICATION_SOUND;
        } else if ((type & RingtoneManager.TYPE_ALARM) != 0) {
            return Settings.System.ALARM_ALERT;
        }
        return null;
    }

    @Implementation
    protected static void setActualDefaultRingtoneUri(Context context, int type, Uri ringtoneUri) {
        String setting = settingForType(type);
        if (setting != null) {
            Settings.System.putString(context.getContentResolver(), setting, ringtoneUri != null ? ringtoneUri.toString() : null);
        }
    }

    @Implementation
    protected static Uri getActualDefaultRingtoneUri(Context context, int type) {
        String setting = settingForType(type);
        String uriString = setting != null ? Settings.System.getString(context.getContentResolver(), setting) : null;
        return uriString != null ? Uri.parse(uriString) : null;
    }
}
