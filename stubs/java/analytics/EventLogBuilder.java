/*
 * Stand-in for the analytics SDK's log builder, for events and screen views: set(key, value) adds
 * an entry, build() gives the log, a map that holds the entries and, under "t", the kind of log
 * it was made for: "ev" (0, an event) or "pv" (1, a screen view).
 */
package analytics;

import java.util.HashMap;
import java.util.Map;

public class EventLogBuilder {
    private final HashMap<String, String> entries = new HashMap<>();

    public EventLogBuilder(int kind) {
        entries.put("t", kind == 1 ? "pv" : "ev");
    }

    public void set(String key, String value) {
        entries.put(key, value);
    }

    public Map<String, String> build() {
        return new HashMap<>(entries);
    }
}
