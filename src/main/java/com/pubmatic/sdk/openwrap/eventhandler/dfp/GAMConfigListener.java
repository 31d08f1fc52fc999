package com.pubmatic.sdk.openwrap.eventhandler.dfp;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.pubmatic.sdk.openwrap.core.POBBid;

/** Listener interface to configure dfp's native banner ad request */
public interface GAMConfigListener {

    /**
     * Notifies to configure Ad request.
     *
     * @param builder A builder for AdManagerAdRequest.
     * @param bid The bid for this request, may be null.
     */
    void configure(@NonNull AdManagerAdRequest.Builder builder, @Nullable POBBid bid);
}
