/*
 * Wraps a bound function reference so that invoking it with an address field and a string passes
 * both to validateField on the receiver, which must be a ChangeAddressViewModel.
 */
package app.checkout2

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.FunctionReferenceImpl
import address2.AddressField

class AddressSubmitReference(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<AddressField, String, Any?> {
    override fun invoke(p1: AddressField, p2: String): Any? {
        return (receiver as ChangeAddressViewModel).validateField(p1, p2)
    }
}
