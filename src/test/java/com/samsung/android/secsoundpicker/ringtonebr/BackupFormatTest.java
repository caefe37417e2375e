package com.samsung.android.secsoundpicker.ringtonebr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import androidx.recyclerview.widget.o1_2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import q2.RingtonePOJO;
import q2.RingtoneXmlParser;

/** The backup's file formats: ringtone.xml as o1_2.z writes and RingtoneXmlParser reads it, and the level 1 cipher. */
@RunWith(RobolectricTestRunner.class)
public class BackupFormatTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void ringtoneXmlKeepsEachEntry() throws Exception {
        String savePath = folder.getRoot() + File.separator;
        ArrayList<RingtonePOJO> list = new ArrayList<>();
        list.add(new RingtonePOJO("/storage/Ringtones/Rock & \"Roll\" <1>.ogg", "Rock & \"Roll\" <1>.ogg", 1500, 1));
        list.add(new RingtonePOJO(null, null, 0, 2));
        list.add(new RingtonePOJO("/system/media/audio/ringtones", "Silent", 7, 0));
        o1_2.z(savePath, list);

        ArrayList<RingtonePOJO> read = new RingtoneXmlParser(savePath + "ringtone.xml").ringtones;
        assertEquals(3, read.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(list.get(i).path, read.get(i).path);
            assertEquals(list.get(i).title, read.get(i).title);
            assertEquals(list.get(i).highlight, read.get(i).highlight);
            assertEquals(list.get(i).type, read.get(i).type);
        }
        assertNull(read.get(1).path);
    }

    @Test
    public void levelOneCipherReadsBackOnlyWithItsKey() throws Exception {
        byte[] plain = new byte[5000];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (i * 31);
        }
        File encrypted = folder.newFile();
        try (FileOutputStream fileOut = new FileOutputStream(encrypted);
             OutputStream out = o1_2.v(fileOut, 1, "session-key")) {
            out.write(plain);
        }
        byte[] stored = Files.readAllBytes(encrypted.toPath());
        assertFalse(Arrays.equals(plain, Arrays.copyOfRange(stored, 0, Math.min(stored.length, plain.length))));
        assertArrayEquals(plain, readAll(encrypted, 1, "session-key"));
        try {
            readAll(encrypted, 1, "another-key");
            fail("read with the wrong key");
        } catch (IOException expected) {
        }
        // Level 0 writes and reads the file as it is.
        File plainFile = folder.newFile();
        try (FileOutputStream fileOut = new FileOutputStream(plainFile);
             OutputStream out = o1_2.v(fileOut, 0, null)) {
            out.write(plain);
        }
        assertArrayEquals(plain, Files.readAllBytes(plainFile.toPath()));
    }

    private static byte[] readAll(File file, int level, String key) throws Exception {
        try (FileInputStream fileIn = new FileInputStream(file);
             InputStream in = o1_2.r(fileIn, level, key)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
