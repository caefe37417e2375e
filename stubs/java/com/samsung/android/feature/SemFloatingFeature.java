/*
 * Vendor platform stand-in: the device's floating features, answered from the system property of
 * the same name. An unset feature reads as "".
 */
package com.samsung.android.feature;

import android.os.SystemProperties;

public class SemFloatingFeature {
    private static final SemFloatingFeature INSTANCE = new SemFloatingFeature();

    public static SemFloatingFeature getInstance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return SystemProperties.get(key);
    }
}
