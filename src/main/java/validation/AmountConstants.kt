/*
 * Upper bound of one million francs that AmountValidator compares parsed input against.
 */
package validation

import money2.Currency as Money

internal val MAX_AMOUNT: Money =
	Money.ofFrancs(1_000_000.toBigDecimal())
