/*
 * Collects navigation commands from viewModel.sellersState while the lifecycle is at least
 * STARTED. Each command becomes one navigateToIfCurrent call on the controller from
 * lazyDependency, with R.id.cockpitFragment as the destination that must currently be shown.
 * Seller offers and similar-article commands open search with different filters, product details
 * opens the product screen, and public profile opens a web view. The ArticleClickHandler command
 * arrives here as NavigateToProductDetailsPage.
 */
package app.jalvetor

import androidx.lifecycle.flowWithLifecycle
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.cockpit.jalveTor.JalveTorFragment
import ch.ricardo.ui.product.UserProductOrigin
import ch.ricardo.ui.search.SearchInternalArgs
import ch.ricardo.ui.web.WebViewInternalArgs
import app.navigation.args.ShowWebViewArgs
import app.navigation.args.ShowSearchArgs as searchDirections
import app.navigation.args.ShowProductDetailsArgs
import app.navigation4.navigateToIfCurrent
import com.qxl.Client.R
import ui.helpers.toAbsoluteUrl

/**
 * Does not return while collection runs, so it needs its own coroutine.
 */
suspend fun JalveTorFragment.subscribeToNavigation() {
    viewModel.sellersState
        .flowWithLifecycle(
            lifecycle
        ).collect { command ->
            val controller = sellersDependency.value
            // requireContext throws IllegalStateException if the fragment is not attached to a
            // context.
            val context = requireContext()
            val mainController = lazyDependency.value
            when (command) {
                is NavigateToSellerOffersPage -> {
                    // The search is filtered by the seller's nickname and also carries the
                    // command's searchId.
                    mainController.navigateToIfCurrent(
                        R.id.cockpitFragment,
                        searchDirections(
                            searchInternalArgs = SearchInternalArgs(
                                filters = SearchFilters(
                                    sellerNickname = command.nickname
                                ),
                                searchId = command.searchId
                            )
                        )
                    )

                }

                is NavigateToProductDetailsPage -> {
                    // Opens product details for the tapped article with UserProductOrigin.Other as
                    // its origin.
                    mainController.navigateToIfCurrent(
                        R.id.cockpitFragment,
                        ShowProductDetailsArgs(command.articleId, UserProductOrigin.Other, null)
                    )
                }

                is NavigateToPublicProfile -> {
                    // The URL is the PublicProfile_PostfixURL string followed by the username,
                    // made absolute by toAbsoluteUrl; the page title is the Account_profile
                    // string.
                    mainController.navigateToIfCurrent(
                        R.id.cockpitFragment,
                        ShowWebViewArgs(
                            webViewInternalArgs = WebViewInternalArgs(
                                url = context.getString(R.string.PublicProfile_PostfixURL).plus(command.username)
                                    .toAbsoluteUrl(),
                                title = context.getString(R.string.Account_profile)
                            ),
                            null,
                            false
                        )
                    )
                }

                is NavigateToArticleSRP -> {
                    // Only similarToArticleId is set, and unlike the seller search no searchId is
                    // passed.
                    val articleId = command.articleId
                    mainController.navigateToIfCurrent(
                        R.id.cockpitFragment,
                        searchDirections(
                            searchInternalArgs = SearchInternalArgs(
                                filters = SearchFilters(similarToArticleId = articleId)
                            )
                        )
                    )
                }
            }
        }
}
