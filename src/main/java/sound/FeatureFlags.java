/*
 * Computes two platform capability flags once, at class load: the platform version checked against
 * a fixed threshold, and haptic playback support.
 */
package sound;

import android.media.AudioManager;
import android.os.Build;

public abstract class FeatureFlags {
    public static final boolean semPlatformSupported;
    public static final boolean hapticPlaybackSupported;

    static {
        semPlatformSupported = Build.VERSION.SEM_PLATFORM_INT >= 120100;
        hapticPlaybackSupported = AudioManager.isHapticPlaybackSupported();
    }

}
