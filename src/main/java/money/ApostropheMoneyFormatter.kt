/*
 * Formats Money with a dot decimal separator, apostrophe thousands grouping and exactly two
 * decimals.
 */
package money

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import kotlin.math.round

object ApostropheMoneyFormatter : MoneyFormatter {
    override fun format(currency: Money): String {
        val decimalFormatSymbols = DecimalFormatSymbols()
            .apply {
                decimalSeparator = '.'
                groupingSeparator = '\''
            }

        // At least one integer digit is kept, so 123456789 cents gives 1'234'567.89 and 5 cents
        // gives 0.05.
        val decimalFormat = DecimalFormat("###,###,##0.00", decimalFormatSymbols)
        return decimalFormat.format(
            (round(currency.cents / 100.0 * 100.0) / 100.0)
        )
    }
}
