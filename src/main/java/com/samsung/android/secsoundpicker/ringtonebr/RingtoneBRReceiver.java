/*
 * Relays the two ringtone backup and restore broadcast actions to RingtoneBRService by copying the
 * incoming extras and action onto an explicit service intent and starting it; any other action is
 * dropped.
 */
package com.samsung.android.secsoundpicker.ringtonebr;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RingtoneBRReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.sec.android.intent.action.REQUEST_BACKUP_RINGTONE".equals(action) ||
            "com.sec.android.intent.action.REQUEST_RESTORE_RINGTONE".equalsIgnoreCase(action)) {
            Intent intent2 = new Intent(context, RingtoneBRService.class);
            intent2.replaceExtras(intent);
            intent2.setAction(action);
            context.startService(intent2);
        }
    }
}
