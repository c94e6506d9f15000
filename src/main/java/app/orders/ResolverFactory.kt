/*
 * Contract for creating the RemoteSource that runs actions for a given order.
 */
package app.orders

interface ResolverFactory {
    fun create(orderModel: OrderModel): RemoteSource
}
