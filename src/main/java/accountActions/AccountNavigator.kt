/*
 * Maps each account-screen navigation event to a destination: some go straight to fixed
 * destinations, the order-detail events pass their order id in a bundle, and the web-related
 * events open a titled web view. Web pages named by a string resource are first turned into URL
 * text, and then every web view goes through one path that makes the URL absolute, resolves the
 * title and navigates from the account fragment.
 */
package accountActions

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.navigation.NavController
import app.navigation.args.ShowWebViewArgs
import app.navigation4.navigateAwayFromAccount
import app.navigation4.navigateIfCurrentWithOptions
import app.navigation4.navigateToIfCurrent
import ch.ricardo.ui.web.WebViewInternalArgs
import com.qxl.Client.R
import ui.helpers.toAbsoluteUrl

object AccountNavigator {
  // Performs the navigation requested from the account screen; unhandled events are ignored.
  fun navigate(context: Context, navController: NavController, navigation: NavigationEvent) {
    when (navigation) {
      is NavigateToSettings -> navController.navigateAwayFromAccount(R.id.showSettings)
      is NavigateToSolbeRa -> navController.navigateAwayFromAccount(R.id.showSolbeRa)
      is NavigateToPublicProfile -> openWebView(
        context,
        navController,
        context.getString(R.string.PublicProfile_PostfixURL) + navigation.username,
        R.string.Account_profile
      )
      is NavigateToSelviFen -> navController.navigateAwayFromAccount(R.id.showSelviFen)
      is NavigateToBoughtOrderDetails -> {
        // Bought order details reuse the showSelviFen destination of NavigateToSelviFen. The
        // account fragment id is passed first, and the order id, which may be null, is stored
        // under bundle_order_id_key.
        navController.navigateIfCurrentWithOptions(
          R.id.accountFragment, R.id.showSelviFen,
          Bundle().apply { putString("bundle_order_id_key", navigation.orderId) }
        )
      }
      is NavigateToPriceOffers -> openWebView(context, navController, navigation.url, R.string.Account_PriceOffers)
      is NavigateToForSale -> navigateToWebPageWithTitle(context, navController, R.string.ForSale_PostfixURL, R.string.Account_forsale)
      is NavigateToDaldeVio -> navController.navigateAwayFromAccount(R.id.showDaldeVio)
      is NavigateToSoldOrderDetails -> {
        // Follows the same pattern as bought orders, but targets showDaldeVio, the destination of
        // NavigateToDaldeVio.
        navController.navigateIfCurrentWithOptions(
          R.id.accountFragment, R.id.showDaldeVio,
          Bundle().apply { putString("bundle_order_id_key", navigation.orderId) }
        )
      }
      is NavigateToDrafts -> navigateToWebPageWithTitle(context, navController, R.string.Account_Drafts_PostfixURL, R.string.Account_Drafts_Title)
      is NavigateToFees -> navigateToWebPageWithTitle(context, navController, R.string.Fees_PostfixURL, R.string.Account_fees)
      is NavigateToPayouts -> navigateToWebPageWithTitle(context, navController, R.string.Payouts_PostfixURL, R.string.Account_payouts)
      is NavigateToCustomerService -> navController.navigateAwayFromAccount(R.id.showCustomerService)
      is NavigateToUserAddress -> navController.navigateAwayFromAccount(R.id.showUserAddress)
      is NavigateToAuctions -> navigateToWebPageWithTitle(context, navController, R.string.Auctions_PostfixURL, R.string.Account_auctions)
      else -> {}
    }
  }

  /**
   * Both arguments are string resources: resId gives the URL text and titleResId gives the web
   * view title; for example, NavigateToFees passes Fees_PostfixURL and Account_fees.
   */
  fun navigateToWebPageWithTitle(context: Context, navController: NavController, @StringRes resId: Int, @StringRes titleResId: Int) {
    openWebView(context, navController, context.getString(resId), titleResId)
  }

  fun openWebView(context: Context, navController: NavController, url: String, @StringRes titleResId: Int) {
    // Every web view opened here goes through toAbsoluteUrl, whether its URL came from a resource,
    // a prefix plus a username, or an event field.
    val absoluteUrl = url.toAbsoluteUrl()
    val title = context.getString(titleResId)
    navController.navigateToIfCurrent(R.id.accountFragment, ShowWebViewArgs(WebViewInternalArgs(absoluteUrl, title)))
  }
}
