/*
 * PublicKey built from a Go.b_2 key-info value. init converts it with sp.c_2.a, and setKeyInfo
 * stores the result and sets the algorithm name through i_2.f. The encoding is computed lazily on
 * the first getEncoded call and cached. equals and hashCode both use getEncoded.
 */
package app.security.keys;

import Mp.i_2;

import fp.f_2;

import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;

public class BcPublicKey implements PublicKey, Key {
    private transient String algorithm;
    /**
     * Stays null until the first getEncoded call and is reused after that.
     */
    private transient byte[] encodedKey;
    private transient f_2 publicKeyInfo;

    public BcPublicKey(Go.b_2 keyInfo) throws IOException {
        this.init(keyInfo);
    }

    private void init(Go.b_2 keyInfo) throws IOException {
        this.setKeyInfo((f_2) sp.c_2.a(keyInfo));
    }

    private void setKeyInfo(f_2 keyInfo) {
        this.publicKeyInfo = keyInfo;
        this.algorithm = i_2.f(keyInfo.b().b());
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;

        if (o instanceof BcPublicKey) {
            BcPublicKey other = (BcPublicKey) o;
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
        if (this.encodedKey == null) {
            this.encodedKey = Gp.b_2.d(this.publicKeyInfo);
        }
        // Returns Mp.a_2.e applied to the cached array, not the cached field itself.
        return Mp.a_2.e(this.encodedKey);
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public int hashCode() {
        return Mp.a_2.o(this.getEncoded());
    }
}
