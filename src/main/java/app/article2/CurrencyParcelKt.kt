/*
 * Builds a CurrencyParcel from a money value, carrying over only its cents.
 */
package app.article2

import ch.ricardo.shared.data.models.CurrencyParcel
import money2.Currency as Money

fun Money.toCurrencyParcel() =
    CurrencyParcel(cents = cents)
