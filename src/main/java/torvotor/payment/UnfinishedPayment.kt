/*
 * Error body object implementing ApiErrorBody, with no fields or behaviour of its own.
 */
package torvotor.payment

import app.common2.ApiErrorBody

data object UnfinishedPayment : ApiErrorBody
