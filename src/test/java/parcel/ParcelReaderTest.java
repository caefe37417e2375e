package parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelReaderTest {
    public static final class Tone {
        public final String title;

        public Tone(String title) {
            this.title = title;
        }
    }

    /** A value written by the write method found from its class is read back by the read method named in the parcel. */
    @Test
    public void writesAndReadsThroughTheParcelizer() throws Exception {
        Parcel parcel = Parcel.obtain();
        ParcelReader writer = new ParcelReader(parcel);
        parcel.writeString(writer.getParcelizerClass(Tone.class).getName());
        Method write = writer.writeMethod(Tone.class);
        write.invoke(null, new Tone("Chime"), writer);
        assertSame(write, writer.writeMethod(Tone.class));

        parcel.setDataPosition(0);
        ParcelReader reader = new ParcelReader(parcel);
        String parcelizer = parcel.readString();
        ParcelReader fields = reader.createIndented();
        Tone read = (Tone) fields.readMethod(parcelizer).invoke(null, fields);
        assertEquals("Chime", read.title);
        parcel.recycle();
    }
}

/** Tone's parcelizer, found by its name beside Tone. */
final class ToneParcelizer {
    public static ParcelReaderTest.Tone read(ParcelReader reader) {
        return new ParcelReaderTest.Tone(reader.parcel.readString());
    }

    public static void write(ParcelReaderTest.Tone tone, ParcelReader reader) {
        reader.parcel.writeString(tone.title);
    }
}
