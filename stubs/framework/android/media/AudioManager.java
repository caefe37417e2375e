/*
 * Vendor platform stand-in: the members the device vendor adds to android.media.AudioManager,
 * built on AOSP calls. A situation volume is the system stream's share of its maximum; the
 * ringtone volume row shows wherever volume is not fixed. Merged into android-all by
 * stubs/MergeVendorMembers.java; native methods are placeholders for AOSP members.
 */
package android.media;

public class AudioManager {
    public int semGetRingerModeInternal() {
        return getRingerModeInternal();
    }

    public float semGetSituationVolume(int situation, int device) {
        return getStreamVolume(1) / (float) getStreamMaxVolume(1);
    }

    public boolean shouldShowRingtoneVolume() {
        return !isVolumeFixed();
    }

    public native int getRingerModeInternal();

    public native int getStreamVolume(int streamType);

    public native int getStreamMaxVolume(int streamType);

    public native boolean isVolumeFixed();
}
