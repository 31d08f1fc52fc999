/*
 * Stand-in for the Smart AdServer SDK (not served): an ad view that asks no server; each load
 * delivers, on the main thread, a plain placeholder ad (a grey banner of 320x50 with the word
 * "Ad") through adLoadingCompleted.
 */
package com.smartadserver.android.library.ui;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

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

    /**
     * This stub ignores the site, page, format, master and target arguments and never calls
     * adLoadingFailed, whereas Smart AdServer's view requests the ad they name and reports a
     * failed load there.
     */
    public void loadAd(int siteId, String pageId, int formatId, boolean master, String target, final AdResponseHandler handler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override public void run() {
                TextView placeholder = new TextView(getContext());
                placeholder.setText("Ad");
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setTextColor(Color.WHITE);
                placeholder.setBackgroundColor(Color.GRAY);
                removeAllViews();
                addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                handler.adLoadingCompleted(new SASAdElement(320, 50, 320, 50));
            }
        });
    }

    public void onDestroy() {
        removeAllViews();
    }
}
