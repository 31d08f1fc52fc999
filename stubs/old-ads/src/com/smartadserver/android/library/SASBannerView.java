/*
 * Stand-in for the Smart AdServer SDK (not served): the banner form of the stand-in ad view.
 */
package com.smartadserver.android.library;

import android.content.Context;
import android.util.AttributeSet;

import com.smartadserver.android.library.ui.SASAdView;

public class SASBannerView extends SASAdView {
    public SASBannerView(Context context) {
        super(context);
    }

    public SASBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
