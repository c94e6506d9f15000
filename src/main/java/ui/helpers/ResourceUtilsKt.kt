/*
 * Number helpers that turn dimension resources and dp values into whole pixels by rounding, and
 * format prices with a dot as the decimal separator.
 */
package ui.helpers

import android.content.Context
import androidx.annotation.DimenRes
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.roundToInt

fun Context.getDimensionPixelSize(@DimenRes resId: Int) =
    resources.getDimension(resId).roundToInt()

fun formatPrice(price: Double, enabled: Boolean): String {
    val decimalSymbols = DecimalFormatSymbols().apply {
        decimalSeparator = '.'
    }

    // With grouping, 1234567.5 becomes 1'234'567.50 and 1200.0 becomes 1'200; without it, 1200.0
    // becomes 1200, because a trailing ".00" is stripped below.
    val pattern = if (enabled) {
        decimalSymbols.groupingSeparator = '\''
        "###,###,##0.00"
    } else {
        "0.00"
    }

    val formatedPrice = DecimalFormat(pattern, decimalSymbols).format(price)

    return formatedPrice.removeSuffix(".00")
}

fun dpToPx(dp: Int, context: Context): Int {
    val density = context.resources.displayMetrics.density
    // For example, 3 dp at density 2.625 gives 7.875, which rounds to 8 px.
    return (dp * density).roundToInt()
}
