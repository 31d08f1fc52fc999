package crypto.params;

/**
 * Base for key objects that pass a private-or-public flag to No.a_2 and keep the KeyParameters
 * they were created with.
 */
public abstract class KeyMaterial
        extends No.a_2 {
    private KeyParameters parameters;

    /**
     * The parameters reference is stored as given; no check is made for null.
     */
    public KeyMaterial(boolean isPrivate, KeyParameters parameters) {
        super(isPrivate);

        this.parameters = parameters;
    }

    public KeyParameters getParameters() {
        return parameters;
    }

}
