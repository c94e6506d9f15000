package app.similar

import address2.AddressField
import androidx.compose.runtime.MutableState
import app.address.ShippingAddress as ShippingAddress2
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import androidx.compose.ui.unit.IntSize as n_2

// Shared callback; [kind] selects how the captured [target] is used.
class StateCallbackHandler(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {
    /**
     * Argument and target types are not checked first; a mismatch throws ClassCastException.
     */
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                val size = argument as n_2
                @Suppress("UNCHECKED_CAST")
                val headerSize = target as MutableState<n_2>
                // Stores a new n_2 built from size.a, not the argument itself.
                headerSize.value = n_2(size.width, size.height)
                return Unit
            }
            1 -> {
                val input = argument as String
                @Suppress("UNCHECKED_CAST")
                val validateInput = target as Function2<AddressField, String, Unit>
                validateInput(AddressField.FIRST_NAME, input)
                return Unit
            }
            else -> {
                // Every kind other than 0 and 1 lands here, so target must then be a String.
                val shippingAddress = argument as ShippingAddress2
                val address = target as String
                return shippingAddress.copy(primaryAddressLine = address)
            }
        }
    }
}
