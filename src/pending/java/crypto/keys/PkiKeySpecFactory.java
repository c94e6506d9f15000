/*
 * Builds Pkcs8PrivateKey and X509PublicKey objects from parsed key parameters for the algorithm
 * identifiers in supportedAlgorithms, and turns them back into PKCS#8 or X.509 encoded key specs.
 * Each generated key gets its key info and an algorithm name taken from the parsed algorithm OID.
 * The key's encoding is produced later, on its first use. Key translation accepts only these two
 * key classes and returns them as they are.
 */
package crypto.keys;

import keyfactory.KeyFactoryBase;

import keyparams.KeyAlgorithm;
import keyparams.PrivateKeyInfo;
import keyparams.PublicKeyInfo;

import keyparsing.PrivateKeyParser;
import keyparsing.PublicKeyParser;

import oid.ObjectIdentifiers;

import pkcs.PrivateKeyParams;

import x509.PublicKeyParams;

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

import util.OidUtils;

public final class PkiKeySpecFactory extends KeyFactoryBase {

    public PkiKeySpecFactory() {
        // supportedAlgorithms is already filled here even though it is declared below, because
        // static initialization finishes before any constructor runs.
        super(supportedAlgorithms);
    }

    /**
     * A shared, mutable, raw-typed set of six algorithm OIDs, handed to the base class by every
     * instance.
     */
    public static final HashSet supportedAlgorithms = new HashSet();

    static {
        supportedAlgorithms.add(ObjectIdentifiers.parameterSetOid1);
        supportedAlgorithms.add(ObjectIdentifiers.parameterSetOid2);
        supportedAlgorithms.add(ObjectIdentifiers.parameterSetOid3);
        supportedAlgorithms.add(ObjectIdentifiers.parameterSetOid4);
        supportedAlgorithms.add(ObjectIdentifiers.parameterSetOid5);
        supportedAlgorithms.add(ObjectIdentifiers.parameterSetOid6);
    }

    @Override
    public KeySpec engineGetKeySpec(Key key, Class keySpec)
            throws InvalidKeySpecException {
        if (key instanceof Pkcs8PrivateKey) {
            // isAssignableFrom also accepts supertypes, so a request for KeySpec.class or
            // EncodedKeySpec.class also gets a PKCS8EncodedKeySpec.
            if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new PKCS8EncodedKeySpec(((Pkcs8PrivateKey) key).getEncoded());
            }
        } else if (key instanceof X509PublicKey) {
            if (X509EncodedKeySpec.class.isAssignableFrom(keySpec)) {
                return new X509EncodedKeySpec(((X509PublicKey) key).getEncoded());
            }
        } else {
            throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
        }

        // Reached when the key type is supported but the requested spec class does not fit it,
        // e.g. an X509EncodedKeySpec asked for a private key.
        throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }

    @Override
    public Key engineTranslateKey(Key key)
            throws InvalidKeyException {
        if (key instanceof Pkcs8PrivateKey || key instanceof X509PublicKey) {
            // The same instance comes back; nothing is rebuilt.
            return key;
        }

        throw new InvalidKeyException("Unsupported key type");
    }

    @Override
    public PrivateKey generatePrivate(PrivateKeyParams params)
            throws IOException {
        Pkcs8PrivateKey privateKey = new Pkcs8PrivateKey();

        // Parse failures surface as IOException, and a result that is not a PrivateKeyInfo makes
        // this cast throw ClassCastException.
        PrivateKeyInfo keyInfo = (PrivateKeyInfo) PrivateKeyParser.parse(params);

        privateKey.parameters = params.parameters;
        privateKey.keyInfo = keyInfo;
        // The algorithm name is the text form of the parsed algorithm OID; encoded stays null
        // until getEncoded builds it.
        privateKey.algorithm = OidUtils.oidToString(((KeyAlgorithm) keyInfo.algorithm).oid);

        return privateKey;
    }

    @Override
    public PublicKey generatePublic(PublicKeyParams params)
            throws IOException {
        X509PublicKey publicKey = new X509PublicKey();

        PublicKeyInfo keyInfo = (PublicKeyInfo) PublicKeyParser.parse(params);

        // Unlike the private key, no separate parameters are stored, so the later encoding comes
        // from keyInfo alone.
        publicKey.keyInfo = keyInfo;
        publicKey.algorithm = OidUtils.oidToString(((KeyAlgorithm) keyInfo.algorithm).oid);

        return publicKey;
    }
}
