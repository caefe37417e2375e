/*
 * Tests MiscUtils.getLongProperty and getIntProperty by setting one system property key and
 * checking the parsed value or the exact IllegalStateException message. read sets the value and
 * reads it with default -1 and the given bounds; assertRefused expects that read to fail with the
 * given message. The key is cleared after each test so no value carries into the next.
 */
package app.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

public class MiscUtilsTest {
    private static final String KEY = "test.misc.property";

    @After
    public void clearProperty() {
        // Runs after every test, pass or fail, since System properties are global to the JVM.
        System.clearProperty(KEY);
    }

    private static long read(String value, long min, long max) {
        System.setProperty(KEY, value);
        // The default -1 is only returned when the key is unset, which never happens here because
        // the value was just set.
        return MiscUtils.getLongProperty(KEY, -1L, min, max);
    }

    private static void assertRefused(String value, long min, long max, String message) {
        try {
            read(value, min, max);
            fail("accepted \"" + value + "\"");
        } catch (IllegalStateException e) {
            assertEquals(message, e.getMessage());
        }
    }

    /** Decimal longs with an optional sign, up to both ends of the long range. */
    @Test
    public void acceptsDecimalLongs() {
        assertEquals(7L, read("+7", 0, 100));
        assertEquals(-5L, read("-5", -10, 0));
        assertEquals(Long.MAX_VALUE, read("9223372036854775807", Long.MIN_VALUE, Long.MAX_VALUE));
        assertEquals(Long.MIN_VALUE, read("-9223372036854775808", Long.MIN_VALUE, Long.MAX_VALUE));
        // Leading zeros are accepted: "00123456789012" reads as 123456789012.
        assertEquals(123456789012L, read("00123456789012", 0, Long.MAX_VALUE));
    }

    /** Anything else is refused, naming the property and its value. */
    @Test
    public void refusesWhatIsNotADecimalLong() {
        // Each case fails a different part of the format: empty, a lone sign, letters, a decimal
        // point, a leading space, hex, and one past each end of the long range; the overflow cases
        // get the same "unrecognized" message, not the range message.
        for (String value : new String[]{"", "+", "-", "4x2", "12.5", " 1", "0x10", "9223372036854775808", "-9223372036854775809"}) {
            assertRefused(value, Long.MIN_VALUE, Long.MAX_VALUE, "System property '" + KEY + "' has unrecognized value '" + value + "'");
        }
    }

    /** Both bounds are inclusive; an unset property gives the default unchecked; the int form's mask sets the bounds. */
    @Test
    public void appliesTheRangeAndDefault() {
        assertEquals(0L, read("0", 0, 100));
        assertEquals(100L, read("100", 0, 100));
        // 100 was accepted above and 101 is refused, so the maximum is inclusive; 0 and -1 show
        // the same for the minimum.
        assertRefused("101", 0, 100, "System property '" + KEY + "' should be in range 0..100, but is '101'");
        assertRefused("-1", 0, 100, "System property '" + KEY + "' should be in range 0..100, but is '-1'");
        System.clearProperty(KEY);
        // 500 lies above the maximum 100 yet comes back, so the default is not checked against the
        // range.
        assertEquals(500L, MiscUtils.getLongProperty(KEY, 500L, 0L, 100L));
        System.setProperty(KEY, "0");
        try {
            // Mask 4 with bounds 0..10: the expected message shows the range 1..10.
            MiscUtils.getIntProperty(KEY, 5, 0, 10, 4);
            fail("mask 4 should raise the minimum to 1");
        } catch (IllegalStateException e) {
            assertEquals("System property '" + KEY + "' should be in range 1..10, but is '0'", e.getMessage());
        }
        System.setProperty(KEY, "2000000000");
        // With mask 8, 2000000000, far above the given maximum 10, is returned unchanged, so that
        // mask replaces the given range.
        assertEquals(2000000000, MiscUtils.getIntProperty(KEY, 5, 0, 10, 8));
    }
}
