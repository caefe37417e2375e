/*
 * Stand-in for the analytics SDK's policy request (obfuscated as androidx.fragment.app.g_2): run
 * on the SDK's executor, it would send the request's parameters for the logging policy. The
 * stand-in sends nothing: it records the parameters on the tracker, with "t" "policy", and
 * leaves the policy stored in the preferences it is given as it is.
 */
package androidx.fragment.app;

import android.content.SharedPreferences;

import java.util.HashMap;

import t2.d_2;

public class g_2 implements Runnable {
    private final HashMap<String, String> parameters;
    private final d_2 tracker;

    public g_2(HashMap<String, String> parameters, SharedPreferences preferences, d_2 tracker) {
        this.parameters = parameters;
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (tracker != null) {
            HashMap<String, String> request = new HashMap<>(parameters);
            request.put("t", "policy");
            tracker.sendLog(request);
        }
    }
}
