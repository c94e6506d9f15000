/*
 * Declares the suspend operations an order-detail web view depends on: loading an order,
 * downloading its label, building web view data for a route, and refreshing session credentials.
 */
package app.orderdetail

import app.common2.Result2
import app.order.db.OrderDataModel
import auth.session.SessionState
import ui.details.OrderDetailRoute
import ui.details.WebViewData

interface TempWebViewInteractorApi {
    suspend fun getOrder(orderId: String): Result2<OrderDataModel>
    suspend fun downloadLabel(orderId: String): Result2<Unit>
    suspend fun getDetails(orderId: String, route: OrderDetailRoute): Result2<WebViewData>

    suspend fun refreshCredentials(): Result2<SessionState>
}
