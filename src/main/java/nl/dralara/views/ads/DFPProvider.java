/*
 * Provider entry with fixed code 2, a null position id, and an ad-unit resource.
 */
package nl.dralara.views.ads;

public class DFPProvider extends Provider {

    public final int adUnitResource;

    public DFPProvider(final int adUnitResource) {
        super(2, null);
        this.adUnitResource = adUnitResource;
    }
}
