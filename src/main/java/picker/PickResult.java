package picker;

import android.net.Uri;

/**
 * The pick result of one fragment: resultOk whether the activity returns RESULT_OK,
 * callBackgroundSound the call-background sound flag (1 when the call-background row is picked),
 * simSlot the SIM slot, alwaysRingShown whether the always-ring switch is shown and alwaysRingOn
 * its value, soundTheme the sound theme and uri the picked URI.
 */
public final class PickResult {
    public boolean resultOk = true;
    public int callBackgroundSound;
    public int simSlot;
    public boolean alwaysRingShown;
    public boolean alwaysRingOn;
    public String soundTheme;
    public Uri uri;

    /** The sound theme. */
    public final String getSoundTheme() {
        return this.soundTheme;
    }

    /** The picked URI. */
    public final Uri getUri() {
        return this.uri;
    }

    public final void setAlwaysRingOn(boolean alwaysRingOn) {
        this.alwaysRingOn = alwaysRingOn;
    }

    public final void setCallBackgroundSound(int callBackgroundSound) {
        this.callBackgroundSound = callBackgroundSound;
    }

    public final void setSoundTheme(String soundTheme) {
        this.soundTheme = soundTheme;
    }

    public final void setUri(Uri uri) {
        this.uri = uri;
    }

    public final void setAlwaysRingShown(boolean alwaysRingShown) {
        this.alwaysRingShown = alwaysRingShown;
    }

    public final void setSimSlot(int simSlot) {
        this.simSlot = simSlot;
    }

    /** Refuses the pick: the activity then returns RESULT_CANCELED. */
    public final void cancel() {
        this.resultOk = false;
    }
}
