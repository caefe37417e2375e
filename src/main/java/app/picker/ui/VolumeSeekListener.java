/*
 * Handles user interaction with the volume SeekBar of a SecVolumeSeekBarView. User drags record
 * the progress and queue a single message 100 on the view's callback handler. Touching the bar
 * starts a preview of the selected sound through the owning SoundPickerFragment unless one is
 * already playing. Releasing it snaps progress to a multiple of 100 and clears the fragment's
 * hasCustomSound flag.
 */
package app.picker.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SeekBar;

import com.samsung.android.secsoundpicker.widget.SecVolumeSeekBarView;

import picker.SoundPickerFragment;
import picker.SoundPickerListener;
import sound.PreviewPlayer;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final SecVolumeSeekBarView volumeView;

    public VolumeSeekListener(SecVolumeSeekBarView volumeView) {
        this.volumeView = volumeView;
    }

    // Does not log
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            SecVolumeSeekBarView view = this.volumeView;
            Handler handler = view.callbackHandler;
            // Without a callback handler the progress is not recorded, but active is still
            // cleared.
            if (handler != null) {
                view.lastProgress = progress;
                // Removing pending messages before sending keeps at most one message 100 queued,
                // so rapid drags collapse into one, and lastProgress holds the newest value.
                handler.removeMessages(100);
                Handler currentHandler = view.callbackHandler;
                Message message = currentHandler.obtainMessage(100);
                currentHandler.sendMessage(message);
            }
            view.active = false;
        }
        VolumeSeekBarListener listener = this.volumeView.listener;
        if (listener != null) {
            listener.getClass();
        }
    }

    // logs
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        VolumeSeekBarListener listener = this.volumeView.listener;
        if (listener != null) {
            // It must be a SoundPickerListener owned by a SoundPickerFragment; other types throw.
            SoundPickerListener fragment = (SoundPickerListener) listener;
            fragment.getClass();
            String log;
            PreviewPlayer savedPlayer = SoundPickerFragment.savedPlayer;
            // An already playing preview is only logged. Otherwise, if a player exists,
            // playItem runs for the current selection, and stream type 5 sets
            // hasCustomSound.
            if (savedPlayer != null && savedPlayer.isPlaying()) {
                log = "onStartTrackingTouch : Playing the ringtone(1)";
            } else {
                SoundPickerFragment picker = (SoundPickerFragment) fragment.owner;
                PreviewPlayer previewPlayer = picker.previewPlayer;
                if (previewPlayer != null && previewPlayer.isPlaying()) {
                    log = "onStartTrackingTouch : Playing the ringtone(2)";
                } else if (picker.previewPlayer != null) {
                    // playItem is given the fragment's current selectedPos, so the preview plays
                    // the sound already chosen in the list.
                    SoundPickerFragment.playItem(picker, picker.selectedPos);
                    if (picker.streamType == 5) {
                        picker.hasCustomSound = true;
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            Log.d("SecSoundPicker.Fragment", log);
        }
    }

    // Does not log
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        SecVolumeSeekBarView view = this.volumeView;
        int maxProgress = view.maxProgress;
        int result;
        // steps is maxProgress / 100. A progress of 0 stays 0 and maxProgress maps to steps * 100;
        // anything between maps to the truncated (progress / max) * (steps - 1), plus 1, times
        // 100. For example, max 1500 gives 15 steps, and progress 700 gives 700 / 1500 * 14 =
        // 6.53, which truncates to 6 for a result of 700. Any non-zero progress snaps to at least
        // 100.
        int steps = maxProgress / 100;
        int lastStep = steps - 1;

        if (progress == 0) {
            result = 0;
        } else if (progress == maxProgress) {
            // When maxProgress is not a multiple of 100, the top value lands below max; for
            // example, 1550 gives 1500.
            result = steps * 100;
        } else {
            result = ((int) (((float) progress) / maxProgress * lastStep) + 1) * 100;
        }

        boolean hasFocus = seekBar.hasWindowFocus();
        // The snap is animated only while the window has focus.
        seekBar.setProgress(result, hasFocus);

        // Same cast chain as in onStartTrackingTouch; releasing the bar clears the hasCustomSound
        // flag that a touch may have set for stream type 5.
        VolumeSeekBarListener listener = view.listener;
        if (listener != null) {
            ((SoundPickerFragment) ((SoundPickerListener) listener).owner).hasCustomSound = false;
        }
    }
}
