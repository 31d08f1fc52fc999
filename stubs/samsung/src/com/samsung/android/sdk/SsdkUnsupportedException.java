/*
 * Stand-in for the Samsung accessory SDK (not served; the watch is a device): why the SDK can't
 * run on this device (0 vendor, 1 device, 2 library not installed, 3/4 library update).
 */
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {
    private final int type;

    public SsdkUnsupportedException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
