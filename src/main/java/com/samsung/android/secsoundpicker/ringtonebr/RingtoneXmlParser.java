/*
 * Turns a backup's ringtone XML file into RingtonePOJO entries, all inside the constructor. It
 * opens the file, walks each pull-parser event up to the end of the document, and adds one entry
 * for each "ringtone" start tag, whatever element encloses it. A highlight or type attribute that
 * is absent becomes 0, and one that is not a number stops the parse with XmlPullParserException.
 * The stream is closed on success and on failure alike.
 */
package com.samsung.android.secsoundpicker.ringtonebr;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the ringtone.xml of a backup: one "ringtone" element under "ringtones" for each entry, with
 * its path, title, highlight and type as attributes (AppUtils.writeRingtoneList writes it).
 */
public final class RingtoneXmlParser {
    public static final String TAG_RINGTONES = "ringtones";
    public static final String TAG_RINGTONE = "ringtone";
    public static final String ATTR_PATH = "path";
    public static final String ATTR_TITLE = "title";
    public static final String ATTR_HIGHLIGHT = "highlight";
    public static final String ATTR_TYPE = "type";

    /**
     * Entries are kept in file order, with duplicates kept. The list is empty when the file has no
     * ringtone tags.
     */
    public final ArrayList<RingtonePOJO> ringtones = new ArrayList<>();

    public RingtoneXmlParser(String filePath) throws IOException, XmlPullParserException {
        try (FileInputStream inputStream = new FileInputStream(filePath)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && TAG_RINGTONE.equals(parser.getName())) {
                    // A path or title attribute that is absent is stored as null.
                    this.ringtones.add(new RingtonePOJO(parser.getAttributeValue(null, ATTR_PATH),
                            parser.getAttributeValue(null, ATTR_TITLE),
                            parseInt(parser.getAttributeValue(null, ATTR_HIGHLIGHT)),
                            parseInt(parser.getAttributeValue(null, ATTR_TYPE))));
                }
            }
        }
    }

    private static int parseInt(String value) throws XmlPullParserException {
        if (value == null) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // For example, type="2a" ends the parse here, so the caller gets no partial list.
            throw new XmlPullParserException("Not a number: " + value);
        }
    }
}
