/*
 * Plays short charging UI sounds from the system media folder on a dedicated looper thread. The
 * constructor starts a SystemSoundWorker and blocks until the worker has published its looper and
 * handler. When the handler receives message 0, it calls playSound on the worker thread. Each
 * playSound call builds a new MediaPlayer that releases itself on completion or error. close() or
 * stopWorker() quits the looper and releases the latest player.
 */
package sound;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

public final class SystemSoundHelper implements AutoCloseable {
    public final AudioManager audioManager;
    /**
     * List order fixes the index a message carries: 0 is ChargingStarted.ogg, up to 3 for the
     * Retro variant. playSound maps any larger index to 0.
     */
    public final ArrayList<String> soundFiles;

    public MediaPlayer player;
    public SystemSoundWorker worker;
    public SystemSoundHandler handler;

    public SystemSoundHelper(AudioManager audioManager) {
        this.soundFiles = new ArrayList<>();

        this.audioManager = audioManager;

        this.soundFiles.add("ChargingStarted.ogg");
        this.soundFiles.add("ChargingStarted_Calm.ogg");
        this.soundFiles.add("ChargingStarted_Fun.ogg");
        this.soundFiles.add("ChargingStarted_Retro.ogg");

        worker = new SystemSoundWorker(this);
        worker.start();
        // Waits on this object's monitor, which the worker locks to set looper and handler before
        // calling notifyAll. The loop covers spurious wakeups, and an interrupt is logged and the
        // wait resumes, so the constructor returns only once handler is set.
        synchronized(this) {
            while (handler == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Log.w("SecSoundPicker.SystemSoundHelper", "Interrupted while waiting " + worker.getName() + " to start");
                }
            }
        }
    }

    /**
     * Static, so it works for any player, including one that is no longer the player field.
     * isPlaying on a player in an illegal state throws IllegalStateException, which is logged. The
     * finally block still detaches the listeners and releases the player.
     */
    public static final void releasePlayer(MediaPlayer mediaplayer) {
        if (mediaplayer == null) return;
        try {
            if (mediaplayer.isPlaying()) {
                mediaplayer.stop();
            }
        } catch (IllegalStateException ex) {
            Log.w("SecSoundPicker.SystemSoundHelper", "MediaPlayer IllegalStateException: " + ex);
        } finally {
            mediaplayer.setOnCompletionListener(null);
            mediaplayer.setOnErrorListener(null);
            mediaplayer.release();
        }
    }

    public static final String getUiSoundPath(String s) {
        // With a root directory of /system, ChargingStarted_Calm.ogg resolves to
        // /system/media/audio/ui/ChargingStarted_Calm.ogg.
        return Environment.getRootDirectory() + "/media/audio/ui/" + s;
    }

    public final void playSound(int soundIndex, AudioAttributes attrs) {
        // The volume is read once per call and used for both channels.
        final float semGetSituationVolume = audioManager.semGetSituationVolume(16, 0);
        // With four files, index 7 plays file 0. A negative index is not covered by this check and
        // must not be passed.
        if (soundIndex >= soundFiles.size()) {
            soundIndex = 0;
        }
        String fileName = soundFiles.get(soundIndex);

        try {
            // Each call replaces the player field without releasing the previous player, which
            // still releases itself when it completes or fails.
            player = new MediaPlayer();
            final String soundPath = getUiSoundPath(fileName);
            player.setAudioAttributes(attrs);
            player.setDataSource(soundPath);
            player.prepare();
            player.setVolume(semGetSituationVolume, semGetSituationVolume);
            // Listeners are attached after prepare() and before start(), so a prepare failure
            // never reaches them and the catch below releases the player instead.
            player.setOnCompletionListener(SystemSoundHelper::releasePlayer);
            player.setOnErrorListener(new SystemSoundErrorListener(this));
            player.start();
        } catch (final IOException | IllegalArgumentException | IllegalStateException exception) {
            Log.w("SecSoundPicker.SystemSoundHelper", "MediaPlayer Exception", exception);
            // releasePlayer ignores null, so a failure before a player exists is also handled.
            releasePlayer(player);
        }
    }

    @Override
    public final void close() {
        stopWorker();
    }

    /**
     * Stops the looper thread and releases the latest player. worker is then null, so later calls
     * do nothing. The constructor returns only after the worker has set looper, so for that worker
     * the wait loop below finds looper already set.
     */
    public final void stopWorker() {
        if (worker != null) {
            Log.w("SecSoundPicker.SystemSoundHelper", "stopWorker");
            final SystemSoundWorker stoppingWorker = worker;
            synchronized (stoppingWorker.owner) {
                // Wait until the worker has created its looper.
                while (stoppingWorker.isAlive() && stoppingWorker.looper == null) {
                    try {
                        stoppingWorker.wait();
                        stoppingWorker.owner.notifyAll();
                    } catch (InterruptedException e) {
                    }
                }
            }
            final Looper looper = stoppingWorker.looper;
            if (looper != null) {
                // quit() ends Looper.loop() without handling messages still queued, so pending
                // play requests are dropped and the thread leaves run().
                looper.quit();
            }
            // With the looper gone no completion callback comes, so a playing sound is released
            // here.
            releasePlayer(player);
            worker = null;
        }
    }
}
