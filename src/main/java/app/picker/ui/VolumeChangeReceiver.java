/*
 * Keeps a SecVolumeSeekBarView in step with system audio state. setRegistered adds or removes this
 * receiver for ringer-mode, stream-device, volume and interruption-filter broadcasts. onReceive
 * refreshes the view's cached ringer mode, notification policy, restricted flag and zen mode, then
 * calls SecVolumeSeekBarView.postVolume. Volume and device broadcasts trigger that call only when
 * their stream type matches the view's.
 */
package app.picker.ui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.samsung.android.secsoundpicker.widget.SecVolumeSeekBarView;

import sound.SoundPickerUtils;

public final class VolumeChangeReceiver extends BroadcastReceiver {
    public final SecVolumeSeekBarView volumeView;
    public boolean registered;

    public VolumeChangeReceiver(SecVolumeSeekBarView volumeView) {
        this.volumeView = volumeView;
    }

    public final void setRegistered(boolean registered) {
        // The flag turns repeated calls with the same value into no-ops, so the receiver is never
        // registered twice and never unregistered while unregistered, which would make
        // unregisterReceiver throw IllegalArgumentException.
        if (this.registered != registered) {
            this.registered = registered;
            SecVolumeSeekBarView volumeView = this.volumeView;
            if (registered) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.media.RINGER_MODE_CHANGED");
                filter.addAction("android.media.STREAM_DEVICES_CHANGED_ACTION");
                filter.addAction("android.media.VOLUME_CHANGED_ACTION");
                filter.addAction("android.app.action.INTERRUPTION_FILTER_CHANGED");
                Context context = volumeView.context;
                context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
            } else {
                volumeView.context.unregisterReceiver(this);
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        boolean updateSlider = false;
        if ("android.media.VOLUME_CHANGED_ACTION".equals(action)) {
            // A broadcast without the extra reads as -1, so it matches only if the view's
            // streamType is also -1.
            int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
            if (this.volumeView.streamType == streamType) {
                updateSlider = true;
            }
        } else if ("android.media.RINGER_MODE_CHANGED".equals(action)) {
            SecVolumeSeekBarView view = this.volumeView;
            // The ringer mode is read back from the audio manager rather than from the intent, and
            // the slider is always refreshed.
            int newRingerMode = view.audioManager.semGetRingerModeInternal();
            view.ringerMode = newRingerMode;
            updateSlider = true;
        } else if ("android.media.STREAM_DEVICES_CHANGED_ACTION".equals(action)) {
            int streamType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
            // A device change also needs the seek bar to be enabled before the slider is
            // refreshed.
            updateSlider = this.volumeView.streamType == streamType &&
                    this.volumeView.seekBar.isEnabled();
        } else if ("android.app.action.INTERRUPTION_FILTER_CHANGED".equals(action)) {
            SecVolumeSeekBarView view = this.volumeView;
            NotificationManager notificationManager = view.notificationManager;
            NotificationManager.Policy notificationPolicy = notificationManager.getNotificationPolicy();
            view.notificationPolicy = notificationPolicy;

            notificationPolicy = view.notificationPolicy;
            boolean hasNoPriorityCategories = SoundPickerUtils.hasNoPriorityCategories(notificationPolicy);
            // restricted is the inverse of hasNoPriorityCategories, so it is true when the policy
            // does allow some priority categories.
            boolean restricted = !hasNoPriorityCategories;
            view.restricted = restricted;

            // zen_mode falls back to 0 when the setting is absent.
            int newZenMode = Settings.Global.getInt(context.getContentResolver(), "zen_mode", 0);
            view.zenMode = newZenMode;
            updateSlider = true;
        }

        // Each broadcast causes at most one postVolume call, and unrecognised actions cause none.
        if (updateSlider) {
            SecVolumeSeekBarView.postVolume(this.volumeView);
        }
    }

}
