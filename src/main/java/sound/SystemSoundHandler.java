/*
 * Turns message 0 into a charging sound. arg1 is the index into SystemSoundHelper's file list, and
 * the sound is played with system-stream attributes and two audio tags. Other message codes are
 * ignored. The worker thread creates this handler after Looper.prepare(), so the implicit Handler
 * constructor binds it to that thread's looper.
 */
package sound;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

public final class SystemSoundHandler extends Handler {
    public final SystemSoundHelper helper;

    public SystemSoundHandler(SystemSoundHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // An index past the end of the list falls back to file 0 in playSound.
                final int i = message.arg1;
                final AudioAttributes attrs = new AudioAttributes.Builder()
                        .setLegacyStreamType(AudioManager.STREAM_SYSTEM)
                        .semAddAudioTag("FAST_TRACK")
                        .semAddAudioTag("stv_charger_connection")
                        .build();
                helper.playSound(i, attrs);
                return;

            default:
        }
    }
}
