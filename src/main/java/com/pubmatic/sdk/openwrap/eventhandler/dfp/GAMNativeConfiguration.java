package com.pubmatic.sdk.openwrap.eventhandler.dfp;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

/**
 * Configuration for native GAM ads. It covers adding custom format templates by id, setting native
 * ad options and registering a GAMConfigListener for the request builder. It also lets the
 * publisher supply renderer listeners that build the view for a received NativeAd or
 * NativeCustomFormatAd, and both renderers may return null. GAMAdTypes names the two native
 * formats a request can ask for.
 */
public interface GAMNativeConfiguration {

    // SDK to DFP Api's for Native ad configuration

    /**
     * Add Native ad format for this DFP ad manager view.
     *
     * @param templateId The ID of the custom native ad template to load.
     * @param options    Optional parameter.
     */
    void addNativeCustomFormatAd(@NonNull String templateId, @Nullable NativeCustomFormatAd.OnCustomClickListener options);

    /**
     * Set options for native image ad configuration for this DFP ad manager view.
     *
     * @param nativeAdOptions - {@link NativeAdOptions} options.
     */
    void setNativeAdOptions(@Nullable NativeAdOptions nativeAdOptions);

    // Renderer interfaces

    /**
     * Listener used to prepare the view on which a native ad is rendered.
     */
    interface NativeAdRendererListener {
        /**
         * This method is being called when the DFP Ad Object has been received
         * after ad request. Add the custom logic to render the ad on the ad view.
         *
         * @param nativeAd with the response (non-null).
         */
        @Nullable
        NativeAdView prepareAdViewForRendering(@NonNull NativeAd nativeAd);
    }


    /**
     * Listener used to prepare the view on which a native custom format ad is rendered.
     */
    interface NativeCustomFormatAdRendererListener {
        /**
         * This method is being called when the DFP Ad Object has been received
         * after ad request. Add the custom logic to render the ad on the ad view.
         *
         * @param customFormatAd with the response (non-null).
         */
        @Nullable
        View prepareAdViewForRendering(@NonNull NativeCustomFormatAd customFormatAd);
    }
    /**
     * Used to set {@link NativeAdRendererListener}.
     *
     * @param adRendererListener An ad renderer listener.
     */
    void setNativeAdRendererListener(@Nullable NativeAdRendererListener adRendererListener);

    /**
     * Used to set {@link NativeCustomFormatAdRendererListener}.
     *
     * @param adRendererListener An ad renderer listener.
     */
    void setNativeCustomFormatAdRendererListener(@Nullable NativeCustomFormatAdRendererListener adRendererListener);

    /**
     * Used to set {@link GAMConfigListener}.
     */
    void setConfigListener(@Nullable GAMConfigListener configListener);


    /**
     * Enum class having native ad format types.
     */
    enum GAMAdTypes {
        /**
         * Type constant used to identify that ad format of requested ad should be native.
         */
        NativeAd,

        /**
         * Type constant used to identify that ad format of requested ad should be native custom format.
         */
        NativeCustomFormatAd
    }
}
