/*
 * Vendor platform stand-in: the sound assistant's properties, answered from the system setting of
 * the same name. An unset property reads as "".
 */
package com.samsung.android.media;

import android.content.Context;
import android.provider.Settings;

public class SemSoundAssistantManager {
    private final Context context;

    public SemSoundAssistantManager(Context context) {
        this.context = context;
    }

    public String getSoundAssistantProperty(String key) {
        String value = Settings.System.getString(context.getContentResolver(), key);
        return value == null ? "" : value;
    }
}
