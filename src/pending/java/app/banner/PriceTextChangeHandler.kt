/*
 * Formats raw price input, stores the formatted text in the field state, then passes the same
 * formatted text to the change callback.
 */
package app.banner

import androidx.compose.runtime.MutableState
import formatting.PriceInputFormatter

class PriceTextChangeHandler(
    val inputFormatter: PriceInputFormatter,
    val onCustomPriceChanged: Function1<String, Unit>,
    val customPriceText: MutableState<String>,
) : Function1<String, Unit> {
    override fun invoke(input: String) {
        val formatted = inputFormatter.format(input)
        customPriceText.value = formatted
        onCustomPriceChanged(formatted)
    }
}
