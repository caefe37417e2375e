/*
 * Vendor platform stand-in: the vendor's tag setter on android.media.AudioAttributes.Builder, built
 * on the AOSP tag list. Merged into android-all by stubs/MergeVendorMembers.java; native methods
 * are placeholders for AOSP members and are not copied.
 */
package android.media;

public final class AudioAttributes {
    public static class Builder {
        public Builder semAddAudioTag(String tag) {
            return addTag(tag);
        }

        public native Builder addTag(String tag);
    }
}
