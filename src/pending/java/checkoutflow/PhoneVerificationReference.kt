/*
 * A zero-argument function reference whose invoke casts its receiver to CheckoutOutActions and
 * calls openPhoneVerification on it.
 */
package checkoutflow

import kotlin.jvm.internal.FunctionReferenceImpl

class PhoneVerificationReference(
    arity: Int,
    target: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int,
) : FunctionReferenceImpl(arity, target, owner, name, signature, flags), Function0<Unit> {
    override fun invoke() {
        (receiver as CheckoutOutActions).openPhoneVerification()
    }
}
