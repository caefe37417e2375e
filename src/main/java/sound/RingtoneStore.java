/*
 * Works with MediaStore audio rows for the picker. It maps a sound type to the factory-default
 * file name held in a system property and finds that row in internal storage. It also deletes a
 * stored ringtone file by resolving the file path behind its content URI. A successful delete is
 * followed by a media scan whose result goes to the caller's DeleteScanListener. The context it
 * was given is its only state.
 */
package sound;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SemSystemProperties;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

import picker.DeleteScanListener;

public final class RingtoneStore {
    public final Context context;

    public RingtoneStore(Context context) {
        this.context = context;
    }

    /**
     * Looks up the factory sound named by a system property and finds its row in internal storage
     * by display name. Type 128 rows are matched through the ringtone column, type 256 through the
     * notification column and alarms through the alarm column. Other types throw. Returns null
     * when no row matches, and the first match wins.
     */
    public static final Uri getSystemRingtoneUri(Context context, int type) {
        String settingName;
        switch (type) {
            case RingtoneManager.TYPE_RINGTONE:
                settingName = "ro.config.ringtone";
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
                settingName = "ro.config.notification_sound";
                break;
            case RingtoneManager.TYPE_ALARM:
                settingName = "ro.config.alarm_alert";
                break;
            case 128:
                settingName = "ro.config.ringtone_2";
                break;
            case 256:
                settingName = "ro.config.notification_sound_2";
                break;
            default:
                throw new IllegalArgumentException();
        }
        // The property value is matched as the exact display name of the row.
        final String systemRingtone = SemSystemProperties.get(settingName);

        final String settingColumn;
        switch (type) {
            case RingtoneManager.TYPE_RINGTONE:
            case 128:
                settingColumn = MediaStore.Audio.AudioColumns.IS_RINGTONE;
                break;
            case RingtoneManager.TYPE_ALARM:
                settingColumn = MediaStore.Audio.AudioColumns.IS_ALARM;
                break;
            case RingtoneManager.TYPE_NOTIFICATION:
            case 256:
                settingColumn = MediaStore.Audio.AudioColumns.IS_NOTIFICATION;
                break;
            default:
                throw new IllegalArgumentException();
        }

        // Only the column name is concatenated, and it comes from the fixed switch above. The
        // display name and the flag value 1 are bound as selection arguments, so a property value
        // is never parsed as SQL.
        final String whereClause
                    = "_display_name=? AND " + settingColumn  +"=?";

        try (Cursor cursor = context.getContentResolver().query(
                MediaStore.Audio.Media.INTERNAL_CONTENT_URI,
                new String[] { MediaStore.Audio.Media._ID },
                whereClause,
                new String[] {systemRingtone, "1"},
                null
        )) {
            // Only the first row is used; for ID 42 the result is INTERNAL_CONTENT_URI with /42
            // appended.
            if (cursor.moveToFirst()) {
                return ContentUris.withAppendedId(
                        MediaStore.Audio.Media.INTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        }
        return null;
    }

    /**
     * Returns true only when the file was deleted and a scan was requested. It throws IOException
     * when external storage is not mounted, and IllegalArgumentException when the MIME type is not
     * audio.
     */
    public final boolean deleteRingtoneFile(Uri sourceUri, DeleteScanListener listener)
            throws IOException {
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new IOException("External storage is not mounted. Unable to install ringtones.");
        }

        final ContentResolver contentResolver = context.getContentResolver();

        // Sanity-check: are we even a ringtone, media, or audio file?
        final String mimeType = contentResolver.getType(sourceUri);
        if (SoundPickerUtils.isNonAudioMime(mimeType))
            throw new IllegalArgumentException(
                    "Ringtone file must have MIME type \"audio/*\"."
                            + " Given file has MIME type \"" + mimeType + "\"");

        // Resolve the file path of the source
        String sourceRingtonePath;
        // The path comes from the DATA column of the first row. An empty cursor, or a missing
        // column (getColumnIndexOrThrow throws IllegalArgumentException, caught below), leaves it
        // null.
        try (Cursor cursor = contentResolver.query(
                sourceUri,
                new String[]{MediaStore.Audio.AudioColumns.DATA},
                null,
                null,
                null
        )) {
            if (cursor != null) {
                final int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA);
                sourceRingtonePath = cursor.moveToFirst() ? cursor.getString(columnIndex) : null;
            } else {
                if (cursor != null) cursor.close();
                sourceRingtonePath = null;
            }
        } catch (IllegalArgumentException ex) {
            // Column name is invalid. Skip this file.
            sourceRingtonePath = null;
        }
        // A null path, or a File.delete that returns false, ends here with false and no scan.
        if (sourceRingtonePath == null ||
                !new File(sourceRingtonePath).delete())
            return false;

        // Notify MediaScanner:
        MediaScannerConnection.scanFile(
                context,
                new String[]{sourceRingtonePath},
                null,
                listener);

        // Returns before the scan finishes; the listener hears its result later.
        return true;

    }
}
