/*
 * Represents a public key in X.509 form. Its encoding is built from keyInfo on the first
 * getEncoded call and cached in encoded. equals and hashCode both use that encoding, so two keys
 * with the same bytes compare equal.
 */
package crypto.keys;

import reflect.property.NavigationEvent;

import keyparams.PublicKeyInfo;

import util.ArrayUtils;

import java.security.Key;
import java.security.PublicKey;
import java.util.Arrays;

public final class X509PublicKey implements PublicKey, Key {

    /**
     * The fields are transient and so skipped by Java serialization;
     * PkiKeySpecFactory.generatePublic fills them after construction.
     */
    public transient String algorithm;
    public transient PublicKeyInfo keyInfo;
    public transient byte[] encoded;

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public byte[] getEncoded() {
        if (encoded == null) {
            // keyInfo must be set before this first call; the bytes are computed once and reused
            // afterwards.
            encoded = NavigationEvent.encodePublicKey(keyInfo);
        }
        return ArrayUtils.copyOf(encoded);
    }

    @Override
    public String getFormat() {
        return "X.509";
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;

        if (other instanceof X509PublicKey) {
            X509PublicKey k = (X509PublicKey) other;
            return Arrays.equals(getEncoded(), k.getEncoded());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return ArrayUtils.hash(getEncoded());
    }
}
