/*
 * Stand-in for the analytics SDK's screen-view builder (obfuscated as t2.c_2; the same builder as
 * analytics.EventLogBuilder): e(key, value) sets an entry and g() builds the log.
 */
package t2;

import java.util.Map;

import analytics.EventLogBuilder;

public class c_2 extends EventLogBuilder {
    public c_2(int kind) {
        super(kind);
    }

    public void e(String key, String value) {
        set(key, value);
    }

    public Map<String, String> g() {
        return build();
    }
}
