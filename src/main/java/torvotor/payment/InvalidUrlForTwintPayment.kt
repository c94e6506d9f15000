/*
 * Error body returned when a Twint response lacks a non-blank redirect URL.
 */
package torvotor.payment

import app.common2.ApiErrorBody

data object InvalidUrlForTwintPayment : ApiErrorBody
