/*
 * Stand-in for the Samsung accessory SDK (not served; the watch is a device): the SDK's start.
 * The stand-in runs everywhere, so initialize succeeds.
 */
package com.samsung.android.sdk.accessory;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SA {
    public void initialize(Context context) throws SsdkUnsupportedException {
        if (context == null) throw new IllegalArgumentException("context is null");
    }
}
