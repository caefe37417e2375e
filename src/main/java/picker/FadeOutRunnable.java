/*
 * Runs when a preview fade-out ends and stops the fragment's preview playback; action 0 logs the
 * end as caused by leaving the app, and any other value logs it as a back press.
 */
package picker;

import android.util.Log;

public final class FadeOutRunnable implements Runnable {
    public final int action;
    public final SoundPickerFragment fragment;

    public FadeOutRunnable(SoundPickerFragment soundPickerFragment, int action) {
        this.action = action;
        this.fragment = soundPickerFragment;
    }

    @Override
    public final void run() {
        int action = this.action;
        SoundPickerFragment soundPickerFragment = this.fragment;
        // Both branches stop playback the same way; only the log text tells the two triggers
        // apart.
        switch (action) {
            case 0: {
                Log.d("SecSoundPicker.Fragment", "onUserLeaveHint( finished fadeout )");
                soundPickerFragment.stopAnyPlayingRingtone();
                return;
            }
            default: {
                Log.d("SecSoundPicker.Fragment", "onBackPressed( finished fadeout )");
                soundPickerFragment.stopAnyPlayingRingtone();
            }
        }
    }
}
