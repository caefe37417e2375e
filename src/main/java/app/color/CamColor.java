package app.color;

import android.graphics.Color;

import androidx.core.content.res.CamUtils;
import androidx.core.graphics.ColorUtils;

public final class CamColor {
    public final float aStar;
    public final float bStar;
    public final float chroma;
    /**
     * Both factories store 1.7·J/(1 + 0.007·J), computed from lightness J, in this field; for
     * example J = 50 gives 85/1.35 ≈ 62.96.
     */
    public final float colorfulness;
    /**
     * Degrees in [0, 360) when built by fromInt; fromJch stores its argument without wrapping it.
     */
    public final float hue;
    /**
     * Lightness J, nominally 0 to 100; toArgb divides by its square root, so it treats 0 as a
     * special case.
     */
    public final float lightness;

    public CamColor(
            float hue, float chroma, float lightness, float colorfulness, float aStar, float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.colorfulness = colorfulness;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    // Converts an sRGB color int to appearance coordinates under the default viewing conditions.
    public static CamColor fromInt(int argb) {
        ViewingConditions conditions = ViewingConditions.DEFAULT;
        // Channels are linearized first because the XYZ matrix applies to linear light, not to
        // gamma-encoded 0–255 values.
        float red = CamUtils.linearized(Color.red(argb));
        float green = CamUtils.linearized(Color.green(argb));
        float blue = CamUtils.linearized(Color.blue(argb));
        float[][] srgbToXyz = CamUtils.SRGB_TO_XYZ;
        float[] xRow = srgbToXyz[0];
        float x = xRow[0] * red + xRow[1] * green + xRow[2] * blue;
        float[] yRow = srgbToXyz[1];
        float y = yRow[0] * red + yRow[1] * green + yRow[2] * blue;
        float[] zRow = srgbToXyz[2];
        float z = zRow[0] * red + zRow[1] * green + zRow[2] * blue;
        float[][] xyzToCone = CamUtils.XYZ_TO_CAM16RGB;
        float[] rRow = xyzToCone[0];
        float rCone = rRow[0] * x + rRow[1] * y + rRow[2] * z;
        float[] gRow = xyzToCone[1];
        float gCone = gRow[0] * x + gRow[1] * y + gRow[2] * z;
        float[] bRow = xyzToCone[2];
        float bCone = bRow[0] * x + bRow[1] * y + bRow[2] * z;
        // Each cone signal is scaled by the per-channel adaptation gain of the conditions; toArgb
        // divides by the same gains.
        float[] rgbD = conditions.rgbD;
        float rD = rgbD[0] * rCone;
        float gD = rgbD[1] * gCone;
        float bD = rgbD[2] * bCone;
        float fl = conditions.fl;
        // Magnitudes are used because pow of a negative base gives NaN; the sign is put back by
        // signum on the next lines.
        float rAF = (float) Math.pow(Math.abs(rD) * fl / 100.0, 0.42);
        float gAF = (float) Math.pow(Math.abs(gD) * fl / 100.0, 0.42);
        float bAF = (float) Math.pow(Math.abs(bD) * fl / 100.0, 0.42);
        // 400·x/(x + 27.13) maps x ≥ 0 into [0, 400); toArgb inverts it as x = 27.13·|y|/(400 −
        // |y|).
        float rA = Math.signum(rD) * 400.0F * rAF / (rAF + 27.13F);
        float gA = Math.signum(gD) * 400.0F * gAF / (gAF + 27.13F);
        float bA = Math.signum(bD) * 400.0F * bAF / (bAF + 27.13F);
        // Opponent axes: a = rA − 12·gA/11 + bA/11 and b = (rA + gA − 2·bA)/9.
        float a = (float) (gA * -12.0 + rA * 11.0 + bA) / 11.0F;
        float b = (float) (rA + gA - bA * 2.0) / 9.0F;
        float gA20 = gA * 20.0F;
        // u only enters the denominator of t below, while p2 becomes the achromatic response once
        // it is scaled by nbb.
        float u = (21.0F * bA + (rA * 20.0F + gA20)) / 20.0F;
        float p2 = (rA * 40.0F + gA20 + bA) / 20.0F;
        // atan2 returns −180 to 180 degrees; for example, a = 0 and b = −1 give −90, which the
        // wrap below turns into 270.
        float hue = (float) Math.atan2(b, a) * 180.0F / 3.1415927F;
        if (hue < 0.0F) {
            hue += 360.0F;
        } else if (hue >= 360.0F) {
            hue -= 360.0F;
        }
        float hueRadians = 3.1415927F * hue / 180.0F;
        // The achromatic response A = p2·nbb is compared with the white response aw to give J =
        // 100·(A/aw)^(z·surround).
        float ac = p2 * conditions.nbb;
        float aw = conditions.aw;
        float surround = conditions.surround;
        float j = (float) Math.pow(ac / aw, conditions.z * surround) * 100.0F;
        Math.sqrt(j / 100.0F);
        float awPlus4 = aw + 4.0F;
        // The eccentricity (cos(h + 2 rad) + 3.8)/4 is multiplied by 50000/13 (3846.1538), nc, ncb
        // and √(a² + b²), then divided by u + 0.305. Adding 360 to hues under 20.14 leaves the
        // cosine unchanged.
        float t = (float) (Math.cos((hue < 20.14 ? 360.0F + hue : hue) * 3.141592653589793 / 180.0 + 2.0) + 3.8)
                * 0.25F * 3846.1538F * conditions.nc * conditions.ncb * (float) Math.sqrt(b * b + a * a) / (u + 0.305F);
        // alpha = t^0.9·(1.64 − 0.29^n)^0.73, and chroma is alpha·√(J/100), so J = 0 always yields
        // chroma 0.
        float alpha = (float) Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73) * (float) Math.pow(t, 0.9);
        float chroma = alpha * (float) Math.sqrt(j / 100.0);
        // M = flRoot·C is compressed to M* = ln(1 + 0.0228·M)/0.0228, where 43.85965 is 1/0.0228;
        // M = 0 gives M* = 0.
        float m = conditions.flRoot * chroma;
        Math.sqrt(alpha * surround / awPlus4);
        float mStar = (float) Math.log(m * 0.0228F + 1.0F) * 43.85965F;
        double hueRadiansDouble = hueRadians;
        // M* is projected onto the hue angle, so √(a*² + b*²) equals M*.
        float aStar = mStar * (float) Math.cos(hueRadiansDouble);
        float bStar = mStar * (float) Math.sin(hueRadiansDouble);
        return new CamColor(hue, chroma, j, 1.7F * j / (0.007F * j + 1.0F), aStar, bStar);
    }

    // Builds a color from lightness, chroma and hue in degrees.
    public static CamColor fromJch(float lightness, float chroma, float hue) {
        // Of the default conditions, only flRoot affects the result; J, C and h are stored as
        // given, even when they lie outside the sRGB gamut.
        ViewingConditions conditions = ViewingConditions.DEFAULT;
        float surround = conditions.surround;
        double lightnessRatio = lightness / 100.0;
        Math.sqrt(lightnessRatio);
        float awPlus4 = conditions.aw + 4.0F;
        float m = conditions.flRoot * chroma;
        Math.sqrt(chroma / (float) Math.sqrt(lightnessRatio) * surround / awPlus4);
        // Uses the same compression and projection as fromInt, so feeding a fromInt result's J, C
        // and h back in reproduces its aStar and bStar up to rounding.
        float mStar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965F;
        double hueRadians = 3.1415927F * hue / 180.0F;
        float aStar = mStar * (float) Math.cos(hueRadians);
        float bStar = mStar * (float) Math.sin(hueRadians);
        return new CamColor(hue, chroma, lightness, 1.7F * lightness / (0.007F * lightness + 1.0F), aStar, bStar);
    }

    // Converts back to an ARGB color int under the given viewing conditions.
    public final int toArgb(ViewingConditions conditions) {
        // alpha = C/√(J/100) undoes chroma = alpha·√(J/100); when either value is 0, alpha is 0
        // and no division by √0 happens.
        float alpha = this.chroma != 0.0f && this.lightness != 0.0f ? this.chroma / ((float) Math.sqrt(this.lightness / 100.0)) : 0.0f;
        // The exponent 1/0.9 inverts the t^0.9 taken in fromInt.
        float t = (float) Math.pow(alpha / Math.pow(1.64 - Math.pow(0.29, conditions.n), 0.73), 1.1111111111111112);
        double hueRadians = this.hue * 3.1415927F / 180.0F;
        float eHue = (float) (Math.cos(2.0 + hueRadians) + 3.8) * 0.25F;
        // This inverts J = 100·(A/aw)^(z·surround): aw·(J/100)^(1/(surround·z)) recovers A, and
        // dividing by nbb gives p2.
        float lightnessFactor = (float) Math.pow(this.lightness / 100.0, 1.0 / conditions.surround / conditions.z);
        float ac = conditions.aw * lightnessFactor;
        float p1 = eHue * 3846.1538F * conditions.nc * conditions.ncb;
        float p2 = ac / conditions.nbb;
        float hSin = (float) Math.sin(hueRadians);
        float hCos = (float) Math.cos(hueRadians);
        // gamma is the scale for which a = gamma·cos h and b = gamma·sin h reproduce the t and p2
        // found above.
        float gamma = (0.305F + p2) * 23.0F * t / (t * 108.0F * hSin + (11.0F * t * hCos + p1 * 23.0F));
        float a = hCos * gamma;
        float b = gamma * hSin;
        float p2Scaled = p2 * 460.0F;
        // These three combinations, each over 1403, are the linear inverse of how p2, a and b were
        // built from the compressed cone signals.
        float rA = (288.0F * b + (451.0F * a + p2Scaled)) / 1403.0F;
        float gA = (p2Scaled - 891.0F * a - 261.0F * b) / 1403.0F;
        float bA = (p2Scaled - a * 220.0F - b * 6300.0F) / 1403.0F;
        // Inverts 400·x/(x + 27.13); when |rA| exceeds 400 the denominator goes negative, and
        // max(0, …) clamps the result to 0 before pow.
        float rCBase = (float) Math.max(0.0, Math.abs(rA) * 27.13 / (400.0 - Math.abs(rA)));
        float signum = Math.signum(rA);
        float flFactor = 100.0F / conditions.fl;
        // Raising to 1/0.42 and multiplying by 100/fl undoes the forward pow(|·|·fl/100, 0.42),
        // with the sign restored.
        float rC = signum * flFactor * (float) Math.pow(rCBase, 2.380952380952381);
        float gCBase = (float) Math.max(0.0, Math.abs(gA) * 27.13 / (400.0 - Math.abs(gA)));
        float gC = Math.signum(gA) * flFactor * (float) Math.pow(gCBase, 2.380952380952381);
        float bCBase = (float) Math.max(0.0, Math.abs(bA) * 27.13 / (400.0 - Math.abs(bA)));
        float bC = Math.signum(bA) * flFactor * (float) Math.pow(bCBase, 2.380952380952381);
        float[] rgbD = conditions.rgbD;
        // Dividing by the adaptation gains reverses the scaling applied in fromInt.
        float rF = rC / rgbD[0];
        float gF = gC / rgbD[1];
        float bF = bC / rgbD[2];
        float[][] coneToXyz = CamUtils.CAM16RGB_TO_XYZ;
        float[] xRow = coneToXyz[0];
        float x = xRow[0] * rF + xRow[1] * gF + xRow[2] * bF;
        float[] yRow = coneToXyz[1];
        float y = yRow[0] * rF + yRow[1] * gF + yRow[2] * bF;
        float[] zRow = coneToXyz[2];
        float z = zRow[0] * rF + zRow[1] * gF + zRow[2] * bF;
        // The cone-to-XYZ matrix is the inverse of the one in fromInt, and ColorUtils then encodes
        // XYZ as an sRGB color int.
        return ColorUtils.XYZToColor(x, y, z);
    }
}
