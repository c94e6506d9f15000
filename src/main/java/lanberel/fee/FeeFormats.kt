/*
 * Shared number formatter that prints at most two fraction digits, with a dot as the decimal
 * separator.
 */
package lanberel.fee

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

internal object FeeFormats {
    val formatter = DecimalFormat(
        "0.##",
        DecimalFormatSymbols().apply {
            decimalSeparator = '.'
            groupingSeparator = '\''
        }
    )
}
