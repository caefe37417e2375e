/*
 * Adds a picked audio Uri as a custom ringtone off the main thread, then applies it in the picker
 * activity. doInBackground saves the Uri's highlight_offset query parameter into bookmark before
 * calling SoundPickerUtils.addRingtoneCompat with the activity's ringtone type. onPostExecute then
 * runs on the main thread: with a result Uri it writes the bookmark into that entry, applies the
 * Uri and sends an analytics event, and with null it shows a "file type not supported" toast. The
 * activity is held weakly, so a running task does not keep it alive.
 */
package picker;

import android.content.ContentValues;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.Toast;

import analytics.AnalyticsLogger;
import analytics.EventLogBuilder;

import com.samsung.android.secsoundpicker.R;
import com.samsung.android.secsoundpicker.SecSoundPickerActivity;

import java.lang.ref.WeakReference;

import logging.LogUtils;
import sound.SoundPickerUtils;

public final class AddRingtoneTask extends AsyncTask {
    /**
     * Written in the background and read in onPostExecute; it is null when the Uri has no
     * highlight_offset, and then no bookmark update is made.
     */
    public String bookmark;
    public final WeakReference activityRef;

    public AddRingtoneTask(SecSoundPickerActivity secSoundPickerActivity) {
        this.activityRef = new WeakReference(secSoundPickerActivity);
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        try {
            // params must be a Uri array; a null first Uri yields a null result, which ends in the
            // failure toast.
            if (((Uri[]) params)[0] != null) {
                Log.d("SecSoundPicker.Activity", "addCustomRingtone: " + ((Uri[]) params)[0]);
                WeakReference weakReference = this.activityRef;
                SecSoundPickerActivity secSoundPickerActivity = (SecSoundPickerActivity) weakReference.get();
                // A finished and collected activity has nothing to add to.
                if (secSoundPickerActivity == null) {
                    return null;
                }
                this.bookmark = ((Uri[]) params)[0].getQueryParameter("highlight_offset");
                return SoundPickerUtils.addRingtoneCompat(secSoundPickerActivity.activity, ((Uri[]) params)[0], secSoundPickerActivity.ringtoneType);
            }
        } catch (IllegalArgumentException e) {
            Log.e("SecSoundPicker.Activity", "Unable to add ringtone", e);
        }
        return null;
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        Uri uri = (Uri) result;
        WeakReference weakReference = this.activityRef;
        SecSoundPickerActivity secSoundPickerActivity = (SecSoundPickerActivity) weakReference.get();
        // Nothing is shown once the activity is gone.
        if (secSoundPickerActivity == null) {
            return;
        }
        if (uri != null) {
            Log.d("SecSoundPicker.Activity", "Added Custom Ringtone :: ".concat(String.valueOf(uri)));
            if (!TextUtils.isEmpty(this.bookmark)) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("bookmark", this.bookmark);
                // Stores the bookmark in the "bookmark" column of the newly added entry, before
                // the Uri is applied.
                secSoundPickerActivity.activity.getContentResolver().update(uri, contentValues, null, null);
            }
            secSoundPickerActivity.applyRingtoneUri(uri);
            // Report the added custom ringtone as an analytics event
            AnalyticsLogger logger = AnalyticsLogger.getInstance();
            EventLogBuilder builder = new EventLogBuilder(0);
            // Both literals are non-empty, so "pn" is always set and the error report below is
            // never reached.
            if (!TextUtils.isEmpty("4011")) {
                builder.set("pn", "4011");
            }
            if (TextUtils.isEmpty("7200")) {
                LogUtils.reportError("Failure to build Log : Event id cannot be null");
            }
            builder.set("en", "7200");
            // The event value is a fixed -9999.
            builder.set("ev", String.valueOf(-9999L));
            logger.sendLog(builder.build());
            return;
        }
        Log.d("SecSoundPicker.Activity", "Unable to add custom ringtone");
        // The toast uses a DayNight themed context.
        Toast.makeText(new ContextThemeWrapper(secSoundPickerActivity.activity, android.R.style.Theme_DeviceDefault_DayNight), secSoundPickerActivity.getString(R.string.file_type_not_supported_msg), Toast.LENGTH_SHORT).show();
    }
}
