/*
 * Stand-in for the colour library's colour-space converter: XYZ (white Y = 100) to an opaque
 * sRGB colour int, through the XYZ-to-sRGB matrix (D65) and sRGB's transfer function.
 */
package androidx.core.graphics;

import android.graphics.Color;

public final class ColorUtils {
    private static final float[][] XYZ_TO_SRGB = {
            {3.2413774F, -1.5376652F, -0.49885366F},
            {-0.96914525F, 1.8758853F, 0.041565856F},
            {0.055620937F, -0.20395525F, 1.0571799F}};

    private ColorUtils() {
    }

    public static int XYZToColor(float x, float y, float z) {
        float[][] m = XYZ_TO_SRGB;
        int red = delinearize(m[0][0] * x + m[0][1] * y + m[0][2] * z);
        int green = delinearize(m[1][0] * x + m[1][1] * y + m[1][2] * z);
        int blue = delinearize(m[2][0] * x + m[2][1] * y + m[2][2] * z);
        return Color.rgb(red, green, blue);
    }

    /** Linear light on a 0..100 scale as an sRGB channel, rounded and clamped to 0..255. */
    private static int delinearize(float linear) {
        float normalized = linear / 100.0F;
        float encoded = normalized <= 0.0031308F ? normalized * 12.92F : 1.055F * (float) Math.pow(normalized, 1.0F / 2.4F) - 0.055F;
        return Math.max(0, Math.min(255, Math.round(encoded * 255.0F)));
    }
}
