package parcel;

import android.os.Parcel;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A versioned parcel through ParcelReader: a note is written by the write method of its
 * parcelizer (found by name beside the note's class), and read back by the parcelizer's read
 * method, found from the class name stored in the parcel.
 * mvn -q -B test -Dtest=ParcelReaderExample
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelReaderExample {
    public static final class Note {
        public final int id;
        public final String title;

        public Note(int id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    @Test
    public void run() throws Exception {
        Parcel parcel = Parcel.obtain();
        ParcelReader writer = new ParcelReader(parcel);
        Note note = new Note(7, "Morning alarm");
        Class parcelizer = writer.getParcelizerClass(Note.class);
        parcel.writeString(parcelizer.getName());
        Method write = writer.writeMethod(Note.class);
        write.invoke(null, note, writer);
        System.out.println("wrote note " + note.id + " with " + parcelizer.getName() + "." + write.getName()
                + ", " + parcel.dataSize() + " bytes; the write method is cached: " + (writer.writeMethod(Note.class) == write));

        parcel.setDataPosition(0);
        ParcelReader reader = new ParcelReader(parcel);
        String parcelizerName = parcel.readString();
        ParcelReader fields = reader.createIndented();
        System.out.println("indented reader for the note's fields: window " + fields.startPosition + ".." + fields.endPosition
                + ", prefix \"" + fields.prefix + "\", shares the caches: " + (fields.methodCache == reader.methodCache));
        Note read = (Note) fields.readMethod(parcelizerName).invoke(null, fields);
        System.out.println("read note " + read.id + " \"" + read.title + "\" with " + parcelizerName + ".read");
        parcel.recycle();
    }
}

/** The note's parcelizer: ParcelReader finds it by the name NoteParcelizer beside Note. */
final class NoteParcelizer {
    public static ParcelReaderExample.Note read(ParcelReader reader) {
        return new ParcelReaderExample.Note(reader.parcel.readInt(), reader.parcel.readString());
    }

    public static void write(ParcelReaderExample.Note note, ParcelReader reader) {
        reader.parcel.writeInt(note.id);
        reader.parcel.writeString(note.title);
    }
}
