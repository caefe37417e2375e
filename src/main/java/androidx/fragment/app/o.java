package androidx.fragment.app;

import app.picker.ui.VolumeSeekBarListener;

/**
 * The listener that the activity and its fragments hand out (the app's own class, placed here by
 * the obfuscator). Its owner a is the SecSoundPickerActivity for the fragments' callback, and the
 * SoundPickerFragment for the preview player, the list adapter and the volume slider, which reach
 * the fragment through it.
 */
public final class o implements VolumeSeekBarListener {
    public final Object a;

    public o(Object owner) {
        this.a = owner;
    }
}
