/*
 * Provider entry with fixed code 4 that passes the page id up as its position id, plus a master
 * flag and format id.
 */
package nl.dralara.views.ads;

public class SASProvider extends Provider {

    public final boolean isMaster;

    public final int formatId;

    public SASProvider(final String pageId, final boolean isMaster, final int formatId) {
        super(4, pageId);
        this.isMaster = isMaster;
        this.formatId = formatId;
    }
}
