/*
 * Handles the end of a media scan after a custom ringtone delete. A null Uri from the scan means
 * the file is gone, and the activity's pageListener is then posted to the activity's static
 * handler. A non-null Uri means the delete failed, and it is only logged.
 */
package picker;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.Log;

import com.samsung.android.secsoundpicker.SecSoundPickerActivity;

public final class DeleteScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final SecSoundPickerActivity activity;

    public DeleteScanListener(SecSoundPickerActivity secSoundPickerActivity) {
        this.activity = secSoundPickerActivity;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        if (uri != null) {
            Log.d("SecSoundPicker.Activity", "deleteCustomRingtone : onScanCompleted : Unable to delete custom ringtone");
        } else {
            Log.d("SecSoundPicker.Activity", "deleteCustomRingtone : onScanCompleted : Deleted custom ringtone");
            // Posting runs pageListener on the handler's thread, not on the scanner's callback
            // thread.
            SecSoundPickerActivity.mHandler.post(this.activity.pageListener);
        }
    }
}
