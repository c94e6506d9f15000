/*
 * Converts between Currency and Money by whole cents, dropping any fractional cents.
 */
package money2

import money.Money

fun Currency.toMoney(): Money = Money(cents.toLong())
fun Money.toCurrency(): Currency = Currency.ofWhole(cents)
