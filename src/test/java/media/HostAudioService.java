/*
 * The host's audio service for Robolectric, whose AudioManager shadow keeps the ringer mode but
 * leaves the internal ringer mode to an audio service it does not have (which answers silent).
 * This shadow answers the internal mode with the ringer mode, as the device's audio service does
 * outside Do not disturb. robolectric.properties gives it to every example and test.
 */
package media;

import android.media.AudioManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;

@Implements(AudioManager.class)
public class HostAudioService extends ShadowAudioManager {
    @Implementation
    protected int getRingerModeInternal() {
        return getRingerMode();
    }
}
