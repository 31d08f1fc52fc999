/*
 * Stand-in for the Bellemex rich-media ad SDK (the tree's com/bellemex is a partial copy that
 * needs most of the SDK; not served): an ad space that asks no server and serves no ad; runAd
 * reports loading, then, on the main thread, that no ad was received.
 */
package com.bellemex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bellemex.interfaces.AdEventListener;

import java.util.HashMap;
import java.util.Map;

public class AdSpace extends RelativeLayout {
    private String sid;
    private AdEventListener listener;
    private final Map<String, String> extraParameters = new HashMap<>();
    private boolean destructed;

    public AdSpace(Context context) {
        super(context);
    }

    public AdSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSID(String sid) { this.sid = sid; }

    public void setAdEventListener(AdEventListener listener) { this.listener = listener; }

    public void setExtraParameter(String key, String value) { extraParameters.put(key, value); }

    public void runAd() {
        if (listener == null) return;
        listener.onAdLoading(this);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                if (!destructed && listener != null) listener.onNoAdRecieved(AdSpace.this);
            }
        });
    }

    public void destruct() {
        destructed = true;
        removeAllViews();
    }
}
