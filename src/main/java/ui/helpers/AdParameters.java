package ui.helpers;

import nl.dralara.services.api.model.ApiAdvertisementParameters;

public abstract class AdParameters {

    /**
     * Both defaults are created once; each getter always returns the same instance.
     */
    private static final ck.q_2 defaultAdSlot = PreviewSingletons.INSTANCE.getPreviewContent();

    private static final ApiAdvertisementParameters defaultParameters = new ApiAdvertisementParameters("", Nj.u_2.e("fluid"), null, null, null, null, null, 112, null);

    public static final ck.q_2 getDefaultAdSlot() {
        return defaultAdSlot;
    }

    public static final ApiAdvertisementParameters getDefaultParameters() {
        return defaultParameters;
    }
}
