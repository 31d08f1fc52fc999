/*
 * Stand-in for the Samsung accessory SDK (not served; the watch is a device): a watch app that
 * connects to the phone's provider.
 */
package com.samsung.android.sdk.accessory;

public class SAPeerAgent {
    private final String appName;

    public SAPeerAgent(String appName) {
        this.appName = appName;
    }

    public String getAppName() {
        return appName;
    }

    @Override
    public String toString() {
        return "SAPeerAgent(" + appName + ")";
    }
}
