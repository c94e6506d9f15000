/*
 * Defines a closed set of checkout analytics events, each a singleton carrying a fixed name string
 * for NamedEntry.
 */
package checkout.payment

import app.analytics5.NamedEntry

sealed class AnalyticsEvent(override val name: String) : NamedEntry {
  object ContinueShoppingTapped : AnalyticsEvent(name = "Continue_Shopping_Tapped")
  object PaymentSuccess : AnalyticsEvent(name = "Payment_Success")
  object ArticleMarkedPaid : AnalyticsEvent(name = "Article_Marked_Paid")
}
