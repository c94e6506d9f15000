/*
 * Turns each NavigationEvent from a flow into an action on the product screen: a dialog state, a
 * login, a destination in the navigation graph, the checkout activity or a web view.
 * collectNavigation must be called from a coroutine once the fragment has a view. It collects
 * events only while the view lifecycle is at least lifecycleState. Two events are handled first,
 * without touching mappers, context or the nav controller. All the others resolve those three once
 * per event and are dispatched in an inner when, where any event it doesn't list is dropped.
 */
package ui.product.events

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.ActionOnlyNavDirections
import app.article2.toCurrencyParcel
import app.common2.Result2
import app.navigation.args.ShowProductDetailsArgs
import app.navigation.args.ShowSearchArgs
import app.navigation4.navigateIfCurrentWithOptions
import app.navigation4.navigateToIfCurrent
import ch.ricardo.article.qna.presentation.QnAArgs
import ch.ricardo.checkout.CheckoutRegularArgs
import ch.ricardo.shared.data.models.BidArgs
import ch.ricardo.shared.data.models.CurrencyParcel
import ch.ricardo.shared.ui.model.resolveText
import ch.ricardo.ui.product.ProductBidMappers
import ch.ricardo.ui.product.OpenChat
import ch.ricardo.ui.product.ProductFragment
import ch.ricardo.ui.product.UserProductOrigin
import ch.ricardo.ui.product.makeOffer.submitOffer.SubmitOfferArgs
import ch.ricardo.ui.search.SearchInternalArgs
import com.qxl.Client.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class ProductNavigationLauncher(
    private val fragment: Fragment,
    private val lifecycleState: Lifecycle.State,
    private val flow: Flow<NavigationEvent>,
    private val productFragment: ProductFragment,
) {

    /**
     * repeatOnLifecycle runs the block each time the view lifecycle reaches lifecycleState and
     * cancels it when the lifecycle falls below that state. It returns only when the lifecycle is
     * destroyed, so this call suspends for the whole life of the view. Reading viewLifecycleOwner
     * throws if the fragment has no view yet.
     */
    suspend fun collectNavigation() = fragment.viewLifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
        // Events are handled one after another on the collecting coroutine. Most branches only
        // start navigation and return at once, so the next event is not held up.
        flow.collect { navEvent ->
            when (navEvent) {
                is NavigateToSolteTraDialog -> {
                    // This only publishes the price offer args to the fragment's dialogState;
                    // showing the dialog is left to whatever observes that state.
                    productFragment.dialogState.value = navEvent.priceOfferArgs
                }
                is NavigateToLogin -> productFragment.lifecycleScope.launch {
                    // The activity is taken from requireActivity, which throws if the fragment is
                    // not attached when the coroutine runs.
                    val result = productFragment.sessionDomainLazy.value.login(productFragment.requireActivity())
                    // Billing status is rechecked only after a successful login; on an error
                    // nothing further happens.
                    if (result is Result2.Success) {
                        productFragment.viewModel.checkBillingStatus()
                    }
                }
                else -> {
                    // The lazies are read only for events that reach this branch, so the dialog
                    // and login cases never force them. requireContext throws if the fragment is
                    // detached.
                    val bidMappers = productFragment.bidMappersLazy.value
                    val context = productFragment.requireContext()
                    val navController = productFragment.navControllerLazy.value
                    // The inner when repeats the two event types handled above, but they never
                    // reach it; they and any other unlisted event fall to else -> Unit.
                    when (navEvent) {

                        is NavigateToBidDialog -> {
                            // Optional inputs go through let, so a null userLastBid or buyNowPrice
                            // stays null in BidArgs. increment and currentBid are always wrapped
                            // in a CurrencyParcel, and each shipping option is converted to its
                            // legacy form.
                            val bidArgs = BidArgs(
                                city = navEvent.city,
                                zipCode = navEvent.zipCode,
                                offerId = navEvent.articleId,
                                userLastBid = navEvent.userLastBid?.let { bidMappers.bidsMapper.toBidParcel(it) },
                                showMaxBid = navEvent.showMaxBid,
                                increment = CurrencyParcel(navEvent.increment),
                                currentBid = CurrencyParcel(navEvent.currentBid),
                                buyNowPrice = navEvent.buyNowPrice?.let { CurrencyParcel(it) },
                                productData = bidMappers.bidAnalyticsDataMapper.toParcel(navEvent.productData),
                                shippingOptions = navEvent.shippingOptions.map { bidMappers.shippingMapper.toLegacyShippingOptionArgs(it) },
                                endDate = navEvent.endDate,
                                securedTransaction = navEvent.securedTransaction,
                            )
                            // Like every graph navigation below, this passes R.id.productFragment
                            // as the current destination to the navigateToIfCurrent helper.
                            navController.navigateToIfCurrent(R.id.productFragment, ShowBidDialog(bidArgs))
                        }
                        is NavigateToBuyNowCheckout -> {
                            // Checkout is opened as an activity by class name, not through the nav
                            // graph. Buy-now and pay-order both use the same extra key; only the
                            // CheckoutRegularArgs subtype differs, BuyNow with the article id and
                            // PayOrder with the order id.
                            context.startActivity(
                                Intent().setClassName(context, "ch.ricardo.checkout.CheckoutActivity").apply {
                                    putExtra("pay_order_args_key", CheckoutRegularArgs.BuyNow(navEvent.articleId))
                                },
                            )
                        }
                        is NavigateToPayOrderCheckout -> {
                            context.startActivity(
                                Intent().setClassName(context, "ch.ricardo.checkout.CheckoutActivity").apply {
                                    putExtra("pay_order_args_key", CheckoutRegularArgs.PayOrder(navEvent.orderId))
                                },
                            )
                        }
                        is NavigateToTorvoTorInfo -> {
                            // ActionOnlyNavDirections carries no arguments; only the destination
                            // id is sent.
                            navController.navigateToIfCurrent(R.id.productFragment, ActionOnlyNavDirections(R.id.showMgInfoFragment))
                        }
                        is NavigateToTorvoTorPriceBreakdown -> {
                            // The price breakdown model from the event is passed straight into the
                            // ShowMgPriceBreakdown directions.
                            navController.navigateToIfCurrent(R.id.productFragment, ShowMgPriceBreakdown(navEvent.priceBreakdownDialogUiModel))
                        }
                        is NavigateToProductDetailsPage -> navController.navigateToIfCurrent(
                            R.id.productFragment,
                            ShowProductDetailsArgs(
                                navEvent.articleId,
                                UserProductOrigin.Other,
                                null,
                            ),
                        )
                        is NavigateToSRP -> navController.navigateToIfCurrent(
                            R.id.productFragment,
                            ShowSearchArgs(
                                searchInternalArgs = SearchInternalArgs(filters = navEvent.searchFilters),
                            ),
                        )
                        // This case has no is, so it matches by equality with the
                        // VerifyUserAddress value rather than by type.
                        VerifyUserAddress -> navController.navigateToIfCurrent(
                            R.id.productFragment,
                            ActionOnlyNavDirections(R.id.showUserAddress),
                        )
                        is NavigateToSubmitOffer -> {
                            // sentPriceOffers is kept nullable: null stays null, while an empty
                            // list becomes an empty list. minPrice and torvoTorLimit are converted
                            // only when present.
                            val submitOfferArgs = SubmitOfferArgs(
                                articleId = navEvent.id,
                                minPrice = navEvent.minPrice?.let { CurrencyParcel(it) },
                                shippingOptions = navEvent.shippingOptions.map {
                                    bidMappers.shippingMapper.toLegacyShippingOptionArgs(it)
                                },
                                sellerId = navEvent.sellerId,
                                articleTitle = navEvent.articleTitle,
                                articleStatus = navEvent.articleStatus,
                                offerType = navEvent.offerType,
                                itemCondition = navEvent.itemCondition,
                                categoryId = navEvent.categoryId,
                                sentPriceOffers = navEvent.sentPriceOffers?.map { bidMappers.priceOfferMapper.toPriceOfferArgs(it) },
                                zipCode = navEvent.zipCode,
                                city = navEvent.city,
                                isMoneyGuarded = navEvent.isMoneyGuarded,
                                torvoTorLimit = navEvent.torvoTorLimit?.toCurrencyParcel(),
                            )
                            // The submit-offer screen receives every field above through
                            // ShowSubmitOffer, with R.id.productFragment again given as the
                            // current destination.
                            navController.navigateToIfCurrent(
                                R.id.productFragment,
                                ShowSubmitOffer(submitOfferArgs),
                            )
                        }
                        is NavigateToBoughtArticle -> {
                            // The order id goes in a plain Bundle under a string key and is sent
                            // with a destination id, not a typed directions object. Whatever reads
                            // it must use the same key.
                            val arguments = Bundle().apply {
                                putString("bundle_order_id_key", navEvent.orderId)
                            }
                            // The arguments are named here (currentId, destinationId, bundle),
                            // matching the helper's signature for raw destination ids.
                            navController.navigateIfCurrentWithOptions(
                                currentId = R.id.productFragment,
                                destinationId = R.id.showSelviFen,
                                bundle = arguments,
                            )
                        }
                        is NavigateToQuestionsAnswers -> navController.navigateToIfCurrent(
                            R.id.productFragment,
                            ShowQuestionsAnswers(
                                QnAArgs(
                                    articleId = navEvent.articleId,
                                    sellerId = navEvent.sellerId,
                                    isOwner = navEvent.isOwner,
                                    pdpIsTranslated = navEvent.pdpIsTranslated,
                                ),
                            ),
                        )
                        // The conversation with the seller: the article's questions and answers.
                        is OpenChat -> navController.navigateToIfCurrent(
                            R.id.productFragment,
                            ShowQuestionsAnswers(QnAArgs(navEvent.articleId, navEvent.sellerId, navEvent.isSeller, navEvent.isTranslated)),
                        )
                        is NavigateToSellerOfferStatus -> {
                            // Every web view branch from here on goes through
                            // ProductBidMappers.navigateToWebView with a title and a relative URL.
                            // Here the URL is a format string filled with the article id. When
                            // isPlanned is true, the ListPlanned format is used; otherwise the
                            // List format is used. The public profile branch below instead appends
                            // the username to its postfix string.
                            ProductBidMappers.navigateToWebView(
                                navController = navController,
                                title = context.getString(
                                    navEvent.title,
                                ),
                                relativeUrl = context.getString(
                                    if (navEvent.isPlanned) {
                                        // Chosen when the seller's listing is planned.
                                        R.string.OfferStatus_Seller_ListPlanned_PostfixURL
                                    } else {
                                        // Chosen for any listing that is not planned.
                                        R.string.OfferStatus_Seller_List_PostfixURL
                                    },
                                    navEvent.articleId,
                                ),
                            )
                        }
                        is NavigateToSellSimilarArticle -> ProductBidMappers.navigateToWebView(
                            navController = navController,
                            title = navEvent.listLabel.resolveText(context),
                            relativeUrl = navEvent.sellSimilarLabel.resolveText(context),
                        )
                        is NavigateToResellArticle -> ProductBidMappers.navigateToWebView(
                            navController = navController,
                            title = navEvent.titleModel.resolveText(context),
                            relativeUrl = navEvent.urlModel.resolveText(context),
                        )
                        is NavigateToReportArticle -> ProductBidMappers.navigateToWebView(
                            navController = navController,
                            title = context.getString(navEvent.title),
                            relativeUrl = navEvent.url,
                        )
                        is NavigateToPublicProfile -> ProductBidMappers.navigateToWebView(
                            navController = navController,
                            title = context.getString(R.string.Account_profile),
                            relativeUrl = context.getString(R.string.PublicProfile_PostfixURL) + navEvent.username,
                        )
                        is NavigateToFees -> ProductBidMappers.navigateToWebView(
                            navController = navController,
                            title = context.getString(navEvent.title),
                            relativeUrl = context.getString(navEvent.url),
                        )
                        else -> Unit
                    }
                }
            }
        }
    }
}
