package orderdetail.repository

import app.common2.ApiErrorBody

/**
 * Failure [ApiErrorBody] for updating Order
 */
internal object OrderUpdateFailure : ApiErrorBody
