/*
 * Public key object that holds the key bytes and sets the private flag to false in the base class.
 */
package crypto.params;

public class PublicKeyMaterial
        extends KeyMaterial {
    private final byte[] material;

    public PublicKeyMaterial(KeyParameters parameters, byte[] material) {
        super(false, parameters);

        // The input passes through Mp.a_2.e both here and again on every read.
        this.material = Mp.a_2.e(material);
    }

    public byte[] getMaterial() {
        return Mp.a_2.e(material);
    }

    public byte[] getEncoded() {
        // Gives the same result as getMaterial, since it delegates to it.
        return getMaterial();
    }
}
