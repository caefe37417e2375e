/*
 * Stops the fragment's preview playback when the app loses audio focus, whether for good or only
 * for a while.
 */
package picker;

import android.media.AudioManager;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    public final SoundPickerFragment fragment;

    public AudioFocusListener(SoundPickerFragment soundPickerFragment) {
        this.fragment = soundPickerFragment;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        SoundPickerFragment soundPickerFragment = this.fragment;
        // -1 and -2 are AUDIOFOCUS_LOSS and AUDIOFOCUS_LOSS_TRANSIENT; a duckable loss (-3) or a
        // gain leaves playback running.
        if (focusChange == -2 || focusChange == -1) {
            soundPickerFragment.stopAnyPlayingRingtone();
        }
    }
}
