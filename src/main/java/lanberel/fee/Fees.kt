/*
 * Holds a fee rate in hundredths of a percent with min, max and total fee amounts, and renders the
 * rate as a percentage string.
 */
package lanberel.fee

import java.math.BigDecimal
import java.math.RoundingMode
import money2.Currency as Money

data class Fees(
    val feeRatePerTenThousand: BigDecimal,
    val minFee: Money,
    val maxFee: Money,
    val totalFee: Money,
) {

    /**
     * Converts an integer rate exactly to BigDecimal; the Money arguments pass through unchanged.
     */
    constructor(
        feeRatePerTenThousand: Int,
        minFeeCents: Money,
        maxFeeCents: Money,
        totalFee: Money,
    ) : this(BigDecimal.valueOf(feeRatePerTenThousand.toLong()), minFeeCents, maxFeeCents, totalFee)

    // Rate as a percentage, e.g. 250 per ten thousand -> "2.5"
    fun formatRate(): String {
        // Scales to two decimals half-up, and the pattern drops trailing zeros: 300 becomes 3.00,
        // printed "3"; 1 becomes "0.01".
        return FeeFormats.formatter.format(
            feeRatePerTenThousand.divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
        )
    }
}
