/*
 * Internal suspending remote calls keyed by a search key, each returning its payload wrapped in
 * Result2; updateEntry also takes a limit.
 */
package app.remote.service

import orders.models.OrderTimelineModel

import app.common2.Result2
import cancelsale2.CancelSaleData

internal interface RemoteDataSource {

    suspend fun fetchDetails(searchKey: String): Result2<CancelSaleData>

    suspend fun submitRequest(searchKey: String): Result2<OrderTimelineModel>

    suspend fun updateEntry(searchKey: String, limit: String): Result2<OrderTimelineModel>
}
