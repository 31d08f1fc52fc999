package com.pubmatic.sdk.openwrap.eventhandler.dfp;

import android.content.Context;
import android.os.Trace;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.gms.ads.admanager.AppEventListener;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.OnAdManagerAdViewLoadedListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;
import com.pubmatic.sdk.common.POBAdSize;
import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.common.base.POBBidsProvider;
import com.pubmatic.sdk.common.log.POBLog;
import com.pubmatic.sdk.common.utility.POBTimeoutHandler;
import com.pubmatic.sdk.common.utility.POBUtils;
import com.pubmatic.sdk.openwrap.banner.POBBannerEvent;
import com.pubmatic.sdk.openwrap.banner.POBBannerEventListener;
import com.pubmatic.sdk.openwrap.core.POBBid;

import java.util.Map;

/**
 * Loads one GAM request through AdLoader that can return an AdManagerAdView banner, a NativeAd or
 * a NativeCustomFormatAd. For the banner it decides a single winner: the OpenWrap partner if a
 * "pubmaticdm" app event arrives, otherwise the ad server, either at once or after a 400 ms wait.
 */
public class GAMNativeBannerEventHandler extends POBBannerEvent
        implements AppEventListener,
        OnAdManagerAdViewLoadedListener,
        NativeAd.OnNativeAdLoadedListener,
        NativeCustomFormatAd.OnCustomFormatAdLoadedListener {

    static {
        POBLog.debug("GAMNativeBannerHandler", "%s version is %s", GAMNativeBannerEventHandler.class.getSimpleName(), "4.0.0");
    }

    /**
     * Context which is required for the {@link AdLoader} loader.
     */
    @NonNull
    private final Context context;

    /**
     * Ad unit ID is required for the {@link AdLoader} loader.
     */
    @NonNull
    private final String adUnitId;

    /**
     * A custom format ad is requested only when this is non-null and non-empty and a custom format
     * listener is also set.
     */
    @Nullable
    private String templateId;

    /**
     * Ad sizes applicable for the {@link AdLoader} loader.
     */
    @NonNull
    private final AdSize[] adSizes;

    /**
     * GAM Ad manager ad view.
     */
    @Nullable
    private AdManagerAdView adManagerView;

    /**
     * The last loaded native ad. Ad callbacks are routed to it before the custom format ad or the
     * banner. It is destroyed and cleared on the next request or on destroy.
     */
    @Nullable
    private NativeAd nativeAd;

    /**
     * Second in callback routing after nativeAd. It has the same lifetime as nativeAd.
     */
    @Nullable
    private NativeCustomFormatAd customFormatAd;

    /**
     * DFP server events listener.
     */
    @Nullable
    private POBBannerEventListener eventListener;

    /**
     * GAM Ad manager ad view options.
     */
    @Nullable
    private AdManagerAdViewOptions adManagerOptions;

    /**
     * Flag to keep track of whether to wait for Ad Server events.
     */
    private boolean waitingForAppEvent;

    /**
     * Flag to check if we already decided the winner.
     */
    private boolean winnerDecided;

    /**
     * Non-null only while a loaded banner waits for an app event. It is cleared when the partner
     * wins, on restart and on destroy.
     */
    @Nullable
    private POBTimeoutHandler timeoutHandler;

    /**
     * Click listener for the {@link NativeCustomFormatAd}
     */
    @Nullable
    private NativeCustomFormatAd.OnCustomClickListener customFormatAdOptions;

    /**
     * Configuration options for the {@link NativeAdOptions}
     */
    @Nullable
    private NativeAdOptions nativeAdOptions;

    /**
     * This listener listens for native ads received from an ad request.
     */
    @Nullable
    private NativeAdListener nativeAdListener;

    /**
     * This listener listens for native custom format ads received from an ad request.
     */
    @Nullable
    private NativeCustomFormatAdListener customFormatAdListener;

    /**
     * Listener of GAMAppEventListener set by publisher.
     */
    @Nullable
    private GAMAppEventListener appEventListener;

    /**
     * GAMConfigListener to configure dfp's native banner ad request
     */
    @Nullable
    private GAMConfigListener configListener;

    /**
     * Constructor
     *
     * @param context   Application's context.
     * @param adUnitId  The ad unit ID for banner ad configuration.
     * @param adSizes   The ad sizes to configure.
     */
    public GAMNativeBannerEventHandler(@NonNull Context context,
                                       @NonNull String adUnitId,
                                       @NonNull AdSize... adSizes) {
        this.adUnitId = adUnitId;
        this.context = context;
        this.adSizes = adSizes;
    }

    // Native configuration
    public void configureNativeAd(@Nullable final NativeAdListener listener) {
        this.nativeAdListener = listener;
    }

    public void configureNativeCustomFormatAd(@Nullable final String templateId,
                                              @Nullable final NativeCustomFormatAdListener listener,
                                              @Nullable final NativeCustomFormatAd.OnCustomClickListener options) {
        this.templateId = templateId;
        this.customFormatAdListener = listener;
        customFormatAdOptions = options;
    }

    @Override
    public void destroy() {
        // Cancelling the timeout matters. Otherwise a pending timeout would fire notifyAdServerWin
        // after the view is released and report error 1009.
        releaseAds();
        cancelTimeout();
    }

    @Override
    public POBAdSize getAdSize() {
        // Null when no banner view is loaded, for example when the response was a native ad.
        POBAdSize pobAdSize = null;
        if (adManagerView != null) {
            pobAdSize = GAMUtils.getAdSize(adManagerView);
        }
        return pobAdSize;
    }

    @Override
    public View getAdServerView() {
        return adManagerView;
    }

    public void setConfigListener(GAMConfigListener configListener) {
        this.configListener = configListener;
    }

    @Override
    public POBAdSize[] requestedAdSizes() {
        return GAMUtils.convertAdSizes(adSizes);
    }

    // Ad server event listener
    @Override
    public void onAdManagerAdViewLoaded(@NonNull AdManagerAdView adManagerView) {
        POBLog.info("GAMNativeBannerHandler", "onAdManagerAdViewLoaded");

        // The view is kept before branching so that notifyAdServerWin and getAdSize can use it.
        this.adManagerView = adManagerView;
        // The wait applies only when bid targeting was sent. Without targeting the partner cannot
        // win, so the ad server wins at once.
        if (waitingForAppEvent) {
            startTimeout();
            // The listener is attached only in the waiting branch, so onAppEvent can fire only for
            // requests that carried targeting.
            adManagerView.setAppEventListener(this);
        } else {
            notifyAdServerWin();
        }
    }

    @Override
    public void onAppEvent(@NonNull String name, @NonNull String info) {
        POBLog.info("GAMNativeBannerHandler","On app event received");
        if (adManagerView != null) {
            POBLog.debug("GAMNativeBannerHandler","GAM Banner Ad size :"+ adManagerView.getAdSize());
        }
        POBLog.debug("GAMNativeBannerHandler","GAM callback partner name: " + name + "bid id: " + info);
        // Only this event name decides a partner win. Every event, including this one, is still
        // forwarded to appEventListener.
        if ("pubmaticdm".equals(name)) {
            // Only the first outcome counts. A late event after the timeout or an earlier event is
            // logged and ignored.
            if (!winnerDecided) {
                winnerDecided = true;
                if (eventListener != null) {
                    cancelTimeout();
                    POBLog.info("GAMNativeBannerHandler","OpenWrap Partner Won.");
                    // Closes the trace section opened in requestAd.
                    Trace.endSection();
                    eventListener.onOpenWrapPartnerWin(info);
                }
            } else {
                POBLog.debug("GAMNativeBannerHandler","App event is called unexpectedly");
            }
        }
        if (appEventListener != null) {
            appEventListener.onAppEvent(name, info);
        }
    }

    @Override
    public void requestAd(POBBid bid) {
        // With no event listener nothing is loaded, because there would be no one to report the
        // outcome to.
        if (eventListener == null) {
            Trace.endSection();
            POBLog.warn("GAMNativeBannerHandler", "Can not call load, Event listener is not available.");
            return;
        }
        // An empty ad unit id fails with code 1001 before any ads are released or loaded.
        if (context == null || POBUtils.isNullOrEmpty(adUnitId)) {
            eventListener.onFailed(new POBError(1001, "Invalid handler input params, please provide valid context or adUnitId."));
        } else {
            // Reset on each request. It becomes true only if bid targeting is actually added
            // below.
            waitingForAppEvent = false;

            // Ads from the previous request are destroyed first so that callbacks cannot be routed
            // to stale objects.
            releaseAds();
            cancelTimeout();
            POBLog.debug("GAMNativeBannerHandler", "GAM Native+Banner Combo Ad unit :" + adUnitId);
            AdLoader.Builder builder = new AdLoader.Builder(context, adUnitId);
            // Each native format is requested only when its listener is set. Custom format also
            // needs a template id.
            if (nativeAdListener != null) {
                builder.forNativeAd(this);
            } else {
                POBLog.debug("GAMNativeBannerHandler", "NativeAd is not configured.");
            }
            if (customFormatAdListener != null) {
                if (templateId != null && !templateId.isEmpty()) {
                    builder.forCustomFormatAd(templateId, this, customFormatAdOptions);
                } else {
                    POBLog.debug("GAMNativeBannerHandler", "Unable to setup custom format ad as template id is not available");
                }
            } else {
                POBLog.debug("GAMNativeBannerHandler", "NativeCustomFormatAd is not configured.");
            }
            if (nativeAdOptions != null) {
                builder.withNativeAdOptions(nativeAdOptions);
            } else {
                POBLog.debug("GAMNativeBannerHandler", "No NativeAd options specified.");
            }

            if (adManagerOptions != null) {
                builder.withAdManagerAdViewOptions(adManagerOptions);
            } else {
                POBLog.debug("GAMNativeBannerHandler", "No AdManagerAdView options specified.");
            }


            // The banner format is always requested with the sizes given at construction.
            builder.forAdManagerAdView(this, adSizes);

            AdLoader adLoader = builder.withAdListener(new AdEventListener()).build();

            // Ad configuration parameters
            AdManagerAdRequest.Builder requestBuilder = new AdManagerAdRequest.Builder();
            // The publisher's configuration runs before bid targeting is added. The bid's keys are
            // therefore added after any keys the publisher set.
            if (configListener != null) {
                configListener.configure(requestBuilder, bid);
            }

            // Targeting and the app-event wait need all three: a non-null bid, a bids provider and
            // a non-empty targeting map. Without them the banner goes straight to the ad server.
            if (bid != null) {
                POBBidsProvider bidsProvider = eventListener.getBidsProvider();
                if (bidsProvider != null) {
                    Map<String, String> targetingInfo = bidsProvider.getTargetingInfo();
                    if (targetingInfo != null && !targetingInfo.isEmpty()) {
                        waitingForAppEvent = true;
                        for (Map.Entry<String, String> entry : targetingInfo.entrySet()) {
                            requestBuilder.addCustomTargeting(entry.getKey(), entry.getValue());
                            POBLog.debug("GAMNativeBannerHandler", "Targeting param [%s] = %s", entry.getKey(), entry.getValue());
                        }
                    }
                }
            }

            // Cleared just before loading so that this request's callbacks can decide a fresh
            // winner.
            winnerDecided = false;

            // Ended by onAppEvent on a partner win, by onAdFailedToLoad, or by the native load
            // callbacks.
            Trace.beginSection("POB DFP Request Ad Native Banner");

            // Finally loads the dfp's native+banner ad
            AdRequest adManagerRequest = requestBuilder.build();

            POBLog.debug("GAMNativeBannerHandler", "Targeting sent in ad server request: " + adManagerRequest.getCustomTargeting());

            adLoader.loadAd(adManagerRequest);
        }
    }

    /** AdLoader's listener that captures ad callbacks or error if an ad fails to load. */
    private class AdEventListener extends AdListener {

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
            POBLog.info("GAMNativeBannerHandler","Ad failed to load");
            // A load failure is reported whatever the winner state is.
            Trace.endSection();
            notifyFailure(GAMUtils.convertToPOBError(loadAdError));
        }

        @Override
        public void onAdOpened() {
            // Routing order is native ad, then custom format ad, then banner. The first ad held
            // with a matching listener gets the callback.
            if (nativeAd != null && nativeAdListener != null) {
                nativeAdListener.onAdOpened(nativeAd);
            } else if (customFormatAd != null && customFormatAdListener != null) {
                customFormatAdListener.onAdOpened(customFormatAd);
            } else if (adManagerView != null && eventListener != null) {
                eventListener.onAdOpened();
            }
        }

        @Override
        public void onAdClicked() {
            if (nativeAd != null && nativeAdListener != null) {
                nativeAdListener.onAdClicked(nativeAd);
            } else if (customFormatAd != null && customFormatAdListener != null) {
                customFormatAdListener.onAdClicked(customFormatAd);
            } else if (adManagerView != null && eventListener != null) {
                eventListener.onAdClick();
            }
        }

        @Override
        public void onAdImpression() {
            POBLog.info("GAMNativeBannerHandler","GAM ad recorded the impression");
            if (nativeAd != null && nativeAdListener != null) {
                nativeAdListener.onAdImpression(nativeAd);
            } else if (customFormatAd != null && customFormatAdListener != null) {
                customFormatAdListener.onAdImpression(customFormatAd);
            } else if (eventListener != null) {
                eventListener.onAdImpression();
            }
        }

        @Override
        public void onAdClosed() {
            if (nativeAd != null && nativeAdListener != null) {
                nativeAdListener.onAdClosed(nativeAd);
            } else if (customFormatAd != null && customFormatAdListener != null) {
                customFormatAdListener.onAdClosed(customFormatAd);
            } else if (adManagerView != null && eventListener != null) {
                eventListener.onAdClosed();
            }
        }
    }

    // OpenBidSDK to DFP partner setters
    public void setAdManagerOptions(AdManagerAdViewOptions adManagerAdViewOptions) {
        adManagerOptions = adManagerAdViewOptions;
    }

    // DFP to OpenBidSDK API's

    @Override
    public void setEventListener(@NonNull POBBannerEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public void setAppEventListener(GAMAppEventListener appEventListener) {
        this.appEventListener = appEventListener;
    }

    public void setNativeAdOptions(NativeAdOptions nativeAdOptions) {
        this.nativeAdOptions = nativeAdOptions;
    }

    /**
     * Native and custom format loads end through this path. They never pass through the winner
     * decision.
     */
    private void notifyExecutionComplete() {
        if (eventListener != null) {
            eventListener.onAdExecutionComplete();
        }
    }

    /**
     * Reports at most one outcome per request. If the view is gone, for example after release, it
     * reports error 1009 instead of a win.
     */
    private void notifyAdServerWin() {
        if (!winnerDecided) {
            winnerDecided = true;
            if (eventListener != null) {
                if (adManagerView != null) {
                    POBLog.info("GAMNativeBannerHandler","Ad Server Won.");
                    eventListener.onAdServerWin(adManagerView);
                } else {
                    eventListener.onFailed(new POBError(1009, "Ad Server view is not available"));
                }
            }
        }
    }

    private void notifyFailure(@NonNull POBError error) {
        if (eventListener != null) {
            eventListener.onFailed(error);
        }
    }

    // Timeout helper methods

    private void cancelTimeout() {
        if (timeoutHandler != null) {
            timeoutHandler.cancel();
        }
        timeoutHandler = null;
    }

    /**
     * Any earlier timer is cancelled first, so only one timeout is ever pending.
     */
    private void startTimeout() {
        POBLog.info("GAMNativeBannerHandler", "Waiting GAM onAppEvent notification.");
        cancelTimeout();
        timeoutHandler = new POBTimeoutHandler(
                new POBTimeoutHandler.POBTimeoutHandlerListener() {
                    @Override
                    public void onTimeout() {
                        notifyAdServerWin();
                    }
                }
        );

        // After 400 ms without a partner app event, the ad server is declared the winner.
        timeoutHandler.start(400L);
    }

    /**
     * Helper to release ad loader and other ads managed by the handler.
     */
    private void releaseAds() {
        // Fields are nulled after destroy so that routing, getAdSize and getAdServerView stop
        // seeing released ads.
        if (adManagerView != null) {
            adManagerView.destroy();
            adManagerView = null;
        }
        if (customFormatAd != null) {
            customFormatAd.destroy();
            customFormatAd = null;
        }
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    // Native header bidding block

    /**
     * Get called when GAM Custom format ad is loaded.
     *
     * @param customFormatAd The received ad.
     */
    @Override
    public void onCustomFormatAdLoaded(@NonNull NativeCustomFormatAd customFormatAd) {
        Trace.endSection();
        Trace.endSection();
        POBLog.debug("GAMNativeBannerHandler", "onCustomFormatAdLoaded : " + customFormatAd);
        // Stored so that later clicks, impressions and open/close events go to
        // customFormatAdListener.
        this.customFormatAd = customFormatAd;
        notifyExecutionComplete();
        if (customFormatAdListener != null) {
            customFormatAdListener.onAdReceived(customFormatAd);
        }
    }

    /**
     * Called after a native ad has finished loading.
     *
     * @param unifiedNativeAd The uniffiedNativeAd that has
     *                        finished loading.
     */
    @Override
    public void onNativeAdLoaded(@NonNull NativeAd unifiedNativeAd) {
        Trace.endSection();
        Trace.endSection();
        POBLog.debug("GAMNativeBannerHandler", "onNativeAdLoaded : " + unifiedNativeAd);
        // Stored so that later ad events go to nativeAdListener, ahead of any custom format ad or
        // banner.
        nativeAd = unifiedNativeAd;
        notifyExecutionComplete();

        if (nativeAdListener != null) {
            nativeAdListener.onAdReceived(unifiedNativeAd);
        }
    }

    /**
     * Listener used to get callbacks related to application's native ad requests.
     */
    public static abstract class NativeAdListener {
        /**
         * Called when an ad request loaded an native ad.
         *
         * @param ad The native ad that has loaded successfully.
         */
        public abstract void onAdReceived(@NonNull NativeAd ad);

        /**
         * Called when an ad is clicked.
         *
         * @param ad The native ad that has been clicked.
         */
        public void onAdClicked(@NonNull NativeAd ad) {
        }

        /**
         * Called when the user is about to return to the application after clicking on an ad.
         *
         * @param ad The native ad that user clicked and close.
         */
        public void onAdClosed(@NonNull NativeAd ad) {
        }

        /**
         * Called when an impression occurs on the ad.
         *
         * @param ad The native ad that has been impressed.
         */
        public void onAdImpression(@NonNull NativeAd ad) {
        }

        /**
         * Called when an ad is opened.
         *
         * @param ad The native ad that is opened.
         */
        public void onAdOpened(@NonNull NativeAd ad) {
        }
    }

    /**
     * Listener used to get callbacks related to application's native custom format ad requests.
     */
    public static abstract class NativeCustomFormatAdListener {
        /**
         * Called when an ad request loaded a native custom format ad.
         *
         * @param ad The native custom forma ad that has loaded successfully.
         */
        public abstract void onAdReceived(@NonNull NativeCustomFormatAd ad);

        /**
         * Called when an ad is clicked.
         *
         * @param ad The native custom format ad that has been clicked.
         */
        public void onAdClicked(@NonNull NativeCustomFormatAd ad) {
        }

        /**
         * Called when the user is about to return to the application after clicking on an ad.
         *
         * @param ad The native custom format ad that user clicked and close.
         */
        public void onAdClosed(@NonNull NativeCustomFormatAd ad) {
        }

        /**
         * Called when an impression occurs on the ad.
         *
         * @param ad The native custom format ad that has been impressed.
         */
        public void onAdImpression(@NonNull NativeCustomFormatAd ad) {
        }

        /**
         * Called when an ad is opened.
         *
         * @param ad The native custom format ad that has opened.
         */
        public void onAdOpened(@NonNull NativeCustomFormatAd ad) {
        }
    }
}
