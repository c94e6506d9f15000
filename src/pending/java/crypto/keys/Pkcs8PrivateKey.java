/*
 * Represents a private key in PKCS#8 form. Its encoding is built from the key info and parameters
 * on the first getEncoded call and then cached in encoded. Equality and hash code both come from
 * that encoding, so two instances with the same bytes compare equal.
 */
package crypto.keys;

import reflect.property.NavigationEvent;

import asn1.Asn1Encodable;

import keyparams.PrivateKeyInfo;

import util.ArrayUtils;

import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

public final class Pkcs8PrivateKey implements PrivateKey, Key {

    /**
     * The fields are transient, so Java serialization skips them;
     * PkiKeySpecFactory.generatePrivate sets them right after construction.
     */
    public transient String algorithm;
    public transient Asn1Encodable parameters;
    public transient PrivateKeyInfo keyInfo;
    public transient byte[] encoded;

    @Override
    public String getAlgorithm() {
        return algorithm;
    }

    @Override
    public byte[] getEncoded() {
        // keyInfo and parameters must be set before the first call; changing them later does not
        // alter the cached encoding.
        if (encoded == null) {
            encoded = NavigationEvent.encodePrivateKey(keyInfo, parameters);
        }
        return ArrayUtils.copyOf(encoded);
    }

    @Override
    public String getFormat() {
        return "PKCS#8";
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;

        if (other instanceof Pkcs8PrivateKey) {
            Pkcs8PrivateKey k = (Pkcs8PrivateKey) other;
            return Arrays.equals(getEncoded(), k.getEncoded());
        }

        return false;
    }

    @Override
    public int hashCode() {
        return ArrayUtils.hash(getEncoded());
    }
}
