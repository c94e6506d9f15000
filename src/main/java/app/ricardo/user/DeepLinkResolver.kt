/*
 * Maps an incoming link string to a DeepLinkDestination. parseDeepLink tests the URL against
 * UrlPatterns in a fixed order and returns the first destination that fits, so moving a branch
 * changes which target wins. For search-style targets, parseQueryFilters sorts each query
 * parameter into attribute lists, numeric ranges or plain values. buildSearchFilters or the
 * category branch then hand that result to SearchFilters.fromSearchParameters. getQueryParam is a
 * simpler splitter for query fragments captured by pattern groups, and the object keeps no state
 * between calls.
 */
package app.ricardo.user

import android.net.Uri
import ch.ricardo.shared.data.models.request.search.RangeAttribute
import ch.ricardo.shared.data.search.SearchFilters
import deeplink2.UrlPatterns
import app.search.filter.ExtractParamsResult as ExtractedParams
import java.net.URLDecoder
import java.util.HashMap
import kotlin.text.Charsets

object DeepLinkResolver {

    /**
     * Walks each distinct parameter name once, taking the first value Android's Uri gives for it.
     * Any of the three maps that stays empty is returned as null rather than as an empty map.
     */
    private fun parseQueryFilters(uriString: String): ExtractedParams {
        val uri = Uri.parse(uriString)
        val queryParams = uri.queryParameterNames
        val attributes = mutableMapOf<String, List<String>>()
        val ranges = mutableMapOf<String, RangeAttribute>()
        val other = mutableMapOf<String, String>()

        for (param in queryParams) {
            val value = uri.getQueryParameter(param)
            when {
                // This branch is checked before the range patterns, so a name containing
                // attribute_groups is never read as a range. The value is split on commas, so
                // "a,b" gives [a, b]. A later name with the same key replaces the earlier list,
                // and a name where dotSegmentPattern finds nothing is dropped.
                param.contains("attribute_groups") -> {
                    val key = UrlPatterns.dotSegmentPattern.find(param)?.value
                    if (value != null) {
                        val values = value.split(",")
                        if (key != null) {
                            attributes[key] = values
                        }
                    }
                }
                // Min and max for one key merge into a single RangeAttribute in either order: min
                // 10 then max 50 gives RangeAttribute(10.0, 50.0). A non-numeric value becomes a
                // null bound, and a name with no key found is ignored.
                param.matches(UrlPatterns.rangeFilterMinPattern) -> {
                    val key = UrlPatterns.dotSegmentBetweenPattern.find(param)?.value
                    val min = value?.toDoubleOrNull()
                    if (key != null) {
                        val existing = ranges[key]
                        if (existing != null) {
                            ranges[key] = RangeAttribute(min, existing.max)
                        } else {
                            ranges[key] = RangeAttribute(min, null)
                        }
                    }
                }
                // Mirrors the min branch: it keeps any stored min and sets only max.
                param.matches(UrlPatterns.rangeFilterMaxPattern) -> {
                    val key = UrlPatterns.dotSegmentBetweenPattern.find(param)?.value
                    val max = value?.toDoubleOrNull()
                    if (key != null) {
                        val existing = ranges[key]
                        if (existing != null) {
                            ranges[key] = RangeAttribute(existing.min, max)
                        } else {
                            ranges[key] = RangeAttribute(null, max)
                        }
                    }
                }
                else -> if (value != null) other[param] = value
            }
        }

        return ExtractedParams(
            regularParams = if (other.isEmpty()) null else other,
            attributes = if (attributes.isEmpty()) null else attributes,
            rangeFilters = if (ranges.isEmpty()) null else ranges
        )
    }

    /**
     * Builds filters without a category; an empty url gives default SearchFilters without parsing.
     */
    private fun buildSearchFilters(url: String): SearchFilters =
        if (url.isNotEmpty()) {
            val extractedParams = parseQueryFilters(url)
            SearchFilters.fromSearchParameters(extractedParams, null)
        } else {
            SearchFilters()
        }

    /**
     * Splits on & and = without percent-decoding. A pair is kept only with exactly one = and a
     * non-empty key and value, so "a=1&b=&c=x=y" keeps only a. If a key repeats, the last value
     * wins, and an absent name returns null.
     */
    fun getQueryParam(query: String, paramName: String): String? {
        val params = HashMap<String, String>()
        for (param in query.split("&")) {
            val parts = param.split("=")
            if (parts.size == 2) {
                val key = parts[0]
                val value = parts[1]
                if (key.isNotEmpty() && value.isNotEmpty()) {
                    params[key] = value
                }
            }
        }
        return params[paramName]
    }

    /**
     * Branches are tried top to bottom and the first match wins. contains accepts a match anywhere
     * in the string, while hostPattern.matches must cover the whole URL.
     */
    fun parseDeepLink(url: String): DeepLinkDestination {
        return when {
            // rootPattern is anchored at the start only; the path after it picks the target.
            url.contains(UrlPatterns.rootPattern) -> {
                when {
                    // Group 6 holds the search text, and a missing group gives an empty query. The
                    // filters come from the full URL's query parameters.
                    url.contains(UrlPatterns.searchPathPattern) -> {
                        // URLDecoder turns '+' into a space; a malformed % escape, which it rejects,
                        // leaves the text undecoded.
                        val searchQuery = UrlPatterns.searchPathPattern.find(url)
                            ?.groups?.get(6)?.value?.let { runCatching { URLDecoder.decode(it, Charsets.UTF_8.name()) }.getOrDefault(it) }

                        val searchFilters = buildSearchFilters(url)
                        Search(
                            query = searchQuery.orEmpty(),
                            params = searchFilters,
                        )
                    }

                    // Like the search branch, but takes the category id from group 7 and the text
                    // from group 9. The id is passed into fromSearchParameters alongside the
                    // parsed parameters.
                    url.contains(UrlPatterns.categoryPathPattern) -> {
                        val categoryId = UrlPatterns.categoryPathPattern.find(url)
                            ?.groups?.get(7)?.value
                        val query = UrlPatterns.categoryPathPattern.find(url)
                            ?.groups?.get(9)?.value?.let { runCatching { URLDecoder.decode(it, Charsets.UTF_8.name()) }.getOrDefault(it) }

                        val searchFilters = if (url.isNotEmpty()) {
                            val extractedParams = parseQueryFilters(url)
                            SearchFilters.fromSearchParameters(extractedParams, categoryId)
                        } else {
                            SearchFilters(categoryId = categoryId)
                        }
                        Search(
                            query = query.orEmpty(),
                            params = searchFilters,
                        )
                    }

                    url.contains(UrlPatterns.shopOffersPattern) -> {
                        // Group 6 is taken as the seller name, and the filters are parsed from the
                        // same URL.
                        val sellerName = UrlPatterns.shopOffersPattern.find(url)!!
                            .groups[6]!!.value
                        val searchFilters = buildSearchFilters(url)
                        SellerSearchResult(
                            nickname = sellerName,
                            filters = searchFilters,
                        )
                    }

                    url.contains(UrlPatterns.shopRatingsPattern) -> {
                        val sellerName = UrlPatterns.shopRatingsPattern.find(url)
                            ?.groups?.get(6)?.value

                        if (sellerName != null) {
                            // Group 8 is read as a raw query string. Only action=update_avatar
                            // gives AccountSection; any other action, or no query, opens the
                            // profile named in group 6.
                            val resetPasswordQueryString = UrlPatterns.shopRatingsPattern.find(url)
                                ?.groups?.get(8)?.value

                            val action =
                                if (resetPasswordQueryString != null)
                                    getQueryParam(resetPasswordQueryString, "action")
                                else null

                            if (action == "update_avatar") {
                                AccountSection
                            } else {
                                PublicProfile(username = sellerName)
                            }
                        } else {
                            Unknown
                        }
                    }

                    url.contains(UrlPatterns.confirmEmailPattern) -> {
                        // Group 6 is parsed for token, and a missing group or token yields Unknown
                        // instead of Login.
                        val token = UrlPatterns.confirmEmailPattern.find(url)
                            ?.groups?.get(6)?.value
                            ?.let { getQueryParam(it, "token") }

                        if (token != null) Login(token) else Unknown
                    }

                    // Keeps the whole URL rather than extracted parts, as do the later offer and
                    // order branches.
                    url.contains(UrlPatterns.priceOffersPattern) -> PriceOffers(url)

                    url.contains(UrlPatterns.articlePattern) -> {
                        val articleId = UrlPatterns.articlePattern.find(url)
                            ?.groups?.get(7)?.value

                        if (articleId != null) {
                            // priceOfferId is read through Uri, so it arrives decoded. A missing
                            // or empty value gives Pdp; anything else gives PdpWithPriceOffer with
                            // the id from group 7.
                            val uri = Uri.parse(url)
                            val priceOfferId = uri.getQueryParameter("priceOfferId")

                            if (priceOfferId.isNullOrEmpty()) {
                                Pdp(articleId = articleId)
                            } else {
                                PdpWithPriceOffer(articleId = articleId, priceOfferId = priceOfferId)
                            }
                        } else {
                            Unknown
                        }
                    }
                    // These fixed screens take no parameters and run after the article check, so a
                    // URL matching both opens the article.
                    url.contains(UrlPatterns.savedArticlesPattern) -> SavedArticles
                    url.contains(UrlPatterns.savedSearchesPattern) -> SavedSearches
                    url.contains(UrlPatterns.jalveTorPattern) -> JalveTor

                    url.contains(UrlPatterns.searchResultsPattern) -> Search()
                    // hostPattern is anchored at the start only, so Home takes a URL that is just the host
                    // and locale; paths go on to the checks below.
                    UrlPatterns.hostPattern.matches(url) -> Home
                    url.contains(UrlPatterns.listPattern) -> Listing
                    url.contains(UrlPatterns.buyingOffersPattern) -> BuyingOffers(url)
                    url.contains(UrlPatterns.sellingOffersPattern) -> SellingOffers(url)
                    // Checked before sellingOrdersPattern, so a URL fitting both opens
                    // SellingFees.
                    url.contains(UrlPatterns.bookkeepingPattern) -> SellingFees(url)
                    // The choice rests on the literal text searchQuery anywhere in the URL, path
                    // or query.
                    url.contains(UrlPatterns.sellingOrdersPattern) -> if (url.contains("searchQuery"))
                        SellingOrderDetails(url) else SellingOrders(url)

                    url.contains(UrlPatterns.payoutsPattern) -> SellingPayouts(url)
                    url.contains(UrlPatterns.buyingOrdersPattern) -> if (url.contains("searchQuery"))
                        BuyingOrderDetails(url) else BuyingOrders(url)

                    url.contains(UrlPatterns.resetPasswordPattern) -> ForgotPassword(url)
                    url.contains(UrlPatterns.registerPattern) -> Register(url)

                    // buyNowId is preferred over orderId, so "orderId=5&buyNowId=9" gives
                    // Payment("9"). Because this branch comes first, a URL that also fits
                    // paymentSuccessPattern lands here.
                    url.contains(UrlPatterns.paymentPattern) -> {
                        val paymentQueryString = UrlPatterns.paymentPattern.find(url)
                            ?.groups?.get(6)?.value

                        val orderId = if (paymentQueryString != null) {
                            getQueryParam(paymentQueryString, "buyNowId")
                                ?: getQueryParam(paymentQueryString, "orderId")
                        } else null

                        if (orderId != null) Payment(orderId) else Unknown
                    }
                    url.contains(UrlPatterns.paymentSuccessPattern) -> PaymentSuccess(url)
                    url.contains(UrlPatterns.notificationSettingsPattern) -> EmailNotifications
                    url.contains(UrlPatterns.phoneVerificationPattern) -> PhoneVerification(url)
                    url.contains(UrlPatterns.completeProfilePattern) -> CompleteProfile(url)
                    url.contains(UrlPatterns.passwordResetInfoPattern) -> ForceResetPassword
                    else -> Unknown
                }
            }
            // Reached only when the URL does not start with rootPattern.
            url.contains(UrlPatterns.paymentStatusPattern) -> {
                // Missing parameters become empty strings, and orderId takes the last path
                // segment. A path ending /x/abc?payin_id=7 gives orderId abc, payinId 7 and an
                // empty redirectUrl.
                val uri = Uri.parse(url)
                val payinId = uri.getQueryParameter("payin_id") ?: ""
                val result = uri.getQueryParameter("redirectResult") ?: ""
                val status = uri.lastPathSegment ?: ""
                AdyenRedirect(orderId = status, payinId = payinId, redirectUrl = result)
            }
           else -> External(url = url)
        }
    }
}
