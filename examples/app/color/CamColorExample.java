package app.color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Colours in the CAM16 appearance model: each colour's hue, chroma and lightness, and the colour
 * rebuilt from them; then a colour built from lightness, chroma and hue.
 * mvn -q -B test -Dtest=CamColorExample -Dargs="FF0000 3366CC"
 */
@RunWith(RobolectricTestRunner.class)
public class CamColorExample {
    @Test
    public void run() {
        String args = System.getProperty("args", "FF0000 00FF00 0000FF FFFFFF 808080");
        for (String hex : args.trim().split("\\s+")) {
            int argb = 0xFF000000 | Integer.parseInt(hex, 16);
            CamColor cam = CamColor.fromInt(argb);
            System.out.printf("#%06X: hue %.2f, chroma %.2f, lightness %.2f -> back to #%06X%n", argb & 0xFFFFFF,
                    cam.hue, cam.chroma, cam.lightness, cam.toArgb(ViewingConditions.DEFAULT) & 0xFFFFFF);
        }
        CamColor teal = CamColor.fromJch(50.0F, 40.0F, 200.0F);
        System.out.printf("lightness 50, chroma 40, hue 200 -> #%06X%n", teal.toArgb(ViewingConditions.DEFAULT) & 0xFFFFFF);
    }
}
