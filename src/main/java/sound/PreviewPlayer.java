/*
 * Plays a preview of one sound URI through a MediaPlayer and reports its lifecycle to the picker
 * fragment behind the listener. Each load goes through setDataSourceInternal, which discards the
 * current player and builds a new one with the stored stream type, attributes and looping. It then
 * prepares that player synchronously. When the player reports ready, onPrepared seeks to the saved
 * start position; if a listener is set, it lets the fragment update its checked state, start
 * playback and vibration through its own previewPlayer, and optionally save the result as the
 * default ringtone. The last URI, start position and volume configuration are kept so
 * setAudioAttributes can reload the same source. Load and playback errors end in a toast, through
 * notifyError or onError.
 */
package sound;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.VolumeShaper;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.samsung.android.secsoundpicker.R;

import java.io.IOException;

import picker.PickResult;
import picker.SoundPickerFragment;
import picker.SoundPickerListener;

public final class PreviewPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    public final Context context;
    public final int streamType;
    public Uri sourceUri;

    public MediaPlayer mediaPlayer;
    public AudioAttributes audioAttributes;

    public int startPosition;
    public VolumeShaper volumeShaper;
    public VolumeShaper.Configuration volumeConfig;
    public boolean looping = true ;
    public SoundPickerListener listener;

    public PreviewPlayer(Context context, int streamType) {
        // Keeps the application context rather than the caller's, and toasts, resource strings and
        // setDataSource all use it.
        this.context = context.getApplicationContext();
        this.streamType = streamType;

        // Notification sounds are played once, without looping.
        if (SoundPickerUtils.isNotificationType(streamType)) {
            looping = false;
        }
        // Types judged notification types by isNotificationType get notification usage, and every
        // other stream type gets ringtone usage. These attributes are applied to each new player
        // in setDataSourceInternal.
        this.audioAttributes = new AudioAttributes
                .Builder()
                .setUsage(
                        SoundPickerUtils.isNotificationType(streamType)
                                ? AudioAttributes.USAGE_NOTIFICATION
                                : AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .semAddAudioTag("NOFADE")
                .build();
        // This first player has no data source. The first setDataSourceInternal call releases it
        // and builds its own, so before any load it only serves play() and isPlaying().
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(streamType);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public final void release() {
        // Listeners are detached before reset and release, so this object gets no callback from a
        // dead player. Afterwards mediaPlayer is null, which play() and isPlaying() check. The
        // shaper is dropped because it belongs to the released player.
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            volumeShaper = null;
        }
    }

    public final void fadeOut() {
        // Builds a 300 ms linear ramp from volume 1 to 0, so halfway, at 150 ms, the volume is
        // 0.5. This local shadows the field, so the stored volumeConfig, and any reload that uses
        // it, is left untouched.
        VolumeShaper.Configuration volumeConfig = new VolumeShaper.Configuration.Builder()
                .setCurve(
                        new float[]{0.0f, 1.0f},
                        new float[]{1.0f, 0.0f})
                .setInterpolatorType(VolumeShaper.Configuration.INTERPOLATOR_TYPE_LINEAR)
                .setDuration(300)
                .build();
        if (volumeConfig != null && mediaPlayer != null) {
            volumeShaper = mediaPlayer.createVolumeShaper(volumeConfig);
        }
        // Applying PLAY starts the ramp at once. play() applies the same shaper again whenever
        // playback starts.
        if (volumeShaper != null) volumeShaper.apply(VolumeShaper.Operation.PLAY);
    }

    public final AudioAttributes getAudioAttributes() {
        return audioAttributes;
    }

    /**
     * The toast is always shown. The fragment is told only when a listener is set, and its owner
     * must hold a SoundPickerFragment.
     */
    public final void notifyError() {
        Toast.makeText(context, context.getResources().getString(R.string.playback_failed_msg), Toast.LENGTH_SHORT).show();
        if (listener != null) {
            Log.d("SecSoundPicker.Fragment", "onError()");
            SoundPickerFragment.onError((SoundPickerFragment) listener.owner);
        }
    }

    public final boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public final void play() {
        if (mediaPlayer == null) {
            Log.d("SecSoundPicker.PreviewPlayer", "play() - Media player is null");
            return;
        }
        Log.d("SecSoundPicker.PreviewPlayer", "play()");

        // A shaper created at load from volumeConfig, or later by fadeOut, is applied again after
        // every start.
        mediaPlayer.start();
        if (volumeShaper != null) volumeShaper.apply(VolumeShaper.Operation.PLAY);
    }

    public final void setAudioAttributes(AudioAttributes audioAttributes) {
        // Null is rejected before any state changes. A non-null value triggers a full reload; if
        // sourceUri is null, that reload only releases the player and leaves none.
        if (audioAttributes == null) {
            throw new IllegalArgumentException("Invalid null AudioAttributes for Ringtone");
        } else {
            // Reload the current source so the new attributes take effect.
            this.audioAttributes = audioAttributes;
            setDataSourceInternal(sourceUri, startPosition, volumeConfig);
            return;
        }
    }

    public final void setListener(SoundPickerListener listener) {
        this.listener = listener;
    }

    public final void setDataSource(Uri uri, int position) {
        // Public loads pass no volume configuration, so the player has no shaper until fadeOut
        // creates one.
        setDataSourceInternal(uri, position, null);
    }
    public final void setDataSourceInternal(Uri uri, int position, VolumeShaper.Configuration volumeConfig) {
        // The configuration is stored before release() so setAudioAttributes can reuse it.
        // sourceUri is stored even when null, so a later reload sees the same empty source. A null
        // uri returns here with no player and leaves startPosition at its old value.
        this.volumeConfig = volumeConfig;
        release();
        sourceUri = uri;
        if (uri == null) return;

        startPosition = position;
        // release() has just set the field to null, so this always builds a fresh player, wired
        // like the constructor's.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(streamType);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        }

        try {
            // Attributes, looping and the shaper are all set before prepare(), which MediaPlayer
            // requires for attributes. prepare() blocks until the source is ready or fails.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setAudioAttributes(audioAttributes);
            mediaPlayer.setLooping(looping);

            if (volumeConfig != null) {
                volumeShaper = mediaPlayer.createVolumeShaper(volumeConfig);
            }
            mediaPlayer.prepare();
        } catch (IllegalStateException ex) {
            Log.e("SecSoundPicker.PreviewPlayer", "setDataSourceInternal() - IllegalStateException : " + ex);
            notifyError();
        } catch (IOException ex) {
            Log.e("SecSoundPicker.PreviewPlayer", "setDataSourceInternal() - IOException : " + ex);
            notifyError();
        } catch (SecurityException ex) {
            Log.e("SecSoundPicker.PreviewPlayer", "setDataSourceInternal() - SecurityException : " + ex);
            notifyError();
        }
    }

    @Override
    public final void onCompletion(MediaPlayer mediaplayer) {
        Log.d("SecSoundPicker.PreviewPlayer", "onCompletion()");
        if (listener != null) {
            SoundPickerFragment fragment = (SoundPickerFragment) listener.owner;
            // Replay the preview when repeat is enabled in mode 5.
            if (fragment.hasCustomSound && fragment.streamType == 5) {
                PreviewPlayer player = fragment.previewPlayer;
                if (player != null) {
                    player.play();
                    fragment.playVibrationNow();
                } else {
                    SoundPickerFragment.playItem(fragment, fragment.selectedPos);
                }
            }
        }
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        Log.d("SecSoundPicker.PreviewPlayer", "onPrepared() ");
        // Seeks only for a positive start position, so 0 plays from the beginning and 1500 starts
        // 1.5 s in.
        if (mediaPlayer != null && startPosition > 0) {
            mediaPlayer.seekTo(startPosition);
        }
        // The listener's owner must be a SoundPickerFragment, or the cast throws. Playback starts
        // through fragment.previewPlayer rather than directly on this object, followed by
        // vibration. When the helper's selectAndSave is set, the fragment's current result URI is
        // written as the actual default for its ringtoneType.
        if (listener != null) {
            Log.d("SecSoundPicker.Fragment", "onPlayReady()");
            SoundPickerFragment fragment = (SoundPickerFragment) listener.owner;
            fragment.updateCheckedState();
            fragment.previewPlayer.play();
            fragment.playVibrationNow();
            if (fragment.helper.selectAndSave) {
                PickResult selected = fragment.buildResult();
                RingtoneManager.setActualDefaultRingtoneUri(fragment.mContext, fragment.ringtoneType,
                        (Uri) selected.uri);
            }
        }
    }

    @Override
    public final boolean onError(MediaPlayer mediaplayer, int what, int extra) {
        Log.e("SecSoundPicker.PreviewPlayer", "MediaPlayer onError() - what : " + what + ", extra : " + extra);
        if (what == 100 && extra == 0)
        {
            Toast.makeText(context, context.getResources().getString(R.string.sdcard_removed_msg), Toast.LENGTH_SHORT).show();
        } else {
            notifyError();
        }
        return true;
    }
}
