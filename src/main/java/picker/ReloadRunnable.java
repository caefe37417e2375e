/*
 * Runnable that calls applyRingtoneUri(null) on the activity when it runs.
 */
package picker;

import com.samsung.android.secsoundpicker.SecSoundPickerActivity;

public final class ReloadRunnable implements Runnable {
    public final SecSoundPickerActivity activity;

    public ReloadRunnable(SecSoundPickerActivity secSoundPickerActivity) {
        this.activity = secSoundPickerActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.activity.applyRingtoneUri(null);
    }
}
