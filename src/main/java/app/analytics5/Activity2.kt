/*
 * Defines five fixed activity kinds, each a singleton carrying a display label.
 */
package app.analytics5

sealed class Activity2(val label: String) {

  object SearchingActivity : Activity2("Searching")

  object BrowsingActivity : Activity2("Browsing")

  object UserActivity : Activity2("User")

  object SellingActivity : Activity2("Selling")

  object BuyingActivity : Activity2("Buying")
}
