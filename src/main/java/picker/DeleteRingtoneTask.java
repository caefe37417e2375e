/*
 * Deletes a custom ringtone file on a background thread through the activity's helper and logs the
 * outcome. doInBackground returns null on success and the given Uri otherwise, so onPostExecute
 * reads a non-null result as a failed delete.
 */
package picker;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.samsung.android.secsoundpicker.SecSoundPickerActivity;

import java.io.IOException;
import java.lang.ref.WeakReference;

public final class DeleteRingtoneTask extends AsyncTask {
    public final WeakReference activityRef;

    public DeleteRingtoneTask(SecSoundPickerActivity secSoundPickerActivity) {
        this.activityRef = new WeakReference(secSoundPickerActivity);
    }

    @Override // android.os.AsyncTask
    public final Object doInBackground(Object[] params) {
        try {
            if (((Uri[]) params)[0] != null) {
                Log.d("SecSoundPicker.Activity", "delete Custom Ringtone: " + ((Uri[]) params)[0]);
                SecSoundPickerActivity secSoundPickerActivity = (SecSoundPickerActivity) this.activityRef.get();
                // Success needs a live activity and deleteRingtoneFile returning true; the
                // activity's scrollListener is passed along to it.
                if (secSoundPickerActivity != null && secSoundPickerActivity.helper.deleteRingtoneFile(((Uri[]) params)[0], secSoundPickerActivity.scrollListener)) {
                    return null;
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            Log.e("SecSoundPicker.Activity", "Unable to delete ringtone", e);
        }
        // Reached when the helper returns false, the activity is gone, or an IOException or
        // IllegalArgumentException was caught.
        return ((Uri[]) params)[0];
    }

    @Override // android.os.AsyncTask
    public final void onPostExecute(Object result) {
        Log.d("SecSoundPicker.Activity", ((Uri) result) != null ? "onPostExecute :: deleteCustomRingtone :: Unable to delete custom ringtone" : "onPostExecute :: deleteCustomRingtone :: Deleted custom ringtone");
    }
}
