/*
 * Stand-in for Google Mobile Ads' AdMobExtras (in play-services-ads, not served; the served
 * play-services-ads-lite lacks it): the extra targeting parameters of an ad request.
 */
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;

public final class AdMobExtras implements NetworkExtras {
    private final Bundle extras;

    public AdMobExtras(Bundle extras) {
        this.extras = extras != null ? new Bundle(extras) : new Bundle();
    }

    public Bundle getExtras() {
        return extras;
    }
}
