/*
 * Key factory that passes a fixed set of six Do.a_2 constants to its base class. It builds
 * BcPrivateKey and BcPublicKey objects from parsed key-info values. engineGetKeySpec turns its own
 * keys into PKCS#8 or X.509 encoded specs. engineTranslateKey accepts only these two key types and
 * returns them unchanged.
 */
package app.security.keys;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashSet;
import java.util.Set;

public class BcKeyFactory extends Gp.a_2 {
    /**
     * Filled by the static block when the class is initialised, so the set is complete before any
     * constructor hands it to super.
     */
    private static final Set supportedKeyOids = new HashSet();

    public BcKeyFactory() {
        super(supportedKeyOids);
    }

    @Override
    public PrivateKey a(Fo.b_2 keyInfo) throws IOException {
        return new BcPrivateKey(keyInfo);
    }

    @Override
    public PublicKey b(Go.b_2 keyInfo) throws IOException {
        return new BcPublicKey(keyInfo);
    }

    @Override
    public final KeySpec engineGetKeySpec(Key key, Class keySpecClass) throws InvalidKeySpecException {
        // Private keys convert only to PKCS8EncodedKeySpec or its subclasses, and public keys only
        // to X509EncodedKeySpec or its subclasses. For example, asking for X509EncodedKeySpec with
        // a BcPrivateKey falls through to the "Unknown key specification" exception.
        if (key instanceof BcPrivateKey) {
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
                return new PKCS8EncodedKeySpec(key.getEncoded());
            }
        } else {
            if (!(key instanceof BcPublicKey)) {
                throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + '.');
            }
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpecClass)) {
                return new X509EncodedKeySpec(key.getEncoded());
            }
        }
        throw new InvalidKeySpecException("Unknown key specification: " + keySpecClass + '.');
    }

    @Override
    public final Key engineTranslateKey(Key key) throws InvalidKeyException {
        // Keys of other types are rejected, and either supported type is returned as the same
        // object.
        if (!(key instanceof BcPrivateKey)) {
            if (!(key instanceof BcPublicKey)) {
                throw new InvalidKeyException("Unsupported key type");
            }

            return key;
        }

        return key;
    }

    static {
        supportedKeyOids.add(Do.a_2.P2);
        supportedKeyOids.add(Do.a_2.Q2);
        supportedKeyOids.add(Do.a_2.R2);
        supportedKeyOids.add(Do.a_2.S2);
        supportedKeyOids.add(Do.a_2.T2);
        supportedKeyOids.add(Do.a_2.U2);
    }
}
