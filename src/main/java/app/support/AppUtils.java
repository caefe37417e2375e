package app.support;

import android.os.Trace;
import android.util.Xml;
import android.view.View;
import android.widget.ImageButton;

import analytics.AnalyticsLogger;

import org.xmlpull.v1.XmlSerializer;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.samsung.android.secsoundpicker.ringtonebr.RingtonePOJO;
import com.samsung.android.secsoundpicker.ringtonebr.RingtoneXmlParser;

import dalvik.system.PathClassLoader;

import util.ReflectUtils;

/**
 * Static helpers of the app: the ringtone backup streams and list writer, and the small helpers
 * the library pieces call.
 */
public final class AppUtils {
    /** The analytics tracker, kept beside AnalyticsLogger.instance. */
    public static AnalyticsLogger tracker;

    /** Whether tracing is on, so that sections are worth opening. */
    public static boolean isTracing() {
        return Trace.isEnabled();
    }

    /** The SHA-256 digest of the text, as lower-case hex; null when the digest is unavailable. */
    public static String sha256Hex(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** The backup encryption of SECURITY_LEVEL 1: AES-GCM under the SHA-256 of the session key. */
    private static final int SECURITY_LEVEL_ENCRYPTED = 1;
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    private static Cipher backupCipher(int mode, String sessionKey, byte[] iv) throws GeneralSecurityException {
        byte[] key = MessageDigest.getInstance("SHA-256").digest(sessionKey.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(TAG_BITS, iv));
        return cipher;
    }

    /**
     * The stream that writes a backup file: at security level 1 it writes a random IV and then
     * encrypts what it is given; at any other level it is the file itself.
     */
    public static OutputStream backupOutputStream(FileOutputStream outputStream, int securityLevel, String sessionKey)
            throws IOException, GeneralSecurityException {
        if (securityLevel != SECURITY_LEVEL_ENCRYPTED) {
            return outputStream;
        }
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = backupCipher(Cipher.ENCRYPT_MODE, sessionKey, iv);
        outputStream.write(iv);
        return new CipherOutputStream(outputStream, cipher);
    }

    /**
     * The stream that reads a backup file that backupOutputStream wrote at the same level with the
     * same key.
     */
    public static InputStream backupInputStream(FileInputStream inputStream, int securityLevel, String sessionKey)
            throws IOException, GeneralSecurityException {
        if (securityLevel != SECURITY_LEVEL_ENCRYPTED) {
            return inputStream;
        }
        byte[] iv = new byte[IV_LENGTH];
        new DataInputStream(inputStream).readFully(iv);
        return new CipherInputStream(inputStream, backupCipher(Cipher.DECRYPT_MODE, sessionKey, iv));
    }

    /** Writes ringtone.xml in the backup folder (a path ending with a separator) for the list. */
    public static void writeRingtoneList(String savePath, ArrayList list) throws IOException {
        try (FileOutputStream outputStream = new FileOutputStream(savePath + "ringtone.xml")) {
            XmlSerializer serializer = Xml.newSerializer();
            serializer.setOutput(outputStream, "UTF-8");
            serializer.setFeature("http://xmlpull.org/v1/doc/features.html#indent-output", true);
            serializer.startDocument("UTF-8", true);
            serializer.startTag(null, RingtoneXmlParser.TAG_RINGTONES);
            for (Object item : list) {
                RingtonePOJO ringtonePOJO = (RingtonePOJO) item;
                serializer.startTag(null, RingtoneXmlParser.TAG_RINGTONE);
                if (ringtonePOJO.path != null) {
                    serializer.attribute(null, RingtoneXmlParser.ATTR_PATH, ringtonePOJO.path);
                }
                if (ringtonePOJO.title != null) {
                    serializer.attribute(null, RingtoneXmlParser.ATTR_TITLE, ringtonePOJO.title);
                }
                serializer.attribute(null, RingtoneXmlParser.ATTR_HIGHLIGHT, String.valueOf(ringtonePOJO.highlight));
                serializer.attribute(null, RingtoneXmlParser.ATTR_TYPE, String.valueOf(ringtonePOJO.type));
                serializer.endTag(null, RingtoneXmlParser.TAG_RINGTONE);
            }
            serializer.endTag(null, RingtoneXmlParser.TAG_RINGTONES);
            serializer.endDocument();
        }
    }

    /** The calendar app's lunar converter, reached through the app's class loader. */
    private static final String LUNAR_CONVERTER = "com.android.calendar.event.widget.datetimepicker.SolarLunarConverter";

    /** Has the lunar converter (the object given, or its static state) convert a lunar date to solar. */
    public static void convertLunarToSolar(PathClassLoader loader, Object converter, int year, int month, int day, boolean leapMonth) {
        Method method = ReflectUtils.getMethod(loader, LUNAR_CONVERTER, "convertLunarToSolar", int.class, int.class, int.class, boolean.class);
        if (method != null) {
            ReflectUtils.invoke(converter, method, year, month, day, leapMonth);
        }
    }

    /** The year of the converter's last solar date; -1 without a converter. */
    public static int getSolarYear(PathClassLoader loader, Object converter) {
        return lunarField(loader, converter, "getYear");
    }

    /** The month (0-11) of the converter's last solar date; -1 without a converter. */
    public static int getSolarMonth(PathClassLoader loader, Object converter) {
        return lunarField(loader, converter, "getMonth");
    }

    /** The day of the converter's last solar date; -1 without a converter. */
    public static int getSolarDay(PathClassLoader loader, Object converter) {
        return lunarField(loader, converter, "getDay");
    }

    private static int lunarField(PathClassLoader loader, Object converter, String getter) {
        Method method = ReflectUtils.getMethod(loader, LUNAR_CONVERTER, getter);
        Object value = method != null ? ReflectUtils.invoke(converter, method) : null;
        return value instanceof Integer ? (Integer) value : -1;
    }

    /** Gives the button the platform's hover popup of the type, where the platform has them. */
    public static void setHoverPopupType(ImageButton button, int hoverPopupType) {
        Method method = ReflectUtils.getMethod(View.class, "semSetHoverPopupType", int.class);
        if (method != null) {
            ReflectUtils.invoke(button, method, hoverPopupType);
        }
    }
}
