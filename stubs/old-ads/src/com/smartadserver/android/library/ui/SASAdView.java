/*
 * Stand-in for the Smart AdServer SDK (not served): an ad view that asks no server and serves no
 * ad; each load ends, on the main thread, in adLoadingFailed.
 */
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.smartadserver.android.library.model.SASAdElement;

public class SASAdView extends FrameLayout {
    public interface AdResponseHandler {
        void adLoadingCompleted(SASAdElement adElement);

        void adLoadingFailed(Exception e);
    }

    private static String baseUrl;
    private static boolean useHashedAndroidId;
    private Location location;

    public SASAdView(Context context) {
        super(context);
    }

    public SASAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setBaseUrl(String url) { baseUrl = url; }

    public static void setUseHashedAndroidId(boolean hashed) { useHashedAndroidId = hashed; }

    public void setLocation(Location location) { this.location = location; }

    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target, final AdResponseHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                handler.adLoadingFailed(new Exception("No ad (ad server stand-in)"));
            }
        });
    }

    public void onDestroy() {
        removeAllViews();
    }
}
