/*
 * Works out which sound to preview for the fragment's current row and hands it to the preview
 * player with a start offset. It refuses to play during a call and stops if audio focus is denied.
 * It then picks a URI from the default item, the call-background video or the adapter's selected
 * row, blocks DRM-protected sounds, and sets audio attributes and haptic channels before calling
 * setDataSource. State is read from and written to the fragment through its static accessors.
 */
package picker;

import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.samsung.android.secsoundpicker.R;

import sound.FeatureFlags;

public final class PlayRunnable implements Runnable {
    public final SoundPickerFragment fragment;

    public PlayRunnable(SoundPickerFragment soundPickerFragment) {
        this.fragment = soundPickerFragment;
    }

    @Override
    public final void run() {
        Uri uri = null;
        int offset = 0;
        SoundPickerFragment soundPickerFragment = this.fragment;
        // During a call no preview starts; the user sees a toast and the fragment's error handling
        // runs.
        if (SoundPickerFragment.isInCall(soundPickerFragment)) {
            SoundPickerFragment.showToast(soundPickerFragment, R.string.unable_to_play_during_call);
            SoundPickerFragment.onError(soundPickerFragment);
            return;
        }
        // Without audio focus the method returns quietly, leaving only a log line.
        if (!SoundPickerFragment.requestAudioFocus(soundPickerFragment)) {
            Log.w("SecSoundPicker.Fragment", "fail to request Audio Focus");
            return;
        }
        // The play position, not the selected position, decides whether the default row is being
        // previewed.
        if (SoundPickerFragment.getHelper(soundPickerFragment).hasDefaultItem() && SoundPickerFragment.getPlayPosition(soundPickerFragment) == SoundPickerFragment.getDefaultPos(soundPickerFragment)) {
            int ringtoneType = SoundPickerFragment.getRingtoneType(soundPickerFragment);
            // If the caller supplied a default URI other than the generic default for this type,
            // that URI is previewed; otherwise the sound currently set as the system default is
            // looked up.
            if (SoundPickerFragment.getHelper(soundPickerFragment).getDefaultUri() != null && !TextUtils.equals((CharSequence)RingtoneManager.getDefaultUri(ringtoneType).toString(), (CharSequence)SoundPickerFragment.getHelper(soundPickerFragment).getDefaultUri().toString())) {
                uri = SoundPickerFragment.getHelper(soundPickerFragment).getDefaultUri();
            } else {
                uri = RingtoneManager.getActualDefaultRingtoneUri(SoundPickerFragment.getContext(soundPickerFragment), ringtoneType);
                // No default sound is set, so instead of playing, the haptic flag is cleared, the
                // check state and summary are refreshed and only a vibration is started.
                if (uri == null) {
                    SoundPickerFragment.setHasRingtoneVibration(soundPickerFragment, false);
                    SoundPickerFragment.refreshCheckedState(soundPickerFragment);
                    soundPickerFragment.updateSummaryText();
                    SoundPickerFragment.startVibration(soundPickerFragment);
                    return;
                }
            }
            // A highlight_offset query parameter gives the start offset, so
            // "...?highlight_offset=15000" starts at 15000; a non-numeric value makes
            // Integer.parseInt throw NumberFormatException.
            String highlightOffset = uri.getQueryParameter("highlight_offset");
            if (!TextUtils.isEmpty((CharSequence)highlightOffset)) {
                offset = Integer.parseInt(highlightOffset);
            }
        } else if (SoundPickerFragment.getHelper(soundPickerFragment).isEnabledCallBg() && SoundPickerFragment.getHelper(soundPickerFragment).isUseVideoForRingtone() && SoundPickerFragment.getPlayPosition(soundPickerFragment) == SoundPickerFragment.getBrandSoundPos(soundPickerFragment)) {
            // The call-background video's sound is used when the brand-sound row is played and the
            // caller enabled video sound.
            uri = SoundPickerFragment.getHelper(soundPickerFragment).getCallBackgroundUri();
        } else if (SoundPickerFragment.getAdapter(soundPickerFragment) != null) {
            // getItem returns null for a negative selected position or an empty list, which ends
            // the method with nothing played.
            SoundItem soundItem = SoundPickerFragment.getAdapter(soundPickerFragment).getItem(SoundPickerFragment.getSelectedPos(soundPickerFragment));
            if (soundItem == null) {
                Log.d("SecSoundPicker.Fragment", "handlePlay : Uri is null. ");
                return;
            }
            // The play position is synced to the item's own position, which also serves as the
            // ringtone manager index; the item's sort key becomes the start offset.
            SoundPickerFragment.setPlayPosition(soundPickerFragment, soundItem.getPosition());
            uri = SoundPickerFragment.getRingtoneManager(soundPickerFragment).getRingtoneUri(soundItem.getPosition());
            offset = soundItem.getSortKey();
        }
        // When checkDrmProtected reports the sound as protected, a toast is shown instead of the
        // preview.
        if (SoundPickerFragment.checkDrmProtected(soundPickerFragment, SoundPickerFragment.getContext(soundPickerFragment), uri)) {
            SoundPickerFragment.showToast(soundPickerFragment, R.string.drm_licensed_message);
            return;
        }
        // Flags of 0 mean the intent set none, so the player's current flags are copied into the
        // helper and reused on later previews.
        if (SoundPickerFragment.getHelper(soundPickerFragment).getAttributesFlags() == 0) {
            SoundPickerFragment.getHelper(soundPickerFragment).setAttributesFlags(SoundPickerFragment.getPreviewPlayer(soundPickerFragment).getAudioAttributes().getFlags());
        }
        if (FeatureFlags.hapticPlaybackSupported) {
            if (uri != null) {
                // Only a non-null URI updates the haptic flag; otherwise the value from the
                // previous preview stays.
                SoundPickerFragment.setHasRingtoneVibration(soundPickerFragment, RingtoneManager.hasHapticChannels(uri));
                Log.d("SecSoundPicker.Fragment", "handlePlay: haptic channel = " + SoundPickerFragment.getHasRingtoneVibration(soundPickerFragment));
            }
            // Haptic channels play only when vibrate-when-ringing, the sound's haptic channel and sync vibration are all on
            boolean hapticEnabled = SoundPickerFragment.isVibrateWhenRinging(soundPickerFragment) && SoundPickerFragment.getHasRingtoneVibration(soundPickerFragment) && SoundPickerFragment.isSyncVibrationOn(soundPickerFragment);
            // The player's existing attributes are copied and only the flags, the haptic tag and
            // the haptic mute state change; mute is the inverse of the condition above.
            SoundPickerFragment.getPreviewPlayer(soundPickerFragment).setAudioAttributes(new AudioAttributes.Builder(SoundPickerFragment.getPreviewPlayer(soundPickerFragment).getAudioAttributes()).setFlags(SoundPickerFragment.getHelper(soundPickerFragment).getAttributesFlags()).semAddAudioTag("RINGTONE_HAPTIC").setHapticChannelsMuted(!hapticEnabled).build());
            soundPickerFragment.updateSummaryText();
        } else {
            // Without haptic support only the flags are applied, and the summary text is not
            // updated.
            SoundPickerFragment.getPreviewPlayer(soundPickerFragment).setAudioAttributes(new AudioAttributes.Builder(SoundPickerFragment.getPreviewPlayer(soundPickerFragment).getAudioAttributes()).setFlags(SoundPickerFragment.getHelper(soundPickerFragment).getAttributesFlags()).build());
        }
        // The offset is 0 unless the highlight parameter or the item's sort key set it.
        SoundPickerFragment.getPreviewPlayer(soundPickerFragment).setDataSource(uri, offset);
    }
}
