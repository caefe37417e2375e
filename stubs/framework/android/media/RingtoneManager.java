/*
 * Vendor platform stand-in: the vendor's addCustomRingtone on android.media.RingtoneManager. It
 * copies the file into the external folder for the type, has the media store scan it and returns
 * its content URI, as the AOSP addCustomExternalRingtone does. Merged into android-all by
 * stubs/MergeVendorMembers.java; native methods are placeholders for AOSP members.
 */
package android.media;

import android.net.Uri;

import java.io.IOException;

public class RingtoneManager {
    public Uri addCustomRingtone(Uri fileUri, int type) throws IOException {
        return addCustomExternalRingtone(fileUri, type);
    }

    public native Uri addCustomExternalRingtone(Uri fileUri, int type) throws IOException;
}
