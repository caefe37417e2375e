/*
 * Stand-in for the colour library's CAM16 viewing conditions, the companion of CamColor: the
 * constants of the colour appearance model for one set of viewing conditions, from the standard
 * CAM16 formulas. DEFAULT is sRGB's: D65 white, an adapting luminance of 200/pi times the
 * luminance of a mid-grey background (L* 50), average surround, illuminant not discounted.
 */
package app.color;

public final class ViewingConditions {
    public static final ViewingConditions DEFAULT = make(new float[]{95.047F, 100.0F, 108.883F},
            (float) (200.0 / Math.PI * yFromLstar(50.0) / 100.0), 50.0F, 2.0F, false);

    /** Achromatic response of the white. */
    public final float aw;
    /** Luminance-level adaptation factor FL, and its fourth root. */
    public final float fl;
    public final float flRoot;
    /** Background luminance relative to the white, Yb / Yw. */
    public final double n;
    /** Background and chromatic induction factors Nbb and Ncb (equal in CAM16). */
    public final float nbb;
    public final float ncb;
    /** Chromatic induction factor Nc, which is F. */
    public final float nc;
    /** Degree of adaptation applied to each cone response. */
    public final float[] rgbD;
    /** The surround's impact on lightness, c: 0.69 for an average surround. */
    public final float surround;
    /** Base exponential nonlinearity, 1.48 + sqrt(n). */
    public final float z;

    private ViewingConditions(float aw, float fl, float flRoot, double n, float nbb, float ncb, float nc, float[] rgbD, float surround, float z) {
        this.aw = aw;
        this.fl = fl;
        this.flRoot = flRoot;
        this.n = n;
        this.nbb = nbb;
        this.ncb = ncb;
        this.nc = nc;
        this.rgbD = rgbD;
        this.surround = surround;
        this.z = z;
    }

    /** The Y of a CIE L* value, on a scale where the white is 100. */
    private static double yFromLstar(double lstar) {
        double fy = (lstar + 16.0) / 116.0;
        return 100.0 * (lstar > 8.0 ? fy * fy * fy : lstar / 903.2962962);
    }

    /**
     * whitePoint is the white's XYZ, adaptingLuminance La in cd/m^2, backgroundLstar the
     * background's L*, surroundLevel 0 (dark) to 2 (average).
     */
    private static ViewingConditions make(float[] whitePoint, float adaptingLuminance, float backgroundLstar, float surroundLevel, boolean discountingIlluminant) {
        float[][] xyzToCone = androidx.core.content.res.CamUtils.XYZ_TO_CAM16RGB;
        float[] rgbW = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbW[i] = xyzToCone[i][0] * whitePoint[0] + xyzToCone[i][1] * whitePoint[1] + xyzToCone[i][2] * whitePoint[2];
        }
        float f = 0.8F + surroundLevel / 10.0F;
        float c = f >= 0.9F ? 0.59F + (0.69F - 0.59F) * ((f - 0.9F) * 10.0F) : 0.525F + (0.59F - 0.525F) * ((f - 0.8F) * 10.0F);
        float d = discountingIlluminant ? 1.0F : f * (1.0F - (1.0F / 3.6F) * (float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F));
        d = Math.max(0.0F, Math.min(1.0F, d));
        float[] rgbD = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbD[i] = d * (100.0F / rgbW[i]) + 1.0F - d;
        }
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        float fl = k4 * adaptingLuminance + 0.1F * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
        double n = yFromLstar(backgroundLstar) / whitePoint[1];
        float z = 1.48F + (float) Math.sqrt(n);
        float nbb = 0.725F / (float) Math.pow(n, 0.2);
        float[] rgbA = new float[3];
        for (int i = 0; i < 3; i++) {
            float factor = (float) Math.pow(fl * rgbD[i] * rgbW[i] / 100.0, 0.42);
            rgbA[i] = 400.0F * factor / (factor + 27.13F);
        }
        float aw = (2.0F * rgbA[0] + rgbA[1] + 0.05F * rgbA[2]) * nbb;
        return new ViewingConditions(aw, fl, (float) Math.pow(fl, 0.25), n, nbb, nbb, f, rgbD, c, z);
    }
}
