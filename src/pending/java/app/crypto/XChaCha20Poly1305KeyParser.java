/*
 * Turns a serialized XChaCha20Poly1305 key into a key object. d checks the type URL, decodes the
 * key protobuf with an empty extension registry, and accepts only version 0. It then builds the
 * result from the mapped variant, the key bytes and one more serialization field. The class also
 * carries static composer helpers, a string helper and a callback that hands its second argument
 * to the first argument's g method.
 */
package app.crypto;

import java.security.GeneralSecurityException;

import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;
import kotlin.jvm.functions.Function2;

public final class XChaCha20Poly1305KeyParser implements a30.b_2.a_2, u7.g0_2.h_2 {

    /**
     * Calls composer.v(i) and then composer.H(), in that order, and always returns a new m_2 built
     * with 0.
     */
    public static ba0.m_2 buildSlot(int i, l2.l_2 composer) {
        composer.v(i);
        composer.H();
        return new ba0.m_2(0);
    }

    /**
     * Appends the decimal form of j after str, so (42, "id") gives "id42".
     */
    public static String appendLong(long j, String str) {
        return new StringBuilder(str).append(j).toString();
    }

    /**
     * The function runs first. The composer calls that follow keep a fixed order: H, q, then H
     * twice.
     */
    public static void invokeComposable(Function2 function2, l2.l_2 composer, Integer num) {
        function2.invoke(composer, num);
        composer.H();
        composer.q();
        composer.H();
        composer.H();
    }

    @Override
    public void b(u7.g0_2.g_2 cryptoViewModel, u7.g0_2 cryptoRepository, boolean z) {
        cryptoViewModel.g(cryptoRepository);
    }

    @Override
    public androidx.datastore.preferences.protobuf.g_2 d(a30.u_2 keySerialization) throws GeneralSecurityException {
        a30.s_2 protoKeySerialization = (a30.s_2) keySerialization;
        // The field compared here must equal the XChaCha20Poly1305Key type URL. A mismatch throws
        // IllegalArgumentException, not GeneralSecurityException.
        if (!protoKeySerialization.a.equals("type.googleapis.com/google.crypto.tink.XChaCha20Poly1305Key")) {
            throw new IllegalArgumentException("Wrong type URL in call to XChaCha20Poly1305Parameters.parseParameters");
        }
        try {
            f30.k0_2 keyProto = f30.k0_2.C(protoKeySerialization.c, ExtensionRegistryLite.getEmptyRegistry());
            // Any version other than 0 is rejected before the key bytes are read.
            if (keyProto.A() != 0) {
                throw new GeneralSecurityException("Only version 0 keys are accepted");
            }
            // The variant comes from a separate field of the serialization, not from the decoded
            // proto.
            u20.d0_2.a_2 variant = u20.e0_2.a(protoKeySerialization.e);
            byte[] byteArray = keyProto.z().n();
            return u20.b0_2.t(variant, new h30.b_2(h30.a_2.a(byteArray)), protoKeySerialization.f);
        } catch (InvalidProtocolBufferException unused) {
            throw new GeneralSecurityException("Parsing XChaCha20Poly1305Key failed");
        }
    }
}
