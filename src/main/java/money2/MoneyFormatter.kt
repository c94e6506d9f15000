/*
 * Formats amounts with apostrophe grouping, parses ISO date-times into the system zone, and rounds
 * values to an increment.
 */
package money2

import java.math.BigDecimal
import java.math.BigInteger
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.DateTimeException
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

// Whole amounts are written with a trailing ".-" instead of decimals
fun BigDecimal.formatAmount(): String {
    val symbols = DecimalFormatSymbols().apply {
        decimalSeparator = '.'
        groupingSeparator = '\''
    }
    // For example, 1234.50 has the fraction 0.50, which is not zero, so the two-decimal pattern
    // gives 1'234.50.
    val fractionalPart = remainder(BigDecimal.ONE)
    val decimalCommon =
        if (fractionalPart.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else fractionalPart.stripTrailingZeros()
    val pattern =
        if (decimalCommon == BigDecimal("0.00") || decimalCommon == BigDecimal.ZERO) "###,###,##0.-" else "###,###,##0.00"
    return DecimalFormat(pattern, symbols).format(this)
}

fun String.parseIsoDateTime(): ZonedDateTime {
    val parsed = ZonedDateTime.parse(this, DateTimeFormatter.ISO_DATE_TIME)
    // The instant stays the same but is shown in the device's default zone.
    return parsed.withZoneSameInstant(ZoneId.systemDefault())
}

fun String.parseIsoDateTimeOrNull(): ZonedDateTime? {
    return try {
        parseIsoDateTime()
    } catch (exception: DateTimeException) {
        null
    }
}

fun BigDecimal.roundToIncrement(increment: BigDecimal): BigDecimal {
    val remainder = remainder(increment)
    val lower = subtract(remainder)
    // Rounds half up to the nearest multiple: 12.38 by 0.05 leaves a remainder of 0.03, and 0.06
    // is at least 0.05, so the result is 12.40.
    return lower.add(if ((remainder * BigDecimal(2)) >= increment) increment else BigDecimal.ZERO)
}
