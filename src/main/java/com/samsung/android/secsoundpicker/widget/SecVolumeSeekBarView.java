/*
 * Provides a volume slider for one audio stream, paired with a SecVolumeIcon. The constructor
 * defaults to stream 2 and snapshots zen mode and the consolidated notification policy. setStream
 * then chooses the stream, sizes the SeekBar in hundredths of a volume step and works out whether
 * it is enabled. It also attaches VolumeSeekListener and, when none is running, starts a callback
 * thread and registers stateUpdater. initIcon depends on the SeekBar that setStream finds,
 * postVolume sends the current volume to messageHandler, and detaching from the window undoes the
 * thread and receiver setup.
 */
package com.samsung.android.secsoundpicker.widget;

import android.app.NotificationManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.picker.widget.SharedMessageHandler;

import com.samsung.android.secsoundpicker.R;

import common.VolumeMessageCallback;

import sound.FeatureFlags;
import sound.SoundPickerUtils;

import app.picker.ui.VolumeChangeReceiver;
import app.picker.ui.VolumeSeekBarListener;
import app.picker.ui.VolumeSeekListener;

public class SecVolumeSeekBarView extends FrameLayout {
    public final AudioManager audioManager;
    /**
     * Non-null exactly while the callback thread runs and stateUpdater is registered; setStream
     * and onDetachedFromWindow test it so setup and teardown each happen once.
     */
    public Handler callbackHandler;
    public final Context context;
    public boolean muted;
    public NotificationManager.Policy notificationPolicy;
    public final NotificationManager notificationManager;
    public int zenMode;
    /**
     * True unless SoundPickerUtils reports no priority categories in the policy read at
     * construction; updateEnabledState uses it only under zen mode 1.
     */
    public boolean restricted;
    public int ringerMode;

    public SecVolumeSeekBarView(Context context, AttributeSet attributes){
        super(context, attributes);
        this.streamType = 2;
        this.listener = null;
        this.lastProgress = -1;
        this.muted = false;
        this.stateUpdater = new VolumeChangeReceiver(this);
        this.messageHandler = new SharedMessageHandler(this, 0);
        this.active = true;
        this.zenMode = 0;
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService("audio");
        this.notificationManager = context.getSystemService(NotificationManager.class);
        int roundedCorners = !FeatureFlags.hapticPlaybackSupported ? 15 : 3;
        semSetRoundedCorners(roundedCorners);
        semSetRoundedCornerColor(roundedCorners, context.getColor(R.color.sec_widget_round_and_bgcolor));
        this.zenMode = Settings.Global.getInt(context.getContentResolver(), "zen_mode", 0);
        this.notificationPolicy = this.notificationManager.getConsolidatedNotificationPolicy();
        this.restricted = !SoundPickerUtils.hasNoPriorityCategories(this.notificationPolicy);
    }
    public final VolumeChangeReceiver stateUpdater;
    public final SharedMessageHandler messageHandler;
    public boolean active;

    private int getStreamVolume() {
        return this.audioManager.getStreamVolume(this.streamType);
    }

    private int getBroadcastMode() {
        AudioManager audioManager = this.audioManager;
        boolean containsA2dp = false;
        boolean containsLeA2dp = false;
        // Scans the devices returned for flag 2: the result is 2 when a type-30 device is present
        // without a type-26 one, 1 when both are present, and 0 when no type-30 device exists,
        // even if a type-26 one does.
        for (AudioDeviceInfo device : audioManager.getDevices(2)) {
            if (device.getType() == 26) {
                containsA2dp = true;
            } else if (device.getType() == 30) {
                containsLeA2dp = true;
            }
        }
        int result = 0;
        if (containsLeA2dp) {
            result = 2;
            if (containsA2dp) {
                result = 1;
            }
        }
        return result;
    }

    /**
     * Needs setStream to have run first, because without the seek bar it finds nothing gets bound;
     * the icon shares this view's stream, and stream 5 is locked while the ringtone menu is
     * supported and the ringer mode is not 2.
     */
    public final void initIcon() {
        this.volumeIcon = (SecVolumeIcon) findViewById(R.id.basic_volume_icon);
        VolumeIconAnimator iconHelper = new VolumeIconAnimator(this.context);
        if (this.volumeIcon != null && this.seekBar != null) {
            SecVolumeIcon volumeIcon = this.volumeIcon;
            volumeIcon.bind(iconHelper, this.streamType);
            if (SoundPickerUtils.supportsRingtoneMenu(this.context) && this.streamType == 5 && this.audioManager.semGetRingerModeInternal() != 2) {
                this.seekBar.setEnabled(false);
            }
            if (SoundPickerUtils.isVolumeAdjustRestricted(this.context)) {
                this.volumeIcon.setEnabled(false);
            }
        }
    }

    public static void postVolume(SecVolumeSeekBarView view) {
        // Reads volume and mute on the calling thread and posts them as message 1 (arg1 is the
        // volume, obj the mute flag) to messageHandler; does nothing before setStream has found
        // the seek bar.
        if (view.seekBar != null && view.audioManager != null) {
            int volume = view.getStreamVolume();
            Boolean muted = view.audioManager.isStreamMute(view.streamType);
            view.messageHandler.obtainMessage(1, volume, 0, muted).sendToTarget();
        }
    }

    public final void updateEnabledState() {
        this.muted = this.audioManager.isStreamMute(this.streamType);
        this.ringerMode = this.audioManager.semGetRingerModeInternal();
        // Progress is the volume times 100, so volume 7 gives 700, on the same scale as the
        // maximum set in setStream.
        int progress = getStreamVolume() * 100;
        this.seekBar.setProgress(progress);
        this.lastProgress = progress;
        boolean enable = false;
        // Zen modes 3 and 2 always block; zen mode 1 blocks only stream 5, and only when the
        // policy is not restricted and the ringtone menu is supported.
        boolean zenBlocked = this.zenMode == 3 || this.zenMode == 2 || (this.zenMode == 1 && !this.restricted && this.streamType == 5 && SoundPickerUtils.supportsRingtoneMenu(this.context));
        if (!zenBlocked && !SoundPickerUtils.isAllSoundOff(this.context)) {
            int broadcastMode = getBroadcastMode();
            // Stream 5 is also disabled while getBroadcastMode is non-zero; other streams ignore
            // it, so stream 2 with mode 1 stays enabled.
            enable = !((broadcastMode == 2 || broadcastMode == 1) && this.streamType == 5);
        }
        if (enable) {
            if (!this.seekBar.isEnabled()) {
                this.seekBar.setEnabled(true);
            }
        } else if (this.seekBar.isEnabled()) {
            this.seekBar.setEnabled(false);
        }
        // These later checks can only disable, so they override the result above.
        if (SoundPickerUtils.supportsRingtoneMenu(this.context) && this.ringerMode != 2 && this.streamType == 5) {
            this.seekBar.setEnabled(false);
        }
        if (SoundPickerUtils.isVolumeAdjustRestricted(this.context)) {
            this.seekBar.setEnabled(false);
        }
    }

    public void setOnVolumeSeekBarChangeListener(VolumeSeekBarListener listener) {
        this.listener = listener;
    }


    public void setStream(int streamType) {
        this.streamType = streamType;
        // Slider values are hundredths of a volume step, so a maximum volume of 15 gives 1500.
        this.maxProgress = this.audioManager.getStreamMaxVolume(streamType) * 100;
        TextView titleText = (TextView) findViewById(R.id.sec_volume_seekbar_title);
        if (titleText != null) {
            if (this.streamType == 5) {
                titleText.setText(R.string.sec_volume_seekbar_title_notification);
            }
            titleText.setAlpha(SoundPickerUtils.isVolumeAdjustRestricted(this.context) ? 0.4f : 1.0f);
        }
        this.seekBar = (SeekBar) findViewById(R.id.seekbar);
        if (this.seekBar != null) {
            if (this.streamType == 5) {
                this.seekBar.setContentDescription(getResources().getString(R.string.sec_volume_seekbar_title_notification));
            }
            this.seekBar.semSetMode(5);
            this.seekBar.setMax(this.audioManager.getStreamMaxVolume(this.streamType) * 100);
            this.seekBar.setProgress(getStreamVolume() * 100);
            // The enabled state is settled before the tint, so the theme color is applied only to
            // an enabled slider.
            updateEnabledState();
            if (this.context.getTheme() != null && this.seekBar.isEnabled()) {
                TypedArray attributes = this.context.getTheme().obtainStyledAttributes(new int[]{R.attr.colorPrimary});
                ColorStateList volumeColor = attributes.getColorStateList(0);
                this.seekBar.setProgressTintList(volumeColor);
                this.seekBar.setThumbTintList(volumeColor);
                attributes.recycle();
            }
            this.seekBar.setOnSeekBarChangeListener(new VolumeSeekListener(this));
        }
        // Starts the callback thread and registers stateUpdater only when none is running; after a
        // detach has cleared the handler, a new setStream starts them again.
        if (this.callbackHandler == null) {
            HandlerThread callbackThread = new HandlerThread("SecSoundPicker.SecVolumeSeekBarView.CallbackHandler");
            callbackThread.start();
            this.callbackHandler = new Handler(callbackThread.getLooper(), new VolumeMessageCallback(1, this));
            this.stateUpdater.setRegistered(true);
        }
    }

    /**
     * A slider taken off the window, as when a rotation replaces the layout, stops its receiver and
     * callback thread.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.callbackHandler != null) {
            this.stateUpdater.setRegistered(false);
            // quitSafely delivers messages already due and drops later ones before the thread
            // ends; clearing the field lets a later setStream start a fresh thread.
            this.callbackHandler.getLooper().quitSafely();
            this.callbackHandler = null;
        }
    }
    public int maxProgress;

    public SeekBar seekBar;
    public int streamType;
    public SecVolumeIcon volumeIcon;
    public VolumeSeekBarListener listener;
    /**
     * Last progress written by updateEnabledState, -1 before the first call.
     */
    public int lastProgress;
}
