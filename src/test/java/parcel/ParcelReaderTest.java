/*
 * Round-trips one ParcelReaderExample.Note through a Parcel. The writer first puts the
 * parcelizer's class name, then the write method found for the Note class writes the note. After
 * rewinding, a fresh reader takes the name back, and the read method it names rebuilds the note.
 */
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
    /** A value written by the write method found from its class is read back by the read method named in the parcel. */
    @Test
    public void writesAndReadsThroughTheParcelizer() throws Exception {
        Parcel parcel = Parcel.obtain();
        ParcelReader writer = new ParcelReader(parcel);
        parcel.writeString(writer.getParcelizerClass(ParcelReaderExample.Note.class).getName());
        Method write = writer.writeMethod(ParcelReaderExample.Note.class);
        write.invoke(null, new ParcelReaderExample.Note(7, "Chime"), writer);
        // A second lookup for the same class must return the very same Method instance.
        assertSame(write, writer.writeMethod(ParcelReaderExample.Note.class));

        // Rewinding is needed so the reader starts at the class name written first.
        parcel.setDataPosition(0);
        ParcelReader reader = new ParcelReader(parcel);
        String parcelizer = parcel.readString();
        ParcelReader fields = reader.createIndented();
        ParcelReaderExample.Note read = (ParcelReaderExample.Note) fields.readMethod(parcelizer).invoke(null, fields);
        assertEquals("Chime", read.title);
        parcel.recycle();
    }
}
