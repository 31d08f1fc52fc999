/*
 * PrivateKey built from an Fo.b_2 key-info value. init keeps that value's attributes, converts it
 * with sp.a_2.b to an e_2, and sets the algorithm name from i_2.f. getEncoded rebuilds the
 * encoding from the e_2 and the attributes on every call. equals and hashCode both work from those
 * encoded bytes.
 */
package app.security.keys;

import Mp.i_2;

import fp.e_2;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;

import org.bouncycastle.asn1.A_2;

public class BcPrivateKey implements PrivateKey, Key {
    /**
     * The fields are transient, so default Java serialization skips them.
     */
    private transient String algorithm;
    private transient A_2 attributes;
    private transient e_2 privateKeyInfo;

    public BcPrivateKey(Fo.b_2 keyInfo) throws IOException {
        this.init(keyInfo);
    }

    private void init(Fo.b_2 keyInfo) throws IOException {
        this.attributes = keyInfo.o();
        this.privateKeyInfo = (e_2) sp.a_2.b(keyInfo);
        this.algorithm = i_2.f(this.privateKeyInfo.b().b());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;

        if (o instanceof BcPrivateKey) {
            BcPrivateKey other = (BcPrivateKey) o;
            // Two keys are equal when Mp.a_2.b accepts their freshly built encodings.
            return Mp.a_2.b(this.getEncoded(), other.getEncoded());
        }

        return false;
    }

    @Override
    public final String getAlgorithm() {
        return this.algorithm;
    }

    @Override
    public byte[] getEncoded() {
        try {
            return sp.b_2.a(this.privateKeyInfo, this.attributes).getEncoded();
        } catch (IOException e) {
            // An encoding failure returns null, and that null is then what equals and hashCode
            // work from.
            return null;
        }
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public int hashCode() {
        return Mp.a_2.o(this.getEncoded());
    }
}
