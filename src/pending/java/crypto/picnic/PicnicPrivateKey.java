/*
 * Holds Picnic private parameters plus the key info, and encodes them as PKCS#8.
 */
package crypto.picnic;

import asn1.c0_2;

import java.io.IOException;
import java.security.Key;
import java.security.PrivateKey;
import java.util.Arrays;

import mg0.c_2;

public final class PicnicPrivateKey
    implements PrivateKey, Key {
  /**
   * Both fields are transient, so default Java serialization skips them.
   */
  public transient c_2 params;
  public transient c0_2 keyInfo;

  @Override
  public final boolean equals(Object o) {
    boolean result = false;
    if (o == this) {
      result = true;
    } else if (o instanceof PicnicPrivateKey) {
      PicnicPrivateKey other = (PicnicPrivateKey)o;
      // Only the bytes derived from params.c are compared, and keyInfo is ignored.
      result = Arrays.equals(kh0.a_2.a(params.c), kh0.a_2.a(other.params.c));
    }
    return result;
  }

  @Override
  public final String getAlgorithm() {
    return "Picnic";
  }

  @Override
  public final byte[] getEncoded() {
    byte[] encoded = null;
    try {
      // An IOException here is swallowed, so getEncoded then returns null.
      encoded = h90.a_2.g(params, keyInfo).getEncoded();
    } catch (IOException e) {
    }
    return encoded;
  }

  @Override
  public final String getFormat() {
    return "PKCS#8";
  }

  @Override
  public final int hashCode() {
    // The hash uses the same bytes as equals, which keeps the two consistent.
    return kh0.a_2.f(kh0.a_2.a(params.c));
  }
}
