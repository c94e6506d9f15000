/*
 * Turns each NavigationEvent into one call on the given NavController, using the Context only to
 * read resource strings. Almost every branch calls navigateToIfCurrent with R.id.homeFragment as
 * its first argument and a typed args object as its second. The categories branch is the
 * exception: it builds a deep-link request by URI. The Extras argument is forwarded only for the
 * search suggestions route.
 */
package home.events

import android.content.Context
import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest
import androidx.navigation.fragment.FragmentNavigator
import app.navigation.args.ShowAssistantAIArgs as ShowAiAssistantArgs
import app.navigation.args.ShowProductDetailsArgs
import app.navigation4.navigateIfCurrentWithOptions
import app.navigation4.navigateToIfCurrent
import ch.ricardo.shared.data.search.SearchFilters
import ch.ricardo.ui.account.AccountUserOrigin
import ch.ricardo.ui.categories.CategoriesUserOrigin
import ch.ricardo.ui.product.UserProductOrigin
import ch.ricardo.ui.search.SearchCategoriesArgs
import ch.ricardo.ui.search.SearchInternalArgs
import ch.ricardo.ui.web.WebViewInternalArgs
import com.qxl.Client.R
import app.navigation.args.ShowSearchArgs
import app.navigation.args.ShowWebViewArgs

/**
 * Holds no state, so each call depends only on its arguments.
 */
object NavigationRouter {
    /**
     * extras is used only in the NavigateToSearch branch; every other branch ignores it.
     */
    fun navigateToDestination(
        context: Context,
        navController: NavController,
        navigation: NavigationEvent,
        extras: FragmentNavigator.Extras?
    ) {
        // This when is a statement, not an expression, so an event type with no branch here falls
        // through and does nothing.
        when (navigation) {
            is NavigateToSearch -> {
                navController.navigateIfCurrentWithOptions(
                    R.id.homeFragment,
                    R.id.viewSearchSuggestions,
                    extras = extras
                )
            }
            is NavigateToCategories -> {
                // The origin enum is put into the query string through its toString(). The URI
                // must match a deep link declared in the navigation graph, or
                // NavController.navigate throws IllegalArgumentException.
                val request = Uri.parse("android-app://ch.ricardo/categoryTree?categoryOriginArgs=${CategoriesUserOrigin.Home}")
                // Action and MIME type are null, so the request is matched on the URI alone.
                val navRequest = NavDeepLinkRequest(request, null, null)
                navController.navigate(navRequest)
            }
            is NavigateToProductDetails -> {
                // The product origin is always UserProductOrigin.Other from this router, and the
                // third argument is always null.
                navController.navigateToIfCurrent(
                    R.id.homeFragment,
                    ShowProductDetailsArgs(navigation.articleId, UserProductOrigin.Other, null)
                )
            }
            is NavigateToSearchResult -> {
                val searchFilters = navigation.searchFilters
                // The event's query value fills the first slot of SearchInternalArgs, next to the
                // event's filters.
                val categoryId = navigation.query
                navController.navigateToIfCurrent(
                    R.id.homeFragment,
                    ShowSearchArgs(
                        searchInternalArgs = SearchInternalArgs(categoryId, searchFilters)
                    )
                )
            }
            is NavigateToSellerSearchResult -> {
                // A seller search carries no query. The nickname fills the fifth SearchFilters
                // slot, the fourth is false and the sixth is 0, and every other slot is null.
                val sellerUsername = navigation.nickname
                navController.navigateToIfCurrent(
                    R.id.homeFragment,
                    ShowSearchArgs(
                        searchInternalArgs = SearchInternalArgs(
                            null,
                            SearchFilters(null, null, null, false, sellerUsername, 0, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
                        )
                    )
                )
            }
            is NavigateToCategoryResult -> {
                // Category results use the searchCategoriesArgs parameter instead of
                // searchInternalArgs, with the id in the second slot and null in the first.
                val categoryId = navigation.categoryId
                navController.navigateToIfCurrent(
                    R.id.homeFragment,
                    ShowSearchArgs(
                        searchCategoriesArgs = SearchCategoriesArgs(null, categoryId)
                    )
                )
            }
            is NavigateToWebView -> {
                // The URL and title are wrapped by ShowWebViewArgs, the same way as the public profile page.
                val args = navigation.url
                navController.navigateToIfCurrent(
                    R.id.homeFragment,
                    ShowWebViewArgs(
                        WebViewInternalArgs(args, navigation.title)
                    )
                )
            }
            is NavigateToAccount -> {
                // The account origin is always HomeScreen when the account screen is opened from
                // this router.
                val userOrigin = AccountUserOrigin.HomeScreen
                navController.navigateToIfCurrent(
                    R.id.homeFragment,
                    ShowAccount(userOrigin)
                )
            }
            is NavigateToLanbeRel -> {
                // Always passes null, so no event data reaches this destination.
                navController.navigateToIfCurrent(
                    R.id.homeFragment,
                    ShowLanbeRelDirections(null)
                )
            }
            is NavigateToPublicProfile -> {
                // The URL is plain concatenation of a fixed base, a localized path postfix and the
                // username. Any separator between the postfix and the username must therefore come
                // from the string resource.
                val profileUrl = "https://www.marketplace.example" + context.getString(R.string.PublicProfile_PostfixURL) + navigation.username
                // The page reuses the same WebView route as NavigateToWebView, with a localized
                // title instead of one carried by the event.
                val titleAccountPublicProfile = context.getString(R.string.Account_profile)
                navController.navigateToIfCurrent(
                    R.id.homeFragment,
                    ShowWebViewArgs(
                        WebViewInternalArgs(profileUrl, titleAccountPublicProfile)
                    )
                )
            }
            is NavigateToRicardoAI -> {
                // Always passes null, so no event data reaches the assistant screen.
                navController.navigateToIfCurrent(
                    R.id.homeFragment,
                    ShowAiAssistantArgs(null)
                )
            }
        }
    }
}
