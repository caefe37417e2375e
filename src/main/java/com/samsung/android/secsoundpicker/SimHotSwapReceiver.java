package com.samsung.android.secsoundpicker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * The picker's SIM hot-swap receiver, registered while the activity is resumed. In dual-SIM mode a
 * SIM inserted or removed changes the slots the pages and tabs were built for, so the picker is
 * closed. The number names the kind of receiver; the picker only makes 1, so it is not kept.
 */
public final class SimHotSwapReceiver extends BroadcastReceiver {
    public final SecSoundPickerActivity activity;

    public SimHotSwapReceiver(int kind, SecSoundPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("com.samsung.intent.action.SIMHOTSWAP".equals(intent.getAction()) && this.activity.dualSimMode) {
            Log.d("SecSoundPicker.Activity", "onReceive( SIM hot swap, finish )");
            this.activity.finish();
        }
    }
}
