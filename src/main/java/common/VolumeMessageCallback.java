package common;

import android.os.Handler;
import android.os.Message;

import com.samsung.android.secsoundpicker.widget.SecVolumeSeekBarView;

/**
 * Runs on the volume slider's callback thread. Message 100, sent while the slider is dragged,
 * sets the stream volume from the slider's last progress (hundredths of a step), rounded up to the
 * same step that the slider snaps to on release. The number names the kind of callback; the
 * slider only makes 1, so it is not kept.
 */
public final class VolumeMessageCallback implements Handler.Callback {
    public final SecVolumeSeekBarView volumeView;

    public VolumeMessageCallback(int kind, SecVolumeSeekBarView view) {
        this.volumeView = view;
    }

    @Override
    public final boolean handleMessage(Message message) {
        if (message.what != 100) {
            return false;
        }
        SecVolumeSeekBarView view = this.volumeView;
        int progress = view.lastProgress;
        int maxProgress = view.maxProgress;
        int steps = maxProgress / 100;
        int volume;
        if (progress <= 0) {
            volume = 0;
        } else if (progress >= maxProgress) {
            volume = steps;
        } else {
            volume = (int) (((float) progress) / maxProgress * (steps - 1)) + 1;
        }
        view.audioManager.setStreamVolume(view.streamType, volume, 0);
        return true;
    }
}
