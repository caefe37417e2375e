package sound;

import android.media.MediaPlayer;

/**
 * Returning true keeps MediaPlayer from calling the completion listener after the error.
 */
public final class SystemSoundErrorListener implements
        MediaPlayer.OnErrorListener {
    public final SystemSoundHelper owner;

    public SystemSoundErrorListener(SystemSoundHelper owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onError(MediaPlayer mediaplayer, int what, int extra) {
        // Releases the player that failed, which may no longer be the owner's latest.
        SystemSoundHelper.releasePlayer(mediaplayer);
        return true;
    }

}
