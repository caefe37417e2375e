/*
 * Stand-in for the analytics SDK's device information: the device model and the network's country
 * (mcc) and operator (mnc) codes, which the caller fills in.
 */
package analytics;

public class DeviceInfo {
    public Object deviceModel;
    public CharSequence mcc;
    public CharSequence mnc;
}
