/*
 * Private key object that holds the key bytes and sets the private flag to true in the base class.
 */
package crypto.params;

public class PrivateKeyMaterial
        extends KeyMaterial {
    private byte[] material;

    public PrivateKeyMaterial(KeyParameters parameters, byte[] material) {
        super(true, parameters);

        // The input passes through Mp.a_2.e both here and again in getEncoded.
        this.material = Mp.a_2.e(material);
    }

    public byte[] getEncoded() {
        return Mp.a_2.e(material);
    }
}
