/*
 * Exposes both the order and the cancellation query objects from one Transacter.
 */
package app.order.db

import app.cash.sqldelight.Transacter

interface DatabaseQueries : Transacter {
    val orderDataQueries: OrderQueries
    val cancellationQueries: CancellationQueries
}
