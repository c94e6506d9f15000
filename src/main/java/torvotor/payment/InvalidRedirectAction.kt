/*
 * Error body returned when a card payment response has no usable outcome.
 */
package torvotor.payment

import app.common2.ApiErrorBody

data object InvalidRedirectAction : ApiErrorBody
