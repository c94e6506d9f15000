/*
 * One callback class serves four call sites chosen by kind, with captured values passed untyped as
 * first and second and cast back in each branch. Kinds 0 to 2 are side-effect handlers returning
 * Unit; any other kind is a reducer from ProductTypeViewState to an updated copy. Pairing a kind
 * with values of the wrong types throws ClassCastException on invoke.
 */
package app.listing

import androidx.compose.runtime.MutableState
import productType.ProductTypeViewModel
import productType.ProductTypeViewState
import galleza.ProductType

class MultiActionHandler(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val selectedDateMillis = p1 as Long
                val onSelectedDateChanged = first as (Long) -> Unit
                val showDatePicker = second as MutableState<Boolean>
                // Hides the picker before forwarding the date; p1 must be a non-null Long.
                showDatePicker.value = false
                onSelectedDateChanged(selectedDateMillis)
                return Unit
            }

            1 -> {
                // The keyboard scope is only type-checked; first runs, then second.
                p1 as androidx.compose.foundation.text.KeyboardActionScope
                (first as () -> Unit)()
                (second as () -> Unit)()
                return Unit
            }

            2 -> {
                // The Int argument is ignored; first always receives the captured string.
                p1 as Int
                (first as (String) -> Unit)(second as String)
                return Unit
            }

            else -> {
                val it = p1 as ProductTypeViewState
                val productTypes: List<ProductType> = first as List<ProductType>
                val existing = it.search
                // Each ProductType goes through the view model's mapper; loading and the error
                // overlay are cleared, other search fields kept.
                val allProductTypes =
                    productTypes.map { productType -> (second as ProductTypeViewModel).mapper.toPresentation(productType) }
                return it.copy(
                    search = existing.copy(
                        allProductTypes = allProductTypes,
                        isLoading = false,
                        dialogErrorOverlay = null,
                    )
                )
            }
        }
    }
}
