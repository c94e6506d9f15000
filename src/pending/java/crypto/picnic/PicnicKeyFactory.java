/*
 * Implements a Java KeyFactorySpi for Picnic keys. PKCS#8 bytes become a PicnicPrivateKey and
 * X.509 bytes become a PicnicPublicKey through a and b, which fill the key fields from the parsed
 * key info. engineGetKeySpec turns keys back into these specs using their getEncoded output.
 * engineTranslateKey passes its own key types through unchanged and rejects every other key.
 */
package crypto.picnic;

import androidx.datastore.preferences.protobuf.u0_2;

import asn1.y_2;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import mg0.d_2;

public final class PicnicKeyFactory
    extends KeyFactorySpi
    implements vf0.b_2 {
  public final PrivateKey engineGeneratePrivate(KeySpec keySpec)
      throws InvalidKeySpecException {
    if (keySpec instanceof PKCS8EncodedKeySpec) {
      byte[] bytes = ((PKCS8EncodedKeySpec)keySpec).getEncoded();
      try {
        // A parse or build failure of any exception type is rethrown as InvalidKeySpecException,
        // with the cause's toString as the message.
        kf0.b_2 privateKeyInfo = kf0.b_2.j(y_2.p(bytes));
        return a(privateKeyInfo);
      } catch (Exception e) {
        throw new InvalidKeySpecException(e.toString());
      }
    }
    throw new InvalidKeySpecException(
        "Unsupported key specification: " + keySpec.getClass() + ".");
  }

  public final PublicKey engineGeneratePublic(KeySpec keySpec)
      throws InvalidKeySpecException {
    if (keySpec instanceof X509EncodedKeySpec) {
      byte[] bytes = ((X509EncodedKeySpec)keySpec).getEncoded();
      try {
        lf0.b_2 publicKeyInfo = lf0.b_2.j(bytes);
        return b(publicKeyInfo);
      } catch (Exception e) {
        throw new InvalidKeySpecException(e.toString());
      }
    } else {
      // Unlike the private-key path, this message shows the spec's toString and not its class.
      throw new InvalidKeySpecException("Unknown key specification: " + keySpec + ".");
    }
  }

  public final KeySpec engineGetKeySpec(Key key, Class keySpec)
      throws InvalidKeySpecException {
    // A key of a known type paired with the wrong spec class falls through to the final throw. For
    // example, a PicnicPrivateKey with X509EncodedKeySpec.class gives "Unknown key specification".
    if (key instanceof PicnicPrivateKey) {
      // isAssignableFrom accepts PKCS8EncodedKeySpec or a subclass of it, but the returned object
      // is always a plain PKCS8EncodedKeySpec.
      if (PKCS8EncodedKeySpec.class.isAssignableFrom(keySpec)) {
        return new PKCS8EncodedKeySpec(((PicnicPrivateKey)key).getEncoded());
      }
    } else if (key instanceof PicnicPublicKey) {
      if (X509EncodedKeySpec.class.isAssignableFrom(keySpec)) {
        return new X509EncodedKeySpec(((PicnicPublicKey)key).getEncoded());
      }
    } else {
      throw new InvalidKeySpecException("Unsupported key type: " + key.getClass() + ".");
    }
    throw new InvalidKeySpecException(u0_2.c("Unknown key specification: ", keySpec, "."));
  }

  public final Key engineTranslateKey(Key key)
      throws InvalidKeyException {
    // No conversion takes place: a Picnic key is returned as the same object.
    if (key instanceof PicnicPrivateKey || key instanceof PicnicPublicKey) {
      return key;
    }
    throw new InvalidKeyException("Unsupported key type");
  }

  @Override
  public final PrivateKey a(kf0.b_2 privateKeyInfo)
      throws IOException {
    PicnicPrivateKey privateKey = new PicnicPrivateKey();
    // The cast below throws ClassCastException if the info decodes to other parameters.
    // engineGeneratePrivate wraps that exception, but a direct call to a does not.
    privateKey.keyInfo = privateKeyInfo.d;
    privateKey.params = (mg0.c_2) rg0.a_2.a(privateKeyInfo);
    return privateKey;
  }

  @Override
  public final PublicKey b(lf0.b_2 subjectPublicKeyInfo)
      throws IOException {
    PicnicPublicKey publicKey = new PicnicPublicKey();
    // Only params is set on the public key, while the private key also keeps keyInfo.
    publicKey.params = (d_2) rg0.b_2.a(subjectPublicKeyInfo);
    return publicKey;
  }
}
