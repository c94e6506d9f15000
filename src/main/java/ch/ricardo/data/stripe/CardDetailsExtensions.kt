/*
 * Builds a Stripe card from card details, parsing the month and year strings as integers.
 */
package ch.ricardo.data.stripe

import ch.ricardo.data.models.response.source.CardDetails
import com.stripe.android.model.Card

fun CardDetails.convertToStripeCard() = Card.Builder(
    cardNumber, expirationMonth.toInt(), expirationYear.toInt(), cvc
).name(holderName).build()
