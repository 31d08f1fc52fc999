/*
 * Holds a numeric provider code and a position id; both fields are final and set only by the
 * constructor.
 */
package nl.dralara.views.ads;

public class Provider {

    public final int provider;

    public final String positionId;

    public Provider(final int provider, final String positionId) {
        this.provider = provider;
        this.positionId = positionId;
    }
}
