package com.samsung.android.secsoundpicker.ringtonebr;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Hears the scan of each restored ringtone file. Once a file has its URI, the entries restored to
 * that path get their highlight back and, by their type, become the default ringtones again; then
 * the service's scan latch counts down.
 */
public final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    public final RingtoneBRService service;
    public final ArrayList ringtones;

    public ScanCompletedListener(RingtoneBRService ringtoneBRService, ArrayList ringtones) {
        this.service = ringtoneBRService;
        this.ringtones = ringtones;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        Log.d("RingtoneBRService", "onScanCompleted : " + path + " / " + uri);
        try {
            if (uri != null) {
                for (Object item : this.ringtones) {
                    RingtonePOJO ringtonePOJO = (RingtonePOJO) item;
                    if (TextUtils.equals(ringtonePOJO.path, path)) {
                        this.service.applyDefaultRingtone(ringtonePOJO, uri);
                    }
                }
            }
        } finally {
            CountDownLatch countDownLatch = this.service.scanLatch;
            if (countDownLatch != null) {
                countDownLatch.countDown();
            }
        }
    }
}
