/*
 * The device's default-sound setter for Robolectric. Robolectric's shadow of RingtoneManager knows
 * the settings of AOSP's types only and fails on the vendor's second SIM types (128, 256); this
 * shadow takes its place, so the platform's getSettingForType (the vendor's version,
 * stubs/framework) answers, and writes the setting it names for the type. robolectric.properties
 * gives it to every example and test.
 */
package media;

import android.content.Context;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.Settings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(RingtoneManager.class)
public class HostRingtoneManager {
    @Implementation
    protected static void setActualDefaultRingtoneUri(Context context, int type, Uri ringtoneUri) {
        String setting = ReflectionHelpers.callStaticMethod(RingtoneManager.class, "getSettingForType",
                ClassParameter.from(int.class, type));
        if (setting != null) {
            Settings.System.putString(context.getContentResolver(), setting, ringtoneUri != null ? ringtoneUri.toString() : null);
        }
    }
}
