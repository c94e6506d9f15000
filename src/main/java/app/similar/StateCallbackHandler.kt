/*
 * Implements a single Function1 whose behaviour depends on an integer kind, and casts both the
 * captured target and the argument to suit that kind. Kind 0 stores an IntSize into a
 * MutableState. Kind 1 forwards the text to a two-argument validator under
 * AddressField.FIRST_NAME. Any other kind returns a ShippingAddress copy whose primaryAddressLine
 * is the target string.
 */
package app.similar

import address2.AddressField
import androidx.compose.runtime.MutableState
import app.address.ShippingAddress as ShippingAddress2
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import androidx.compose.ui.unit.IntSize

// Shared callback; [kind] selects how the captured [target] is used.
class StateCallbackHandler(
    private val target: Any,
    private val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(argument: Any?): Any? {
        // The casts are not checked against kind, so a target or argument of the wrong type throws
        // ClassCastException at the cast.
        when (kind) {
            0 -> {
                val size = argument as IntSize
                @Suppress("UNCHECKED_CAST")
                val headerSize = target as MutableState<IntSize>
                // Stores a new IntSize built from size.width and size.height, not the argument itself.
                headerSize.value = IntSize(size.width, size.height)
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
                val shippingAddress = argument as ShippingAddress2
                val address = target as String
                return shippingAddress.copy(primaryAddressLine = address)
            }
        }
    }
}
