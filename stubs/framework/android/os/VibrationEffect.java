/*
 * Vendor platform stand-in: the vendor's waveform factory on android.os.VibrationEffect, with its
 * magnitude types. A pattern index chooses the pulse length of a plain on/off waveform; a call
 * waveform vibrates at full strength, a notification waveform at half. Merged into android-all by
 * stubs/MergeVendorMembers.java; native methods are placeholders for AOSP members.
 */
package android.os;

public abstract class VibrationEffect {
    public enum SemMagnitudeType {
        TYPE_CALL,
        TYPE_NOTIFICATION
    }

    public static VibrationEffect semCreateWaveform(int index, int repeat, SemMagnitudeType type) {
        long pulse = 100L * (index % 5 + 1);
        int amplitude = type == SemMagnitudeType.TYPE_CALL ? 255 : 128;
        return createWaveform(new long[] {0, pulse, pulse}, new int[] {0, amplitude, 0}, repeat);
    }

    public static native VibrationEffect createWaveform(long[] timings, int[] amplitudes, int repeat);
}
