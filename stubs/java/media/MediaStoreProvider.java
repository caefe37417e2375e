/*
 * Stand-in for the host's media store provider (authority "media"), which the device supplies:
 * the internal and external audio tables in an in-memory SQLite database. The start example and
 * the tests register it with Robolectric.setupContentProvider(MediaStoreProvider.class, "media")
 * and add sounds with insert. A query answers the columns asked, then the rest of the row, so the
 * cursor of RingtoneManager shows every column; both tables have one column layout. title_key is
 * kept by the provider. call("scan_file", path) is the media scanner's part: it adds the file, or
 * finds it, or removes its row when the file is gone, and answers its URI.
 */
package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    static final String[] COLUMNS = {"_id", "title", "title_key", "_data", "_display_name",
            "mime_type", "_size", "volume_name", "bucket_display_name", "is_ringtone",
            "is_notification", "is_alarm", "bookmark"};

    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String volume : new String[] {"internal", "external"}) {
            db.execSQL("CREATE TABLE " + volume + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " title TEXT, title_key TEXT, _data TEXT, _display_name TEXT, mime_type TEXT,"
                    + " _size INTEGER DEFAULT 0, volume_name TEXT, bucket_display_name TEXT,"
                    + " is_ringtone INTEGER DEFAULT 0, is_notification INTEGER DEFAULT 0,"
                    + " is_alarm INTEGER DEFAULT 0, bookmark INTEGER DEFAULT 0)");
        }
        return true;
    }

    /** The table of a content://media/VOLUME/audio/media[/ID] URI. */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() < 3 || !"audio".equals(segments.get(1)) || !"media".equals(segments.get(2))) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return "internal".equals(segments.get(0)) ? "internal" : "external";
    }

    /** The selection narrowed to the row of an item URI. */
    private static String where(Uri uri, String selection) {
        if (uri.getPathSegments().size() < 4) {
            return selection;
        }
        String byId = "_id=" + ContentUris.parseId(uri);
        return selection == null ? byId : "(" + selection + ") AND " + byId;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        List<String> columns = new ArrayList<>();
        if (projection != null) {
            for (String column : projection) {
                columns.add(column);
            }
        }
        for (String column : COLUMNS) {
            if (!columns.contains(column)) {
                columns.add(column);
            }
        }
        return db.query(table(uri), columns.toArray(new String[0]), where(uri, selection),
                selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        if (uri.getPathSegments().size() < 4) {
            return "vnd.android.cursor.dir/audio";
        }
        try (Cursor cursor = query(uri, new String[] {"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = withTitleKey(values);
        String table = table(uri);
        row.put("volume_name", table);
        long id = db.insert(table, null, row);
        return id < 0 ? null : ContentUris.withAppendedId(contentUri(table), id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), withTitleKey(values), where(uri, selection), selectionArgs);
    }

    /** A copy of the values with the title's sort key, which the provider keeps. */
    private static ContentValues withTitleKey(ContentValues values) {
        ContentValues row = new ContentValues(values);
        if (row.getAsString("title") != null) {
            row.put("title_key", row.getAsString("title").toLowerCase(Locale.ROOT));
        }
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), where(uri, selection), selectionArgs);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[] {"_data"}, null, null, null)) {
            if (!cursor.moveToFirst() || cursor.getString(0) == null) {
                throw new FileNotFoundException("No file for " + uri);
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)),
                    ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** A URI of a row that exists stays as it is; one of no row has no canonical form. */
    @Override
    public Uri canonicalize(Uri uri) {
        try (Cursor cursor = query(uri, new String[] {"_id"}, null, null, null)) {
            return cursor.getCount() == 1 ? uri : null;
        }
    }

    @Override
    public Uri uncanonicalize(Uri uri) {
        return uri.buildUpon().clearQuery().build();
    }

    /** The scanner: "scan_file" with a file path answers the file's URI in Intent.EXTRA_STREAM. */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"scan_file".equals(method)) {
            return null;
        }
        File file = new File(arg);
        Bundle out = new Bundle();
        out.putParcelable(Intent.EXTRA_STREAM, scan(file));
        return out;
    }

    private Uri scan(File file) {
        String table = file.getPath().startsWith("/system/") ? "internal" : "external";
        try (Cursor cursor = db.query(table, new String[] {"_id"}, "_data=?",
                new String[] {file.getPath()}, null, null, null)) {
            if (cursor.moveToFirst()) {
                Uri uri = ContentUris.withAppendedId(contentUri(table), cursor.getLong(0));
                if (file.exists()) {
                    return uri;
                }
                delete(uri, null, null);
                return null;
            }
        }
        if (!file.exists()) {
            return null;
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String folder = file.getParentFile() == null ? "" : file.getParentFile().getName();
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_display_name", name);
        values.put("title", dot > 0 ? name.substring(0, dot) : name);
        values.put("mime_type", MimeTypeMap.getSingleton()
                .getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT)));
        values.put("_size", file.length());
        values.put("bucket_display_name", folder);
        values.put("is_ringtone", "Ringtones".equals(folder) ? 1 : 0);
        values.put("is_notification", "Notifications".equals(folder) ? 1 : 0);
        values.put("is_alarm", "Alarms".equals(folder) ? 1 : 0);
        return insert(contentUri(table), values);
    }

    private static Uri contentUri(String table) {
        return Uri.parse("content://media/" + table + "/audio/media");
    }
}
