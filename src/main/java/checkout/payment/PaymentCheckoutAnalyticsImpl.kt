/*
 * Builds checkout-success analytics payloads from a stored order and passes them to a click
 * analytics sink. Each public tracking method calls analyticsData with its own event and the
 * checkout success screen, then forwards a non-null result to the sink: continue-shopping and
 * mark-as-paid go through trackView, while payment success goes through trackEvent. analyticsData
 * reads the order from the repository, so tracking needs that order to have been stored before the
 * call. When getOrNull yields null, analyticsData returns null and nothing is sent.
 */
package checkout.payment

import analytics.events.CategoryAnalyticsData
import analytics.events.ClickAnalyticsSink
import app.analytics.checkout.CheckoutAction
import app.analytics.checkout.PropertyKey
import app.analytics.checkout.ScreenName
import app.analytics5.ItemDimension
import app.analytics5.NamedEntry
import app.analytics5.NamedScreen
import app.checkout.order.OrderRepository
import app.common2.getOrNull
import ch.ricardo.checkout.common.data.order.OrderDetailsResponse

class PaymentCheckoutAnalyticsImpl(
  private val buyingCategoryAnalytics: ClickAnalyticsSink,
  private val orderRepository: OrderRepository
) : PaymentCheckoutAnalytics {

  override suspend fun trackContinueShopping(orderId: String) {
    analyticsData(
      event = AnalyticsEvent.ContinueShoppingTapped,
      screen = ScreenName.CheckoutSuccessScreen,
      orderId = orderId
    )?.let { analyticsData ->
      buyingCategoryAnalytics.trackView(analyticsData)
    }
  }

  override suspend fun trackPaymentSuccess(orderId: String) {
    analyticsData(
      event = AnalyticsEvent.PaymentSuccess,
      screen = ScreenName.CheckoutSuccessScreen,
      orderId = orderId
    )?.let { analyticsData ->
      buyingCategoryAnalytics.trackEvent(analyticsData)
    }
  }

  override suspend fun trackMarkAsPaid(orderId: String) {
    analyticsData(
      event = AnalyticsEvent.ArticleMarkedPaid,
      screen = ScreenName.CheckoutSuccessScreen,
      orderId = orderId
    )?.let { analyticsData ->
      buyingCategoryAnalytics.trackView(analyticsData)
    }
  }

  /**
   * The args map pairs the order id as transaction id with the article id as product id, and the
   * action is always CheckoutAction.Checkout regardless of event.
   */
  suspend fun analyticsData(
    event: NamedEntry,
    screen: NamedScreen,
    orderId: String
  ): CategoryAnalyticsData? = orderRepository.getStoredOrderDetails(orderId).getOrNull<OrderDetailsResponse>()?.let { order ->
    val item = mapOf(
      PropertyKey.TransactionId to order.orderId,
      ItemDimension.ProductId to order.article.id
    )

    CategoryAnalyticsData(
      label = event,
      action = CheckoutAction.Checkout,
      screen = screen,
      args = item
    )
  }
}
