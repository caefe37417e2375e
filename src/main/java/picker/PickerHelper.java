/*
 * Reads the ringtone-picker request extras of an Intent into public fields once, in the
 * constructor, and exposes them through getters and a few setters. The constructor first sets
 * defaults. It then settles the sound type, remapped for the SIM slot in dual-SIM mode, and only
 * after that reads display options and call-background data, some of which depend on that type.
 * Setters let other code replace the default URI, the existing URI and the audio attribute flags
 * after parsing.
 */
package picker;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import sound.SoundPickerUtils;

public final class PickerHelper {

    /**
     * Starts as "" but is then replaced by getStringExtra, which yields null when the caller sent
     * no "from" extra.
     */
    public String fromApp;
    public boolean showAlwaysRing;
    public boolean alwaysRingOnOff;
    /**
     * A RingtoneManager type value; in dual-SIM mode slot 1 uses 128 and 256 where slot 0 uses 1
     * and 2.
     */
    public int type;
    public Uri defaultUri, existingUri;
    public int attributesFlags;
    public boolean hasDefaultItem, hasSilentItem;
    public boolean showOpenThemeItem;
    public boolean showVolumeSeekbar;
    public boolean enabledCallBg, useVideoForRingtone;
    public Uri callBackgroundUri;
    public boolean dualSimMode;
    public int simSlot;
    public boolean selectAndSave;

    public PickerHelper(final Intent intent, final int simSlot) {
        this.fromApp = "";
        this.hasDefaultItem = false;
        this.hasSilentItem = false;
        this.showOpenThemeItem = false;
        this.showVolumeSeekbar = true;
        this.enabledCallBg = false;
        this.useVideoForRingtone = false;
        this.dualSimMode = false;
        this.simSlot = 0;
        this.selectAndSave = false;
        this.alwaysRingOnOff = false;
        this.showAlwaysRing = false;
        // A missing extra defaults to 1, RingtoneManager.TYPE_RINGTONE, and 4, TYPE_ALARM, is
        // folded into 1 as well.
        this.type = intent.getIntExtra("android.intent.extra.ringtone.TYPE", 1);
        if (this.type == 4) {
            this.type = 1;
        }
        this.simSlot = simSlot;
        this.dualSimMode = intent.getBooleanExtra("android.samsung.intent.extra.ringtone.DUAL_SIM_MODE", false);
        this.selectAndSave = intent.getBooleanExtra("android.samsung.intent.extra.ringtone.SELECT_AND_SAVE", false);
        this.existingUri = (Uri)intent.getParcelableExtra("android.intent.extra.ringtone.EXISTING_URI");
        // The remap runs after the alarm fold, so type 4 on slot 1 becomes 1 and then 128, while
        // slot 0 maps 128 and 256 back to 1 and 2; any other slot value keeps the type and the
        // first existing URI.
        if (this.dualSimMode) {
            if (simSlot == 0) {
                if (this.type == 128) {
                    this.type = 1;
                }
                else if (this.type == 256) {
                    this.type = 2;
                }
            }
            else if (simSlot == 1) {
                // On slot 1 the sound to pre-check comes from a separate extra that replaces the
                // one read above, and it is null if that extra is absent.
                this.existingUri = (Uri)intent.getParcelableExtra("android.samsung.intent.extra.ringtone.EXISTING_URI_2");
                if (this.type == 1) {
                    this.type = 128;
                }
                else if (this.type == 2) {
                    this.type = 256;
                }
            }
        }
        this.hasDefaultItem = intent.getBooleanExtra("android.intent.extra.ringtone.SHOW_DEFAULT", true);
        this.hasSilentItem = intent.getBooleanExtra("android.intent.extra.ringtone.SHOW_SILENT", true);
        this.defaultUri = (Uri)intent.getParcelableExtra("android.intent.extra.ringtone.DEFAULT_URI");
        // attributesFlags is still 0 here, so the OR just stores the extra; 0 means none was
        // given, and PlayRunnable later replaces it with the player's own flags.
        this.attributesFlags |= intent.getIntExtra("android.intent.extra.ringtone.AUDIO_ATTRIBUTES_FLAGS", 0);
        this.showOpenThemeItem = intent.getBooleanExtra("android.samsung.intent.extra.ringtone.SHOW_OPEN_THEME", false);
        this.showVolumeSeekbar = intent.getBooleanExtra("android.samsung.intent.extra.ringtone.SHOW_VOLUME_SEEKBAR", true);
        this.fromApp = intent.getStringExtra("from");
        this.showAlwaysRing = intent.getBooleanExtra("android.samsung.intent.extra.ringtone.SHOW_ALWAYS_RING", false);
        this.alwaysRingOnOff = intent.getBooleanExtra("android.samsung.intent.extra.ringtone.ALWAYS_RING_ONOFF", false);
        // Call-background fields are read only for ringtone types; the background URI and the
        // video-sound choice are read only when the caller names itself as the contacts app, and
        // otherwise stay null and false.
        if (SoundPickerUtils.isRingtoneType(this.type)) {
            this.enabledCallBg = intent.getBooleanExtra("android.intent.extra.rintone.enabled_call_background", false);
            if (!TextUtils.isEmpty(this.fromApp) && TextUtils.equals(this.fromApp, "com.android.contacts")) {
                this.callBackgroundUri = (Uri)intent.getParcelableExtra("android.samsung.intent.extra.ringtone.CALL_BACKGROUND_URI");
                // Any non-zero value of the extra turns video sound on.
                this.useVideoForRingtone = (intent.getIntExtra("android.samsung.intent.extra.ringtone.CALL_BACKGROUND_SOUND", 0) != 0);
            }
        }
        // This runs after the seekbar extra is read, so showing the always-ring switch hides the
        // volume seekbar whatever the caller asked for.
        if (this.showAlwaysRing) {
            this.showVolumeSeekbar = false;
        }
    }
    
    public final int getAttributesFlags() {
        return this.attributesFlags;
    }
    
    public final Uri getCallBackgroundUri() {
        return this.callBackgroundUri;
    }
    
    public final Uri getExistingUri() {
        return this.existingUri;
    }
    
    public final int getSimSlot() {
        return this.simSlot;
    }
    
    public final int getType() {
        return this.type;
    }
    
    public final Uri getDefaultUri() {
        return this.defaultUri;
    }
    
    public final boolean hasDefaultItem() {
        return this.hasDefaultItem;
    }
    
    public final boolean hasSilentItem() {
        return this.hasSilentItem;
    }
    
    public final boolean isAlwaysRingOnOff() {
        return this.alwaysRingOnOff;
    }
    
    public final boolean isEnabledCallBg() {
        return this.enabledCallBg;
    }
    
    public final boolean isShowAlwaysRing() {
        return this.showAlwaysRing;
    }
    
    public final boolean isUseVideoForRingtone() {
        return this.useVideoForRingtone;
    }
    
    /**
     * PlayRunnable sets this from the preview player when the intent supplied no flags.
     */
    public final void setAttributesFlags(final int attributesFlags) {
        this.attributesFlags = attributesFlags;
    }
    
    public final void setExistingUri(final Uri existingUri) {
        this.existingUri = existingUri;
    }
    
    public final void setDefaultUri(final Uri defaultUri) {
        this.defaultUri = defaultUri;
    }
    
    /**
     * Some labels differ from the field names, for example mUriForDefaultItem for defaultUri and
     * mEnabledCallBG for enabledCallBg, which matters when searching logs.
     */
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder("SecSoundPickerHelper{mType=");
        sb.append(this.type);
        sb.append(", mFromApp='");
        sb.append(this.fromApp);
        sb.append("', mHasDefaultItem=");
        sb.append(this.hasDefaultItem);
        sb.append(", mHasSilentItem=");
        sb.append(this.hasSilentItem);
        sb.append(", mShowOpenThemeItem=");
        sb.append(this.showOpenThemeItem);
        sb.append(", mShowVolumeSeekbar=");
        sb.append(this.showVolumeSeekbar);
        sb.append(", mEnabledCallBG=");
        sb.append(this.enabledCallBg);
        sb.append(", mUseVideoSoundForRintone=");
        sb.append(this.useVideoForRingtone);
        sb.append(", mCallBackgroundUri='");
        sb.append(this.callBackgroundUri);
        sb.append("', mUriForDefaultItem='");
        sb.append(this.defaultUri);
        sb.append("', mExistingUri='");
        sb.append(this.existingUri);
        sb.append("', mAttributesFlags=");
        sb.append(this.attributesFlags);
        sb.append(", mDualSimMode=");
        sb.append(this.dualSimMode);
        sb.append(", mSimSlot=");
        sb.append(this.simSlot);
        sb.append(", mSelectAndSave=");
        sb.append(this.selectAndSave);
        sb.append(", mShowAlwaysRing=");
        sb.append(this.showAlwaysRing);
        sb.append(", mAlwaysRingOnOff=");
        sb.append(this.alwaysRingOnOff);
        sb.append('}');
        return sb.toString();
    }
}
