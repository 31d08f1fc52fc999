/*
 * Holds two defaults built once when the class loads: an ad slot taken from PreviewSingletons, and
 * ad parameters with an empty first argument, three null arguments and a single size matching the
 * fluid ad size's width and height.
 */
package ui.helpers;

import com.google.android.gms.ads.AdSize;
import nl.dralara.services.api.model.ApiAdvertisementParameters;
import nl.dralara.services.api.model.ApiAdvertisementSize;

public abstract class AdParameters {

    private static final ck.q_2 defaultAdSlot = PreviewSingletons.INSTANCE.getPreviewContent();

    /**
     * singletonList gives an immutable one-element list, so that size can't be changed through the
     * list that is passed in.
     */
    private static final ApiAdvertisementParameters defaultParameters = new ApiAdvertisementParameters("", java.util.Collections.singletonList(new ApiAdvertisementSize(AdSize.FLUID.getWidth(), AdSize.FLUID.getHeight())), null, null, null);

    public static final ck.q_2 getDefaultAdSlot() {
        return defaultAdSlot;
    }

    public static final ApiAdvertisementParameters getDefaultParameters() {
        return defaultParameters;
    }
}
