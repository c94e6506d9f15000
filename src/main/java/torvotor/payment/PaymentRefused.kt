/*
 * Error body returned when a card payment comes back with REFUSED status.
 */
package torvotor.payment

import app.common2.ApiErrorBody

data object PaymentRefused : ApiErrorBody
