/*
 * Backs up and restores the device's ringtone files and its default ringtone settings, driven by
 * request intents and answered by a result broadcast. A backup queries external audio rows flagged
 * as ringtones and reads the two default sound URIs into RingtonePOJO entries. It copies the
 * files, encrypted when the security level is 1, into the save directory and writes the list
 * beside them. A restore parses that list and copies the files back into the Ringtones directory.
 * It re-applies the defaults, then scans the new files and waits on a latch. Every outcome goes
 * through sendResult, which clears the active flag that the loops check and stops the service.
 */
package com.samsung.android.secsoundpicker.ringtonebr;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import app.support.AppUtils;
import app.support.MiscUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.text.StringsKt;

import sound.SoundPickerUtils;

/**
 * An IntentService, so each request runs on its worker thread. The per-request fields below are
 * overwritten at the start of each request and read by the helper methods rather than passed as
 * arguments.
 */
public final class RingtoneBRService extends IntentService {
    /**
     * Text form of MediaStore's internal audio URI, or an empty string if that constant is null;
     * used as a prefix test to tell internal media from external media.
     */
    public static final String INTERNAL_CONTENT_URI_STRING;

    /**
     * Sized to the number of files handed to the media scanner during a restore; onHandleIntent
     * waits on it for at most one minute. It is public and the service itself is passed to
     * ScanCompletedListener.
     */
    public CountDownLatch scanLatch;
    /**
     * Backup directory from the SAVE_PATH extra, with a separator appended, so file names are
     * concatenated straight onto it.
     */
    public String savePath;
    public String sessionKey;
    public String source;
    public String exportSessionTime;
    /**
     * 1 for a backup request, 2 for a restore, -1 before any request; it picks the encrypt or
     * decrypt direction and the response action.
     */
    public int requestType;
    /**
     * Only the value 1 routes copies through the AppUtils encrypting and decrypting streams; any
     * other value uses a plain channel copy.
     */
    public int securityLevel;
    /**
     * Set true once a request passes its checks and cleared by sendResult; the backup and restore
     * loops return early once it is false.
     */
    public boolean active;
    public RingtoneBRService appContext;
    /**
     * Created lazily on the first handled intent; most queries go through its context and are
     * skipped when it is null.
     */
    public MediaStoreHelper mediaStoreHelper;

    /**
     * Service name passed to IntentService for its worker thread; savePath starts empty so
     * concatenation never meets null.
     */
    public RingtoneBRService() {
        super("RingtoneBRService");
        this.requestType = -1;
        this.savePath = "";
        this.appContext = this;
    }

    /**
     * Records the ringtone behind one default-sound URI and returns the URI in a comparable form.
     * The returned string is matched later against uncanonicalized external URIs to find which
     * backed-up file is the default. A null URI yields an empty string and adds a "Silent" entry.
     * An internal URI adds an entry with its _data path and title. An external URI adds nothing
     * here, because the scan of external rows adds it.
     */
    public final String collectRingtone(Uri uri, ArrayList list, int type) {
        String strNormalizePath = uri != null ? uri.toString() : null;
        if (strNormalizePath == null) {
            strNormalizePath = "";
        }
        if (strNormalizePath.length() != 0) {
            // Keeps only the text before the first '?', dropping query parameters such as
            // highlight_offset; getHighlightOffset reads that offset from the original URI
            // instead.
            StringTokenizer st = new StringTokenizer(strNormalizePath, "?");
            strNormalizePath = st.nextToken();
            // Replace every "external_primary" volume name with "external"
            if (StringsKt.indexOf(strNormalizePath, "external_primary", 0, false) >= 0) {
                int i = StringsKt.indexOf(strNormalizePath, "external_primary", 0, false);
                if (i >= 0) {
                    int length = strNormalizePath.length();
                    // The estimate assumes one 16-character "external_primary" shrinking to the
                    // 8-character "external". It only presizes the builder, and the builder still
                    // grows if more occurrences follow.
                    int capacity = (length - 16) + 8;
                    if (capacity < 0) {
                        throw new OutOfMemoryError();
                    }
                    StringBuilder sb = new StringBuilder(capacity);
                    int start = 0;
                    do {
                        sb.append(strNormalizePath, start, i);
                        sb.append("external");
                        start = i + 16;
                        if (i >= strNormalizePath.length()) {
                            break;
                        }
                        i = StringsKt.indexOf(strNormalizePath, "external_primary", start, false);
                    } while (i > 0);
                    sb.append(strNormalizePath, start, strNormalizePath.length());
                    strNormalizePath = sb.toString();
                }
            }
        }
        if (uri != null) {
            // Only internal media is resolved here. For those entries the stored path is a system
            // location, and the backup copy step skips such paths instead of copying them.
            if (StringsKt.startsWith(strNormalizePath, INTERNAL_CONTENT_URI_STRING)) {
                String ringtonePath = null;
                if (this.mediaStoreHelper != null) {
                    ContentResolver contentResolver = this.mediaStoreHelper.context.getContentResolver();
                    try {
                        // The _data column gives the file path; a missing row, a failed query or
                        // any exception leaves ringtonePath null, and the entry is still added
                        // with a null path.
                        Cursor cursorQuery = contentResolver.query(uri, new String[]{"_data"}, null, null, null);
                        try {
                            if (cursorQuery == null || cursorQuery.getCount() == 0) {
                                Log.e("CursorUtil", "cannot find the " + uri);
                            } else {
                                cursorQuery.moveToFirst();
                                ringtonePath = cursorQuery.getString(cursorQuery.getColumnIndexOrThrow("_data"));
                                Log.i("CursorUtil", "getPathFromUri : " + ringtonePath);
                            }
                            if (cursorQuery != null) {
                                cursorQuery.close();
                            }
                        } catch (Throwable th) {
                            if (cursorQuery != null) {
                                try {
                                    cursorQuery.close();
                                } catch (Throwable th2) {
                                    th.addSuppressed(th2);
                                }
                            }
                            throw th;
                        }
                    } catch (Exception e) {
                        Log.i("CursorUtil", "getPathFromUri : " + e);
                        ringtonePath = null;
                    }
                }
                // The title is what restoreRingtoneItem later matches against internal media
                // titles, so the path alone is not enough to restore an internal default.
                Ringtone defaultRingtone = RingtoneManager.getRingtone(this.appContext, uri);
                String title = null;
                if (defaultRingtone != null) {
                    title = defaultRingtone.getTitle(this.appContext);
                }
                // Entries whose path lies under "/data/overlays/media" are not recorded.
                if (!(!TextUtils.isEmpty(ringtonePath) && ringtonePath.contains("/data/overlays/media"))) {
                    list.add(new RingtonePOJO(ringtonePath, title, 0, type));
                }
            }
        } else {
            // Stands for a default with no sound: restoreRingtoneItem sees this path with the
            // title "Silent" and sets the default URI to null.
            list.add(new RingtonePOJO("/system/media/audio/ringtones", "Silent", 0, type));
        }
        // Empty when uri was null or its text was empty; otherwise the query-free,
        // volume-normalized URI text.
        return strNormalizePath;
    }

    /**
     * Copies one ringtone file between the device and the backup directory. On failure it reports
     * through sendResult, which also stops the request, so callers check active afterwards instead
     * of a return value.
     */
    public final void copyRingtoneFile(String srcPath, String destPath) {
        int level = this.securityLevel;
        // Security level 1 streams the data in 1024-byte chunks: a backup (requestType 1) writes
        // plain input through AppUtils' output wrapper, and a restore (requestType 2) reads
        // through AppUtils' input wrapper and writes plain output.
        if (level == 1) {
            String key = this.sessionKey;
            int type = this.requestType;
            boolean isSucceeded = false;
            Log.d("EncryptionUtil", "copyFile srcPath=" + srcPath + " desPath=" + destPath);
            try {
                // try-with-resources closes the wrapper stream before the file stream, so data the
                // wrapper still buffers is written out before the file closes.
                if (type == 1) {
                    try (FileInputStream fileInputStream = new FileInputStream(srcPath);
                         FileOutputStream fileOutputStream = new FileOutputStream(destPath);
                         OutputStream encryptionOutputStream = AppUtils.backupOutputStream(fileOutputStream, level, key)) {
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = fileInputStream.read(buffer, 0, 1024);
                            if (read == -1) {
                                break;
                            }
                            encryptionOutputStream.write(buffer, 0, read);
                        }
                    }
                } else if (type == 2) {
                    try (FileInputStream fileInputStream = new FileInputStream(srcPath);
                         InputStream decryptionInputStream = AppUtils.backupInputStream(fileInputStream, level, key);
                         FileOutputStream fileOutputStream = new FileOutputStream(destPath)) {
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = decryptionInputStream.read(buffer, 0, 1024);
                            if (read == -1) {
                                break;
                            }
                            fileOutputStream.write(buffer, 0, read);
                        }
                    }
                }
                isSucceeded = true;
            } catch (Exception e) {
                Log.e("EncryptionUtil", "error : " + e);
            }
            // Any exception in either direction is reported as result 1 with error code 1.
            if (!isSucceeded) {
                Log.e("RingtoneBRService", "Failed to decrypt");
                sendResult(1, 1);
            }
            return;
        }
        boolean isCopied = false;
        Log.d("FileUtil", "copyBackupFile srcPath=" + srcPath + " destPath=" + destPath);
        // Without encryption the whole file is handed to one FileChannel.transferTo call from
        // offset 0 for the source's full size.
        try (FileInputStream fileInputStream = new FileInputStream(srcPath);
             FileOutputStream fileOutputStream = new FileOutputStream(destPath);
             FileChannel channel = fileInputStream.getChannel();
             FileChannel channel2 = fileOutputStream.getChannel()) {
            // A transfer of zero bytes is only logged; the copy still counts as done.
            if (channel.transferTo(0L, channel.size(), channel2) == 0L) {
                Log.e("FileUtil", "copyBackupFile inc.transferTo returns 0 byte.");
            }
            isCopied = true;
        } catch (IOException e2) {
            e2.printStackTrace();
        }
        // Only an IOException from opening or transferring leaves isCopied false, which sends
        // result 1 with error code 3.
        if (isCopied) {
            return;
        }
        Log.e("RingtoneBRService", "Failed to write ringtone files");
        sendResult(1, 3);
    }

    /**
     * Reads the highlight_offset query parameter from the raw default URI. It returns 0 when the
     * URI is null, the parameter is missing or empty, no MediaStoreHelper exists yet, or the text
     * is not an integer. For example, "...media/42?highlight_offset=3500" gives 3500.
     */
    public final int getHighlightOffset(Uri uri) {
        int i;
        String queryParameter = uri != null ? uri.getQueryParameter("highlight_offset") : null;
        if (TextUtils.isEmpty(queryParameter) || this.mediaStoreHelper == null) {
            return 0;
        }
        try {
            i = Integer.parseInt(queryParameter);
        } catch (NumberFormatException e) {
            Log.e("CursorUtil", "NumberFormatException", e);
            i = 0;
        }
        return i;
    }

    /**
     * Compares free bytes at path with requestSize. It returns true only when enough room exists;
     * otherwise it has already sent the failure result and stopped the service.
     */
    public final boolean hasEnoughSpace(String path, long requestSize) {
        int errorCode;
        try {
            StatFs statFs = new StatFs(path);
            // Free bytes are available blocks times block size: 1000 blocks of 4096 bytes give
            // 4,096,000, so a request of 5,000,000 sets error code 2.
            if (statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong() < requestSize) {
                errorCode = 2;
            } else {
                errorCode = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorCode = 3;
        }
        // A StatFs failure, such as a path that does not exist, reports error code 3 instead of 2.
        if (errorCode != 0) {
            Log.i("RingtoneBRService", "check space : " + errorCode);
            sendResult(1, errorCode);
            return false;
        }
        return true;
    }

    /**
     * Restores one listed ringtone and applies it as a default when its type asks for one. System
     * and carrier entries are found by title among internal media, and nothing is copied for them.
     * Other entries are redirected into the external Ringtones directory, copied from the backup
     * when absent, and added to insertedFileList for media scanning. Entries already known to
     * MediaStore are applied right away.
     */
    public final void restoreRingtoneItem(RingtonePOJO ringtonePOJO, String destinationPath, ArrayList<String> insertedFileList) {
        String path = ringtonePOJO.path;
        // The same path test the backup uses to skip copying, so these entries have no file in the
        // backup directory.
        if (!TextUtils.isEmpty(path) && (path.contains("/system/media/audio/ringtones") || path.contains("/prism/media/carriers"))) {
            Uri internalUri = null;
            String title = ringtonePOJO.title;
            String message;
            if (!TextUtils.isEmpty(title)) {
                // Matches the entry collectRingtone writes for a null default; applying a null URI
                // clears that default.
                if (TextUtils.equals(title, "Silent")) {
                    Log.d("RingtoneBRService", "restoreRingtoneFiles - silent ");
                    // The 1 passed as the default type only matters for other entry types, since
                    // applyRingtone maps types 1 and 2 itself.
                    applyRingtone(ringtonePOJO.type, 1, null, 0);
                    return;
                }
                if (this.mediaStoreHelper != null) {
                    ContentResolver contentResolver = this.mediaStoreHelper.context.getContentResolver();
                    Uri uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
                    String[] strArr = {"_id", "title"};
                    // Walks every internal audio row and keeps the first whose title equals the
                    // saved title exactly; an exception while reading rows stops the search with
                    // whatever was found.
                    Cursor cursorQuery = contentResolver.query(uri, strArr, null, null, null);
                    if (cursorQuery != null) {
                        try {
                            if (cursorQuery.getCount() != 0) {
                                cursorQuery.moveToFirst();
                                try {
                                    do {
                                        String string = cursorQuery.getString(cursorQuery.getColumnIndexOrThrow("title"));
                                        // A title match needs both strings non-empty and equal, so
                                        // duplicate titles resolve to the earliest row in query
                                        // order.
                                        if (!TextUtils.isEmpty(string) && TextUtils.equals(string, title)) {
                                            internalUri = ContentUris.withAppendedId(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, cursorQuery.getLong(cursorQuery.getColumnIndexOrThrow("_id")));
                                            break;
                                        }
                                    } while (cursorQuery.moveToNext());
                                } catch (Exception e) {
                                }
                            }
                        } catch (Throwable th) {
                            try {
                                cursorQuery.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                            throw th;
                        }
                        cursorQuery.close();
                    }
                }
                // With no matching title, the entry is logged and nothing is applied or scanned.
                if (internalUri != null) {
                    Log.d("RingtoneBRService", "restoreRingtoneFiles internalUri : " + internalUri);
                    applyDefaultRingtone(ringtonePOJO, internalUri);
                    return;
                }
                message = "restoreRingtoneFiles internalUri is null ";
            } else {
                message = "restoreRingtoneFiles title is null ";
            }
            Log.d("RingtoneBRService", message);
            return;
        }
        String separator = File.separator;
        // Takes the text after the last separator; a path without one keeps its whole text as the
        // file name.
        String fileName = path.substring(StringsKt.lastIndexOf(path, separator) + 1);
        StringBuilder sb = new StringBuilder();
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        String externalStoragePath;
        if (externalStorageDirectory == null || (externalStoragePath = externalStorageDirectory.toString()) == null) {
            externalStoragePath = "";
        }
        sb.append(externalStoragePath);
        sb.append('/');
        sb.append(Environment.DIRECTORY_RINGTONES);
        sb.append('/');
        String ringtonesDir = sb.toString();
        String desPath = FilePathUtil.join(ringtonesDir, fileName);
        // The entry's path is rewritten in place, so the list later given to ScanCompletedListener
        // holds the restored location, not the backed-up one.
        ringtonePOJO.path = desPath;
        Log.d("RingtoneBRService", "change to desPath including ringtones directory : " + desPath);
        Uri externalUri = null;
        if (this.mediaStoreHelper != null) {
            Uri externalContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            // Looks up an existing external audio row with exactly this _data path; exactly one
            // row is required, so zero or duplicate rows fall through to copying.
            Cursor cursor = this.mediaStoreHelper.context.getContentResolver().query(externalContentUri, new String[]{"_id"}, "_data=?", new String[]{desPath}, null);
            if (cursor != null) {
                try {
                    if (cursor.getCount() == 1) {
                        cursor.moveToFirst();
                        externalUri = ContentUris.withAppendedId(externalContentUri, cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                    }
                } catch (Throwable th3) {
                    try {
                        cursor.close();
                    } catch (Throwable th4) {
                        th3.addSuppressed(th4);
                    }
                    throw th3;
                }
                cursor.close();
            }
        }
        // A file MediaStore already indexes is applied directly and is neither copied nor scanned.
        if (externalUri != null) {
            applyDefaultRingtone(ringtonePOJO, externalUri);
            return;
        }
        // An existing file at the target is not overwritten, but its path is still queued for
        // scanning below.
        if (!new File(desPath).exists()) {
            File file = new File(ringtonesDir);
            // Fall back to the given destination when the ringtones directory can't be created
            if (!file.exists() && !file.mkdirs()) {
                // The fallback is destinationPath, which the caller passes as the same Ringtones
                // path, joined to the file name.
                desPath = destinationPath + separator + fileName;
                ringtonePOJO.path = desPath;
            }
            // The backup holds each file under its bare name directly in savePath, as the backup
            // step wrote it.
            String srcPath = this.savePath + fileName;
            copyRingtoneFile(srcPath, desPath);
        }
        // Queued for the media scanner even if copyRingtoneFile failed; such a failure has already
        // cleared active, so the caller stops before scanning.
        insertedFileList.add(desPath);
    }

    /**
     * Broadcasts the outcome and ends the request. Callers pass result 0 for success and 1 for
     * failure, except the permission failure, which sends 0 with error code 4.
     */
    public final void sendResult(int result, int errorCode) {
        Context context = this.appContext;
        String sessionTime = this.exportSessionTime;
        int type = this.requestType;
        String source = this.source;
        Intent intent = new Intent();
        // The response action follows requestType; only the backup response carries the export
        // session time. With requestType still -1 the intent has no action.
        if (type == 1) {
            intent.setAction("com.samsung.android.intent.action.RESPONSE_BACKUP_RINGTONE");
            intent.putExtra("EXPORT_SESSION_TIME", sessionTime);
        } else if (type == 2) {
            intent.setAction("com.samsung.android.intent.action.RESPONSE_RESTORE_RINGTONE");
        }
        intent.putExtra("RESULT", result);
        intent.putExtra("ERR_CODE", errorCode);
        intent.putExtra("REQ_SIZE", 0);
        intent.putExtra("SOURCE", source);
        // Only receivers holding the named permission get this broadcast; REQ_SIZE is always 0.
        context.sendBroadcast(intent, "com.wssnps.permission.COM_WSSNPS");
        Log.i("BnrHelper", "sendBroadcast - result : " + result + " / errorCode : " + errorCode);
        // The answer ends the request: the loops stop at their next check of active.
        this.active = false;
        context.stopService(new Intent(context, RingtoneBRService.class));
    }

    /**
     * Sets a default sound from a list entry. Entry type 1 maps to default type 1 and type 2 to
     * default type 128, the two types backed up. Any other type keeps the defaultType argument and
     * is applied only if SoundPickerUtils.isRingtoneType accepts it.
     */
    public final void applyRingtone(int type, int defaultType, Uri actualUri, int highlightOffset) {
        if (type != 1) {
            if (type == 2) {
                defaultType = 128;
            }
        } else {
            defaultType = 1;
        }
        // A null actualUri leaves highlightUri null, which clears the default sound for that type.
        if (SoundPickerUtils.isRingtoneType(defaultType)) {
            Uri highlightUri = null;
            if (actualUri != null) {
                Uri.Builder builderBuildUpon = actualUri.buildUpon();
                if (builderBuildUpon != null) {
                    Uri.Builder builderAppendQueryParameter = builderBuildUpon.appendQueryParameter("highlight_offset", String.valueOf(highlightOffset));
                    if (builderAppendQueryParameter != null) {
                        highlightUri = builderAppendQueryParameter.build();
                    }
                }
            }
            RingtoneManager.setActualDefaultRingtoneUri(this.appContext, defaultType, highlightUri);
            Log.d("RingtoneBRService", "actualUri=" + highlightUri);
        }
    }

    /**
     * Writes the entry's highlight into the row's bookmark column and then applies the URI as a
     * default. The backup reads that column as the highlight of entries that are not defaults.
     */
    public final void applyDefaultRingtone(RingtonePOJO ringtonePOJO, Uri uri) {
        ContentResolver contentResolver = getContentResolver();
        // URIs whose MIME type SoundPickerUtils reports as non-audio are skipped completely: no
        // bookmark update and no default change.
        if (SoundPickerUtils.isNonAudioMime(contentResolver != null ? contentResolver.getType(uri) : null)) {
            return;
        }
        int highlight = ringtonePOJO.highlight;
        ContentValues contentValues = new ContentValues();
        contentValues.put("bookmark", String.valueOf(highlight));
        ContentResolver contentResolver2 = getContentResolver();
        if (contentResolver2 != null) {
            contentResolver2.update(uri, contentValues, null, null);
        }
        int type = ringtonePOJO.type;
        Log.d("RingtoneBRService", "setDefaultRingtone " + uri + " / type : " + type + " / highlight : " + highlight);
        // Passing 0 means an entry of type 0, a plain listed ringtone, only gets its bookmark
        // restored if isRingtoneType rejects type 0.
        applyRingtone(type, 0, uri, highlight);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Points appContext at the service again once the framework has created it; every
        // broadcast, permission check and stopService call goes through this field.
        this.appContext = this;
    }

    /**
     * Handles one backup or restore request from start to end on the worker thread, reading its
     * parameters into the shared fields first. Actions other than the two request actions are
     * ignored without a response.
     */
    @Override
    public final void onHandleIntent(Intent intent) {
        Log.d("RingtoneBRService", "onHandleIntent");
        if (intent == null) {
            Log.e("RingtoneBRService", "intent is null");
            return;
        }
        if (this.mediaStoreHelper == null) {
            this.mediaStoreHelper = new MediaStoreHelper(this.appContext);
        }
        String action = intent.getAction();
        if (StringsKt.equals("com.sec.android.intent.action.REQUEST_BACKUP_RINGTONE", action) || StringsKt.equals("com.sec.android.intent.action.REQUEST_RESTORE_RINGTONE", action)) {
            int extraAction = intent.getIntExtra("ACTION", 0);
            // ACTION 2 is a cancel and returns with no broadcast. Values other than 0 are rejected
            // with error code 3 only after the permission check below.
            if (extraAction == 2) {
                Log.e("RingtoneBRService", "Cancel request");
                return;
            }
            String requestedSavePath = intent.getStringExtra("SAVE_PATH");
            if (requestedSavePath == null) {
                requestedSavePath = "";
            }
            this.savePath = requestedSavePath;
            this.sessionKey = intent.getStringExtra("SESSION_KEY");
            this.source = intent.getStringExtra("SOURCE");
            this.exportSessionTime = intent.getStringExtra("EXPORT_SESSION_TIME");
            this.securityLevel = intent.getIntExtra("SECURITY_LEVEL", 0);
            // Appended after the extra is read, so an empty SAVE_PATH becomes just the separator,
            // a root-relative path.
            this.savePath += File.separator;
            // Any action other than the backup request, which at this point means the restore
            // request, sets type 2.
            this.requestType = MiscUtils.areEqual("com.sec.android.intent.action.REQUEST_BACKUP_RINGTONE", intent.getAction()) ? 1 : 2;
            String[] strArr = MiscUtils.storagePermissions;
            int i = 0;
            boolean isGranted;
            // Checks only the first two entries of MiscUtils.storagePermissions, stopping at the
            // first one not granted.
            while (true) {
                if (i >= 2) {
                    isGranted = true;
                    break;
                }
                String str = strArr[i];
                if (this.appContext.checkSelfPermission(str) != 0) {
                    Log.i("RingtoneBRService", "permissionCheck : " + str);
                    isGranted = false;
                    break;
                }
                i++;
            }
            // A missing permission is answered with result 0 and error code 4 before active is
            // set.
            if (!isGranted) {
                sendResult(0, 4);
                return;
            }
            if (extraAction != 0) {
                Log.i("RingtoneBRService", this.requestType + " extra_action : " + extraAction);
                sendResult(1, 3);
                return;
            }
            // Set only after every early exit above, so the loops below run only for an accepted
            // request.
            this.active = true;
            if (MiscUtils.areEqual(action, "com.sec.android.intent.action.REQUEST_BACKUP_RINGTONE")) {
                // Deletes the regular files already in the backup directory before writing new
                // ones; subdirectories are left, and a failed delete is only logged.
                File file = new File(this.savePath);
                try {
                    File[] fileArrListFiles = file.listFiles();
                    if (fileArrListFiles == null) {
                        Log.e("FileUtil", "childFile == null");
                    } else if (fileArrListFiles.length > 0) {
                        for (File child : fileArrListFiles) {
                            if (child.isFile() && !child.delete()) {
                                Log.e("FileUtil", "Failed to delete file: " + child.getAbsolutePath());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Log.i("RingtoneBRService", "backupRingtone");
                MultiCursor multiCursor;
                if (this.mediaStoreHelper != null) {
                    ArrayList selectionColumns = this.mediaStoreHelper.selectionColumns;
                    selectionColumns.clear();
                    selectionColumns.add("is_ringtone");
                    String externalStorageState = Environment.getExternalStorageState();
                    Log.i("CursorUtil", "externalStorageState : " + externalStorageState);
                    Cursor cursorQuery;
                    // When external storage is neither mounted nor mounted read-only, the cursor
                    // is null and no file rows are collected, but the default-sound entries are
                    // still gathered below.
                    if (!externalStorageState.equals("mounted") && !externalStorageState.equals("mounted_ro")) {
                        cursorQuery = null;
                    } else {
                        // Builds "(column=1 or ...) and _size!=0"
                        String selection;
                        if (selectionColumns == null) {
                            selection = null;
                        } else {
                            StringBuilder builder = new StringBuilder();
                            builder.append("(");
                            int size = selectionColumns.size();
                            // Columns are added in reverse list order; with the single column
                            // "is_ringtone" the text is "(is_ringtone=1 or ", trimmed below to
                            // "(is_ringtone=1) and _size!=0".
                            while (--size >= 0) {
                                builder.append((String) selectionColumns.get(size));
                                builder.append("=1 or ");
                            }
                            if (selectionColumns.size() > 0) {
                                // Removes the trailing " or "; with no columns the result would be
                                // "() and _size!=0".
                                builder.setLength(builder.length() - 4);
                            }
                            selection = builder.append(")").append(" and ").append("_size").append("!=0").toString();
                        }
                        // Rows are sorted by title_key, so the backup list and later restore run
                        // in title order.
                        cursorQuery = this.mediaStoreHelper.context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, MediaStoreHelper.PROJECTION, selection, null, "title_key");
                    }
                    multiCursor = new MultiCursor(new Cursor[]{cursorQuery});
                } else {
                    multiCursor = null;
                }
                // Default types 1 and 128 are collected as entry types 1 and 2, the same mapping
                // applyRingtone reverses on restore.
                Uri actualDefaultRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(this.appContext, 1);
                Uri actualDefaultRingtoneUri2 = RingtoneManager.getActualDefaultRingtoneUri(this.appContext, 128);
                ArrayList<RingtonePOJO> ringtoneList = new ArrayList<>();
                // The normalized default URI strings returned here are compared against every
                // external row below, to tag which row is each default.
                String defaultRingtoneUri = collectRingtone(actualDefaultRingtoneUri, ringtoneList, 1);
                int highlightOffset = getHighlightOffset(actualDefaultRingtoneUri);
                String defaultRingtoneUri2 = collectRingtone(actualDefaultRingtoneUri2, ringtoneList, 2);
                int highlightOffset2 = getHighlightOffset(actualDefaultRingtoneUri2);
                long totalSize = 0L;
                // Any exception inside the row loop sends result 1 with error code 1 and ends the
                // backup.
                if (multiCursor != null && multiCursor.moveToFirst() && this.mediaStoreHelper != null) {
                    try {
                        do {
                            // A failure sent by another step has cleared active, so the loop
                            // closes the cursor and stops without a second broadcast.
                            if (!this.active) {
                                multiCursor.close();
                                return;
                            }
                            // Every row's size is summed first, so totalSize also counts rows
                            // later skipped as internal; it feeds the free-space check.
                            totalSize += multiCursor.getLong(multiCursor.getColumnIndexOrThrow("_size"));
                            MediaStoreHelper mediaStoreHelper = this.mediaStoreHelper;
                            Uri uriWithAppendedId;
                            try {
                                // Builds the row's external URI from its first projected column
                                // and canonicalizes it, keeping the plain URI when canonicalize
                                // returns null; an exception here ends the backup with error code
                                // 1.
                                uriWithAppendedId = ContentUris.withAppendedId(Uri.parse("content://media/external/audio/media"), multiCursor.getLong(0));
                                Uri uriCanonicalize = mediaStoreHelper.context.getContentResolver().canonicalize(uriWithAppendedId);
                                if (uriCanonicalize != null) {
                                    uriWithAppendedId = uriCanonicalize;
                                }
                            } catch (Exception e2) {
                                uriWithAppendedId = null;
                            }
                            if (uriWithAppendedId == null) {
                                Log.e("RingtoneBRService", "ringtone uri = null");
                                sendResult(1, 1);
                                multiCursor.close();
                                return;
                            }
                            String string = uriWithAppendedId.toString();
                            // Rows whose URI text starts with the internal prefix are left out,
                            // since internal defaults are already listed by collectRingtone.
                            if (!StringsKt.startsWith(string, INTERNAL_CONTENT_URI_STRING)) {
                                String dataPath = multiCursor.getString(multiCursor.getColumnIndexOrThrow("_data"));
                                ContentResolver contentResolver = getContentResolver();
                                // The canonical URI is turned back into plain form to compare with
                                // the normalized default strings; a null resolver gives the text
                                // "null", which matches neither.
                                String uncanonicalUri = String.valueOf(contentResolver != null ? contentResolver.uncanonicalize(uriWithAppendedId) : null);
                                String separator = File.separator;
                                String fileName = dataPath.substring(StringsKt.lastIndexOf(dataPath, separator) + 1);
                                // A match takes the default's type and its highlight_offset.
                                // Otherwise the entry gets type 0 and its highlight from the row's
                                // bookmark column.
                                if (StringsKt.equals(uncanonicalUri, defaultRingtoneUri)) {
                                    ringtoneList.add(new RingtonePOJO(dataPath, fileName, highlightOffset, 1));
                                } else if (StringsKt.equals(uncanonicalUri, defaultRingtoneUri2)) {
                                    ringtoneList.add(new RingtonePOJO(dataPath, fileName, highlightOffset2, 2));
                                } else {
                                    int bookmark = multiCursor.getInt(multiCursor.getColumnIndexOrThrow("bookmark"));
                                    ringtoneList.add(new RingtonePOJO(dataPath, fileName, bookmark, 0));
                                }
                            }
                        } while (multiCursor.moveToNext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendResult(1, 1);
                        multiCursor.close();
                        return;
                    }
                }
                if (multiCursor != null) {
                    multiCursor.close();
                }
                // An empty list sends result 1 with error code 3, which also stops the service,
                // and skips the copy step.
                boolean noRingtones = ringtoneList.isEmpty();
                if (noRingtones) {
                    Log.d("RingtoneBRService", "backupRingtoneFiles : ringtone list is empty.");
                    sendResult(1, 3);
                }
                // hasEnoughSpace sends its own failure result, so a false return needs no further
                // reply here.
                if (!noRingtones && hasEnoughSpace(this.savePath, totalSize)) {
                    Iterator<RingtonePOJO> it = ringtoneList.iterator();
                    while (it.hasNext()) {
                        RingtonePOJO ringtonePOJO = it.next();
                        if (!this.active) {
                            return;
                        }
                        String path = ringtonePOJO.path;
                        // System, carrier and overlay paths are recorded in the list but their
                        // files are not copied.
                        if (!(!TextUtils.isEmpty(path) && (path.contains("/system/media/audio/ringtones") || path.contains("/prism/media/carriers")))) {
                            String desPath = ringtonePOJO.path;
                            if (!(!TextUtils.isEmpty(desPath) && desPath.contains("/data/overlays/media"))) {
                                String srcPath = ringtonePOJO.path;
                                String separator = File.separator;
                                String fileName = srcPath.substring(StringsKt.lastIndexOf(srcPath, separator) + 1);
                                // Files are stored by bare name, so two listed files with the same
                                // name overwrite each other.
                                copyRingtoneFile(srcPath, this.savePath + fileName);
                            }
                        }
                    }
                    // A failed copy clears active through sendResult; returning here keeps the
                    // success broadcast from following that failure.
                    if (!this.active) {
                        return;
                    }
                    boolean isSaved;
                    try {
                        // Writes the list, including entries whose files were not copied, into the
                        // backup directory; restore reads it back as ringtone.xml.
                        AppUtils.writeRingtoneList(this.savePath, ringtoneList);
                        isSaved = true;
                    } catch (IOException e3) {
                        e3.printStackTrace();
                        Log.e("RingtoneBRService", "kotlin.Unit");
                        sendResult(1, 3);
                        isSaved = false;
                    }
                    if (isSaved) {
                        Log.d("RingtoneBRService", "backup complete");
                        sendResult(0, 0);
                    }
                }
                return;
            }
            Log.i("RingtoneBRService", "restoreRingtoneFiles");
            // Restore always targets <external storage>/Ringtones; a failed mkdirs here is not
            // checked and surfaces later in the space check or the copies.
            String ringtonesPath = Environment.getExternalStorageDirectory().toString() + "/Ringtones";
            File ringtonesDir = new File(ringtonesPath);
            if (!ringtonesDir.exists()) {
                ringtonesDir.mkdirs();
            }
            // The space needed is the total size of the backup directory, checked against the
            // target volume.
            if (hasEnoughSpace(ringtonesPath, MiscUtils.getDirectorySize(this.savePath)) && this.mediaStoreHelper != null) {
                int result = 0;
                try {
                    // Any exception from parsing or restoring items sets result 1, which is sent
                    // as both result and error code.
                    RingtoneXmlParser ringtoneXmlParser = new RingtoneXmlParser(this.savePath + "ringtone.xml");
                    ArrayList ringtones = ringtoneXmlParser.ringtones;
                    ArrayList<String> scanFileList = new ArrayList<>();
                    Iterator it2 = ringtones.iterator();
                    while (it2.hasNext()) {
                        RingtonePOJO ringtonePOJO = (RingtonePOJO) it2.next();
                        if (!this.active) {
                            this.appContext.stopService(new Intent(this.appContext, RingtoneBRService.class));
                            return;
                        }
                        // Each call may copy a file, apply a default and queue a path in
                        // scanFileList.
                        restoreRingtoneItem(ringtonePOJO, ringtonesPath, scanFileList);
                    }
                    if (!this.active) {
                        return;
                    }
                    if (scanFileList.size() > 0) {
                        Log.e("RingtoneBRService", "scan file count : " + scanFileList.size());
                        // The latch is created before scanFile starts, so counts from its
                        // callbacks meet an existing latch.
                        this.scanLatch = new CountDownLatch(scanFileList.size());
                        String[] paths = new String[scanFileList.size()];
                        scanFileList.toArray(paths);
                        // The listener receives the service and the parsed list, whose entries now
                        // carry their restored paths.
                        MediaScannerConnection.scanFile(this.appContext.getApplicationContext(), paths, null, new ScanCompletedListener(this, ringtones));
                        try {
                            CountDownLatch countDownLatch = this.scanLatch;
                            if (countDownLatch != null) {
                                // Waits at most one minute; on timeout the restore still reports
                                // success, and an interrupt is only logged.
                                countDownLatch.await(1L, TimeUnit.MINUTES);
                            }
                        } catch (InterruptedException e4) {
                            e4.printStackTrace();
                            Log.e("RingtoneBRService", "kotlin.Unit");
                        }
                    }
                } catch (Exception e5) {
                    e5.printStackTrace();
                    Log.e("RingtoneBRService", "kotlin.Unit");
                    result = 1;
                }
                if (result == 0) {
                    Log.d("RingtoneBRService", "restore complete");
                }
                // The error code equals the result: 0 and 0 on success, 1 and 1 after an
                // exception.
                sendResult(result, result);
            }
        }
    }

    static {
        // Computed once per class load; the empty-string fallback means the prefix test in
        // collectRingtone and the backup loop would match every URI.
        Uri internalUri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
        String string = internalUri != null ? internalUri.toString() : null;
        if (string == null) {
            string = "";
        }
        INTERNAL_CONTENT_URI_STRING = string;
    }
}
