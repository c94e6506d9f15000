/*
 * Dispatches an incoming value to one of eight behaviours chosen by the integer kind, casting both
 * the stored target and the argument to the types that kind expects. Kinds 0 to 6 cover a plain
 * callback, a push-preference error, a text state update, saved-articles navigation, a product
 * text hook, a search event and a database row mapper. Every other kind handles main-screen
 * navigation events. A target or argument of the wrong type fails with a ClassCastException at the
 * first cast, and only kind 6 returns something other than Unit.
 */
package app.checkout

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import app.cash.sqldelight.db.SqlCursor
import ch.ricardo.checkout.CheckoutActivity
import ch.ricardo.checkout.CheckoutOutFinishPaymentArgs
import ch.ricardo.checkout.CheckoutRegularArgs
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.MainActivity
import ch.ricardo.ui.cockpit.savedArticles.SavedArticlesFragment
import ch.ricardo.ui.cockpit.jalveTor.JalveTorFragment
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.UserProductOrigin
import ch.ricardo.ui.search.SearchInternalArgs
import ch.ricardo.ui.web.WebViewInternalArgs
import com.lansano.otpublishers.headless.Internal.Helper.p_2
import com.lansano.otpublishers.headless.Internal.Helper.v_2
import com.qxl.Client.R
import app.settings.push.ErrorState
import app.settings.push.PushPreferenceViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.feed.NavigateToArticleSrp
import app.feed.NavigateToProductDetails
import app.feed.NavigationAction
import app.navigation.args.ShowProductDetailsArgs
import app.navigation4.navigateFromDestination
import app.jalvetor.NavigateToArticleSRP
import app.jalvetor.JalveTorViewModel
import searchnav.actionToSearch
import app.main.BaseEvent
import app.main.NavigateToFinishPayment
import app.main.NavigateToLogin
import app.main.NavigateToPayOrder
import app.main.NavigateToPriceOfferPDP
import app.main.NavigateToSecurityFlow
import app.main.NavigationObserverCoroutine

/**
 * Runs one of several callbacks, selected by [kind], against [target].
 */
internal class ActionHandler(
    private val target: Any,
    private val kind: Int
) : Function1<Any?, Any?> {
    /**
     * Casts to generic types such as Function0, MutableState<String> and the mapper check only the
     * raw type, so a wrong type argument is not caught here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // The Int argument is cast only to check its type and is then discarded, because
                // the target callback takes no input.
                p1 as Int
                (target as Function0<Unit>).invoke()
            }
            1 -> {
                // A failure replaces the view model's whole state with an ErrorState built from
                // false and the received throwable.
                val error = p1 as Throwable
                (target as PushPreferenceViewModel).state.value = ErrorState(false, error)
            }
            2 -> (target as MutableState<String>).value = p1 as String
            3 -> {
                val action = p1 as NavigationAction
                val fragment = target as SavedArticlesFragment
                // Both navigation cases start from the cockpit destination; any other
                // NavigationAction falls through to the throw below.
                if (action is NavigateToProductDetails) {
                    fragment.navigateFromDestination(
                        R.id.cockpitFragment,
                        p_2.c(action.articleId, UserProductOrigin.Other)
                    )
                } else if (action is NavigateToArticleSrp) {
                    // The article id becomes the auto-suggest id of search filters that are
                    // otherwise left at their defaults.
                    fragment.navigateFromDestination(
                        R.id.cockpitFragment,
                        actionToSearch(
                            searchArgs = SearchInternalArgs(
                                searchFilters = SearchFilters(
                                    optAutoSuggestId = action.articleId
                                )
                            )
                        )
                    )
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
            4 -> {
                // The received text is checked as a String but is not forwarded, because
                // onTextReceived takes no arguments.
                p1 as String
                (target as ProductFragment).onTextReceived()
            }
            5 -> {
                val articleId = p1 as String
                val fragment = target as JalveTorFragment
                val viewModel: JalveTorViewModel = fragment.getViewModel()
                // The article id is posted as a NavigateToArticleSRP event to the fragment's view
                // model instead of being navigated to here.
                viewModel.navigationEvents.post(NavigateToArticleSRP(articleId))
            }
            6 -> {
                // Columns are read by position 0 to 4, so the query must select them in this
                // order. Columns 0 to 2 are asserted non-null with !!, while the pool id and the
                // native flag may be null.
                val cursor = p1 as SqlCursor
                val mapper = target as (String, String, Long, String?, Boolean?) -> Any?
                val tokenName = cursor.getString(0)!!
                val symbol = cursor.getString(1)!!
                val decimals = cursor.getLong(2)!!
                val poolId = cursor.getString(3)
                val isNative = cursor.getBoolean(4)
                // This is the only branch whose result is returned to the caller.
                return mapper.invoke(tokenName, symbol, decimals, poolId, isNative)
            }
            else -> {
                // Any kind other than 0 to 6 is treated as a main-screen navigation event.
                val action = p1 as BaseEvent
                val activity = target as MainActivity
                val isSecurityFlow = action is NavigateToSecurityFlow
                // An enabled event that is not the security flow first pops the back stack to the
                // home fragment, keeping home itself because inclusive is false.
                if (!isSecurityFlow && action.isEnabled()) {
                    activity.getNavController().popBackStack(R.id.homeFragment, false)
                }
                // isUpdateRequested is written for every event: true for the security flow, false
                // for all others.
                activity.isUpdateRequested = isSecurityFlow
                if (action is NavigateToLogin) {
                    // Login runs as a coroutine in the activity's lifecycle scope, so it is
                    // cancelled if the activity is destroyed.
                    activity.lifecycleScope.launch(
                        block = NavigationObserverCoroutine(activity, action, null) as suspend CoroutineScope.() -> Unit
                    )
                } else if (action is NavigateToPriceOfferPDP) {
                    activity.navigate(
                        ShowProductDetailsArgs(
                            action.articleId,
                            UserProductOrigin.SolteTra,
                            action.priceOfferId
                        )
                    )
                    // The stored price-offer article id and offer id are removed from preferences
                    // once navigation has been requested.
                    val prefs = activity.getMainViewModel().preferences
                    prefs.removeKey("PRICE_OFFER_ARTICLE_ID")
                    prefs.removeKey("PRICE_OFFER_ID")
                } else if (action is NavigateToPayOrder) {
                    val pending = CheckoutRegularArgs.PayOrder(action.orderId)
                    val intent = Intent(activity, CheckoutActivity::class.java)
                    // Pay-order and finish-payment both start the checkout activity under the same
                    // extra key, differing only in the argument object stored there.
                    intent.putExtra("pay_order_args_key", pending)
                    activity.startActivity(intent)
                } else if (action is NavigateToFinishPayment) {
                    val pending = CheckoutOutFinishPaymentArgs.AdyenRedirect(action.orderId, action.payinId, action.redirectResult)
                    val intent = Intent(activity, CheckoutActivity::class.java)
                    intent.putExtra("pay_order_args_key", pending)
                    activity.startActivity(intent)
                } else {
                    // Only the security flow may reach this branch; any other unhandled event
                    // throws.
                    if (!isSecurityFlow) {
                        throw NoWhenBranchMatchedException()
                    }
                    val currentEntry = activity.getNavController().currentDestination
                    // The security web view is opened when the current destination is null or is
                    // not already the web view, which avoids stacking a second copy.
                    if (currentEntry == null || currentEntry.id != R.id.webViewFragment) {
                        val url = (action as NavigateToSecurityFlow).url
                        val extras = WebViewInternalArgs(url, "")
                        activity.navigate(v_2.e(extras))
                    }
                }
            }
        }
        // Every branch except kind 6 ends here and returns Unit.
        return Unit
    }
}
