package app.picker.ui;

/**
 * The volume slider's listener: VolumeSeekListener hands the slider's touches on to the fragment
 * that set it (picker.SoundPickerListener).
 */
public interface VolumeSeekBarListener {
}
