/*
 * Stand-in for the analytics SDK's policy request: run on the SDK's executor, it would send the
 * request's parameters for the logging policy. The stand-in sends nothing: it records the
 * parameters on the tracker, with "t" "policy", and leaves the policy stored in the preferences it
 * is given as it is.
 */
package analytics;

import android.content.SharedPreferences;

import java.util.HashMap;

public class PolicyRequest implements Runnable {
    private final HashMap<String, String> parameters;
    private final AnalyticsLogger tracker;

    public PolicyRequest(HashMap<String, String> parameters, SharedPreferences preferences, AnalyticsLogger tracker) {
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
