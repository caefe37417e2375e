/*
 * The host's audio system for a device that plays haptic channels. Robolectric's audio system
 * answers that it does not; this shadow (the host's audio service otherwise) answers
 * supported, the device fact the picker reads once per sandbox, when it first starts. The
 * vibration test registers it with @Config in a sandbox of its own; PickerExample registers it
 * too and sets supported from its haptic argument.
 */
package media;

import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(AudioManager.class)
public class HostHapticPlayback extends HostAudioService {
    public static boolean supported = true;

    @Implementation
    protected static boolean isHapticPlaybackSupported() {
        return supported;
    }
}
