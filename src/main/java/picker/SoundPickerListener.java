package picker;

import app.picker.ui.VolumeSeekBarListener;

/**
 * The listener that the activity and its fragments hand out. Its owner is the
 * SecSoundPickerActivity for the fragments' callback, and the SoundPickerFragment for the preview
 * player, the list adapter and the volume slider, which reach the fragment through it.
 */
public final class SoundPickerListener implements VolumeSeekBarListener {
    public final Object owner;

    public SoundPickerListener(Object owner) {
        this.owner = owner;
    }
}
