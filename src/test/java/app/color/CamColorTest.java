package app.color;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CamColorTest {
    /** Hue, chroma and lightness (J) of sRGB colours in CAM16 under the default conditions. */
    @Test
    public void fromIntGivesTheKnownCam16Coordinates() {
        int[] colours = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF, 0xFF000000};
        double[][] expected = {
                {27.408, 113.357, 46.445},
                {142.139, 108.410, 79.332},
                {282.788, 87.230, 25.466},
                {209.492, 2.869, 100.0},
                {0.0, 0.0, 0.0}};
        for (int i = 0; i < colours.length; i++) {
            CamColor cam = CamColor.fromInt(colours[i]);
            String colour = Integer.toHexString(colours[i]);
            assertEquals(colour + " hue", expected[i][0], cam.hue, 0.01);
            assertEquals(colour + " chroma", expected[i][1], cam.chroma, 0.01);
            assertEquals(colour + " lightness", expected[i][2], cam.lightness, 0.01);
        }
    }

    /** toArgb inverts fromInt, and a colour built from J, C and h comes back with them (to 8-bit rounding). */
    @Test
    public void conversionsInvertEachOther() {
        for (int argb : new int[]{0xFFFF0000, 0xFF3366CC, 0xFF808080, 0xFFFFFFFF, 0xFF000000, 0xFF12AB34}) {
            assertEquals(Integer.toHexString(argb), argb, CamColor.fromInt(argb).toArgb(ViewingConditions.DEFAULT));
        }
        CamColor back = CamColor.fromInt(CamColor.fromJch(50.0F, 40.0F, 200.0F).toArgb(ViewingConditions.DEFAULT));
        assertEquals(50.0, back.lightness, 0.5);
        assertEquals(40.0, back.chroma, 0.5);
        assertEquals(200.0, back.hue, 1.0);
    }
}
