/*
 * Stand-in for the analytics SDK's key holder: SALT is the salt that the policy request's check
 * value mixes in. The stand-in talks to no server, so it has none.
 */
package analytics;

public final class AnalyticsKeys {
    public static final String SALT = "";
}
