/*
 * Marks an order that is missing as an API error body.
 */
package orderdetail.repository

import app.common2.ApiErrorBody

internal object MissingOrderFailure : ApiErrorBody
