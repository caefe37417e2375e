/*
 * Vendor platform stand-in: the vendor's RingtoneManager members. addCustomRingtone copies the
 * file into the external folder for the type, has the media store scan it and returns its content
 * URI, as the AOSP addCustomExternalRingtone does. The vendor's platform also knows the second
 * SIM's types, 128 (ringtone) and 256 (notification), with their own settings; the four methods
 * below replace the AOSP ones to add them. Merged into android-all by
 * stubs/MergeVendorMembers.java; native methods and fields that android-all already has are
 * placeholders for AOSP members.
 */
package android.media;

import android.net.Uri;
import android.provider.Settings;

import java.io.IOException;
import java.util.List;

public class RingtoneManager {
    private int mType;
    private List<String> mFilterColumns;

    public Uri addCustomRingtone(Uri fileUri, int type) throws IOException {
        return addCustomExternalRingtone(fileUri, type);
    }

    private void setFilterColumnsList(int type) {
        mFilterColumns.clear();
        if ((type & (1 | 128)) != 0) {
            mFilterColumns.add("is_ringtone");
        }
        if ((type & (2 | 256)) != 0) {
            mFilterColumns.add("is_notification");
        }
        if ((type & 4) != 0) {
            mFilterColumns.add("is_alarm");
        }
    }

    public int inferStreamType() {
        switch (mType) {
            case 2:
            case 256:
                return 5; // STREAM_NOTIFICATION
            case 4:
                return 4; // STREAM_ALARM
            default:
                return 2; // STREAM_RING
        }
    }

    public static Uri getDefaultUri(int type) {
        String setting = getSettingForType(type);
        return setting == null ? null : Settings.System.getUriFor(setting);
    }

    private static String getSettingForType(int type) {
        if ((type & 1) != 0) {
            return Settings.System.RINGTONE;
        } else if ((type & 2) != 0) {
            return Settings.System.NOTIFICATION_SOUND;
        } else if ((type & 4) != 0) {
            return Settings.System.ALARM_ALERT;
        } else if ((type & 128) != 0) {
            return "ringtone_2";
        } else if ((type & 256) != 0) {
            return "notification_sound_2";
        }
        return null;
    }

    public native Uri addCustomExternalRingtone(Uri fileUri, int type) throws IOException;
}
