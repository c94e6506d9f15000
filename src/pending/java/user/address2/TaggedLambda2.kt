package user.address2

import address2.AddressField
import address2.AddressForm
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController

class TaggedLambda2(
    val captured1: Any?,
    val captured2: Any?,
    val captured3: Any?,
    val captured4: Any?,
    val kind: Int,
) : kotlin.jvm.functions.Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val viewState = (captured1 as UserAddressStateView)
                val field = (captured2 as AddressField)
                val viewModel = (captured3 as UserAddressViewModel)
                val input = (captured4 as String)
                // The field map comes from p1 with field's entry added or replaced; p1
                // supplies every other property.
                return (p1 as AddressForm.UserAddressForm).copy(
                    fields = (p1 as AddressForm.UserAddressForm).fields + (
                        field to viewModel.createFieldValue(field, input)
                        )
                )
            }
            else -> {
                // Order is fixed: pass the text on, hide SoftwareKeyboardController if present, then run the last
                // callback; a null SoftwareKeyboardController is skipped.
                run {
                    val text = (captured4 as MutableState<String>).value
                    (captured1 as Function1<String?, Unit>).invoke(text)
                    (captured2 as SoftwareKeyboardController?)?.hide()
                    (captured3 as Function0<Unit>).invoke()
                }
            }
        }
        return Unit
    }
}
