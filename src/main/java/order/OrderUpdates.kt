/*
 * Payment, shipping and delivery times; each stays null until known.
 */
package order

import app.datetime.Timestamp

data class OrderUpdates(
    val payedAt: Timestamp? = null,
    val shippedAt: Timestamp? = null,
    val deliveryAt: Timestamp? = null
)
