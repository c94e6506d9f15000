/*
 * Loads a single order's purchase overview as a success or error result.
 */
package order.detail

import app.common2.Result2

interface PurchaseOverviewInteractor {

    suspend fun getPurchaseOverview(orderId: String): Result2<OrderDetailEnrichmentDomainModel>
}
