/*
 * Sends search and product-page events to the BeagleNative SDK and links the signed-in user to it,
 * with both gated on targeting consent. initialize must run first. It starts the SDK and launches
 * a coroutine that turns login state into either setting a user or logging the SDK out. Every
 * tracking call reads eventTracker, which yields a tracker only while the SDK is initialized and
 * consent is given. Events sent before initialization or without consent are therefore dropped
 * silently. Search filters and product fields are mapped from app codes and enums to fixed string
 * values before they are sent.
 */
package analytics2

import android.app.Application
import app.consent.ConsentCategory
import app.consent.ConsentSdk
import app.mapper.PaymentMethod2
import app.preferences.PreferencesStore
import app.search.filter.ItemCondition
import app.search.filter.ListingType
import app.search.filter.SellerType
import app.search.filter.ShippingType
import app.search.filter.SortOrder
import app.user.UserSession
import auth.session.SessionDomain
import auth.user.UserManager
import ch.ricardo.shared.data.models.response.product.ListingStatus
import app.article2.OfferType
import ch.ricardo.shared.data.models.response.product.Product
import ch.ricardo.shared.data.search.SearchFilters
import ch.brivetro.digital.BeagleNative
import ch.brivetro.digital.tracking.EventTracker
import kotlinx.coroutines.launch

/**
 * Implements BeagleNativeManager on top of BaseTrackingManager. Initialization and every tracking
 * call go through the static BeagleNative object, so this instance holds no tracking state beyond
 * its injected dependencies.
 */
@Suppress("unused")
class BeagleNativeManager2(
    consentManager: ConsentSdk,
    private val preferencesManager: PreferencesStore,
    private val sessionDomain: SessionDomain,
    private val userManager: UserManager,
    private val userSessionManager: UserSession,
) : BaseTrackingManager(consentManager), BeagleNativeManager {

    /**
     * This is the category whose code the base class passes to the consent SDK, so every
     * eventTracker lookup and every setLoggedInUser call depends on it.
     */
    override val consentType = ConsentCategory.Targeting

    /**
     * Until BeagleNative reports itself initialized, eventTracker stays null and the login and
     * logout paths return without effect.
     */
    override fun initialize(application: Application, scope: kotlinx.coroutines.CoroutineScope) {
        // Initializes the SDK with the application and a fixed name string, then turns its logging
        // off.
        BeagleNative.initialize(application, "ricardo")
        BeagleNative.enableLogging(false)

        // The coroutine runs in the caller's scope, so cancelling that scope stops the login-state
        // handling.
        scope.launch {
            // Only the first emitted login state is handled
            md0.i_2.h(sessionDomain.getLoginStateFlow(), 1).collect { isLoggedIn ->
                if (isLoggedIn) {
                    // setLoggedInUser still rechecks consent and UserSession's login state before
                    // anything reaches the SDK.
                    setLoggedInUser(userManager.getUserId())
                } else if (BeagleNative.isInitialized()) {
                    // This uses the same initialized guard as onLogout.
                    BeagleNative.logout()
                }
            }
        }
    }

    /**
     * Builds one Search event. sortingType and filterPrice are always present, while each filter
     * group is added only when it has values.
     */
    override fun trackSearch(query: String, filters: SearchFilters) {
        eventTracker?.run {
            trackEvent(
                "Search",
                buildMap {
                    put("searchTerm", query)
                    put("language", preferencesManager.currentLanguage)
                    put(
                        "sortingType",
                        when (filters.sortingType) {
                            // The raw filter code is compared with each SortOrder's filterCode,
                            // and a null or unmatched code is sent as unknown.
                            SortOrder.BEST_MATCH.filterCode -> "relevance"
                            SortOrder.CLOSE_TO_END.filterCode -> "end_date_time_asc"
                            SortOrder.NEWEST.filterCode -> "start_date_time_asc"
                            SortOrder.MOST_BIDS.filterCode -> "offers_with_most_bids_asc"
                            SortOrder.LOWEST_PRICE.filterCode -> "current_price_asc"
                            SortOrder.HIGHEST_PRICE.filterCode -> "current_price_desc"
                            else -> "unknown"
                        },
                    )

                    // Codes with no branch in the when add nothing, and if none match, the key is
                    // still put with an empty list.
                    if (!filters.itemConditions.isNullOrEmpty()) {
                        put(
                            "filterCondition",
                            filters.itemConditions.orEmpty().fold(mutableListOf<String>()) { set, code ->

                                when (code) {
                                    // These two codes collapse into one new entry, and the
                                    // contains check stops a duplicate. For example,
                                    // [NEW_SEE_DESCRIPTION, ORIGINAL_PACKAGE, USED] becomes [new,
                                    // used].
                                    ItemCondition.NEW_SEE_DESCRIPTION.filterCode,
                                    ItemCondition.ORIGINAL_PACKAGE.filterCode,
                                    -> {
                                        if (!set.contains("new")) set.add("new")
                                    }
                                    ItemCondition.USED.filterCode -> set.add("used")
                                    ItemCondition.ANTIQUE.filterCode -> set.add("antique")
                                    ItemCondition.DEFECTIVE.filterCode -> set.add("defective")
                                }

                                set
                            },
                        )
                    }

                    // BOTH gets its own value instead of adding both auction and fixed_price.
                    if (!filters.offerTypes.isNullOrEmpty()) {
                        put(
                            "filterOfferType",
                            filters.offerTypes.orEmpty().fold(mutableListOf<String>()) { set, code ->

                                when (code) {
                                    ListingType.AUCTION.filterCode -> set.add("auction")
                                    ListingType.BUYNOW.filterCode -> set.add("fixed_price")
                                    ListingType.BOTH.filterCode -> set.add("auction_and_buy_now")
                                }

                                set
                            },
                        )
                    }

                    // Each shipping code adds its own value in input order, and unmatched codes
                    // are skipped.
                    if (!filters.shippingTypes.isNullOrEmpty()) {
                        put(
                            "filterDelivery",
                            filters.shippingTypes.orEmpty().fold(mutableListOf<String>()) { set, code ->

                                when (code) {
                                    ShippingType.PAID.filterCode -> set.add("with_costs")
                                    ShippingType.FREE.filterCode -> set.add("free")
                                    ShippingType.PICKUP.filterCode -> set.add("pick_up")
                                }

                                set
                            },
                        )
                    }

                    // Location is sent only when a zip code is set, and range falls back to 0 when
                    // absent. For example, zip 8000 with no range sends {zip_code=8000, range=0}.
                    if (!filters.zipCode.isNullOrEmpty()) {
                        val range = filters.range?.toInt() ?: 0
                        put(
                            "filterLocation",
                            mapOf(
                                "zip_code" to filters.zipCode?.toInt(),
                                "range" to range,
                            ),
                        )
                    }

                    if (!filters.sellerTypes.isNullOrEmpty()) {
                        put(
                            "filterSellerType",
                            filters.sellerTypes.orEmpty().fold(mutableListOf<String>()) { set, code ->

                                when (code) {
                                    // Commercial sellers are reported as professional.
                                    SellerType.COMMERCIAL.filterCode -> set.add("professional")
                                    SellerType.PRIVATE.filterCode -> set.add("private")
                                }

                                set
                            },
                        )
                    }

                    // Both bounds come from the price entry of rangeFilters, and a missing map or
                    // entry leaves them null.
                    val min = filters.rangeFilters?.get("price")?.min
                    val max = filters.rangeFilters?.get("price")?.max

                    // With at least one bound this is a two-element list, so min 10 with no max
                    // gives [10, null]. With neither bound, a one-element list holding null is
                    // sent.
                    put("filterPrice", if (min != null || max != null) listOf(min, max) else listOf(null))
                },
            )
        }
    }

    /**
     * Sends a Home event with no properties, and nothing is sent when eventTracker is null.
     */
    override fun clearSession() {
        eventTracker?.trackEvent("Home", null)
    }

    /**
     * Builds one PDP event, adding the price keys only when the matching price exists.
     */
    override fun trackProduct(product: Product) {
        eventTracker?.run {
            trackEvent(
                "PDP",
                buildMap {
                    put("productID", product.articleId)
                    put("title", product.title)
                    put(
                        "offerType",
                        when (product.offerType) {
                            OfferType.AUCTION -> "auction"
                            OfferType.FIXED_PRICE -> "fixed_price"
                            OfferType.AUCTION_WITH_FIXED_PRICE -> "auction_and_buy_now"
                        },
                    )
                    put("availableQuantity", product.availableQuantity)
                    put(
                        "articleStatus",
                        when (product.status) {
                            ListingStatus.OPEN -> "open"
                            ListingStatus.CLOSED -> "closed"
                            ListingStatus.BANISHED -> "banished"
                        },
                    )
                    put(
                        "paymentMethod",
                        buildList<String> {
                            // Payment methods are mapped in the product's own order into a list of
                            // strings.
                            product.payment.forEach { method ->
                                when (method) {
                                    PaymentMethod2.BANK -> add("bank")
                                    PaymentMethod2.CASH -> add("cash")
                                    PaymentMethod2.DESCRIPTION -> add("according_description")
                                }
                            }
                        },
                    )
                    put("language", preferencesManager.currentLanguage)
                    // Location is taken from the seller of the product.
                    put("zipCode", product.seller.zipCode)
                    put("city", product.seller.city)

                    // stripTrailingZeros removes zeros left after rounding, so a rounded 12.50 is
                    // sent as 12.5.
                    product.currentBidPrice?.let { price ->
                        put("auctionCurrentPrice", price.getRoundedAmount().stripTrailingZeros())
                    }

                    product.buyNowPrice?.let { price ->
                        put("buyNowPrice", price.getRoundedAmount().stripTrailingZeros())
                    }
                },
            )
        }
    }

    /**
     * Returns the SDK's client reference, or null before initialization.
     */
    override fun getUserId(): String? =
        if (BeagleNative.isInitialized()) {
            BeagleNative.getClientRef()
        } else {
            null
        }

    /**
     * This path takes the id from UserSession, while the initialize path takes it from
     * UserManager.
     */
    override fun onLogin() {
        setLoggedInUser(userSessionManager.getUserId())
    }

    /**
     * Consent is not checked here, only initialization.
     */
    override fun onLogout() {
        if (BeagleNative.isInitialized()) {
            BeagleNative.logout()
        }
    }

    /**
     * This is evaluated on every access, so a change in consent takes effect on the next event
     * without re-initializing.
     */
    private val eventTracker: EventTracker?
        get() = if (BeagleNative.isInitialized() and hasConsent()) {
            BeagleNative.getEventTracker()
        } else {
            null
        }

    /**
     * Sets a user only with consent and an active UserSession login.
     */
    private fun setLoggedInUser(userId: String) {
        if (!BeagleNative.isInitialized()) return

        if (hasConsent() && userSessionManager.isLoggedIn()) {
            try {
                // The id is prefixed with a fixed namespace and encoded as bytes before the two
                // conversion calls, and the result of the second call is passed to the SDK as the
                // logged-in id.
                val hashedDomain = com.joom.xxhash.a_2.a("ricardo/$userId".toByteArray())
                val brivetroBid = kotlin.text.x_2.a(hashedDomain)

                BeagleNative.setLoggedInUserId(brivetroBid, true)
            } catch (e: Exception) {
                timber.log.Timber.e("Failed to generate brivetroBid for userId: $userId")
            }
        }
    }
}
