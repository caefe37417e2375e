/*
 * Stand-in for the analytics SDK's configuration: the tracking id, whether logging is on and the
 * app version. The tracker keeps it; it sends nothing.
 */
package analytics;

public class AnalyticsConfiguration {
    public String trackingId;
    public boolean loggingEnabled;
    public String appVersion;
}
