/*
 * Holds precompiled regular expressions that recognise the site's URL shapes and the parts of
 * range-filter query keys. Most path patterns interpolate localePattern, which itself interpolates
 * rootPattern, so a change to the host or locale alternatives carries into every pattern built on
 * them.
 */
package deeplink2

internal object UrlPatterns {
    /**
     * Scheme, www and host are each optional, so a bare path such as /de/... also matches; the
     * leading ^ is carried into every pattern that interpolates this.
     */
    val rootPattern = """^(https?://)?(www\.)?(staging\.example|marketplace\.example)?/""".toRegex()

    /**
     * Adds four capture groups: scheme, www, host and locale.
     */
    private val localePattern = """$rootPattern(de|fr|en|it)""".toRegex()

    /**
     * The host is required here, while locale and trailing slash are optional, so a bare site root
     * matches.
     */
    val hostPattern = """^(https?://)?(www\.)?(staging\.example|marketplace\.example)(/(de|fr|en|it))?/?""".toRegex()

    /**
     * Wrapping localePattern in a group shifts its groups to 2–5; for /de/a/red-bike-123?x=1,
     * group 6 is red-bike-, group 7 is 123 and group 8 is ?x=1.
     */
    val articlePattern = """($localePattern)/a/([^/]*-)?([0-9]+)/?([?#]+.*)?$""".toRegex()

    val searchResultsPattern = """($localePattern)/s/?$""".toRegex()

    val savedArticlesPattern = """($localePattern)/my-account/saved/articles/?([?#]+.*)?$""".toRegex()

    val savedSearchesPattern = """($localePattern)/my-account/saved/searches/?([?#]+.*)?$""".toRegex()

    val jalveTorPattern = """($localePattern)/my-account/saved/sellers/?([?#]+.*)?$""".toRegex()

    val priceOffersPattern = """($localePattern)/my-account/buying/price-offers/?([?#]+.*)?$""".toRegex()

    val buyingOrdersPattern = """($localePattern)/my-account/buying/orders/?([?#]+.*)?$""".toRegex()

    val buyingOffersPattern = """($localePattern)/my-account/buying/offers/?([?#]+.*)?$""".toRegex()

    val sellingOrdersPattern = """($localePattern)/my-account/selling/orders/?([?#]+.*)?$""".toRegex()

    val sellingOffersPattern = """($localePattern)/my-account/selling/offers/?([?#]+.*)?$""".toRegex()

    val payoutsPattern = """($localePattern)/my-account/selling/payouts/?([?#]+.*)?$""".toRegex()

    val phoneVerificationPattern = """($localePattern)/profile/personal-info#phone-verification/?$""".toRegex()

    val completeProfilePattern = """($localePattern)/complete-profile?$""".toRegex()

    val notificationSettingsPattern = """($localePattern)/my-account/profile/notification-settings/?([?#]+.*)?$""".toRegex()

    val bookkeepingPattern = """($localePattern)/bookkeeping/?([?#]+.*)?$""".toRegex()

    val listPattern = """($localePattern)/list/?([?#]+.*)?$""".toRegex()

    val searchPathPattern = """($localePattern)/s/([\p{L}0-9-_.'~!()\%]+)?/?\??(.+=.+)*$""".toRegex()

    val categoryPathPattern = """($localePattern)/c/([\s\S]*-)?([0-9]+)(/)?([\p{L}0-9-_.'~!()\%]+)?(\?)?(([^=]+)=([^&].+))?$""".toRegex()

    /**
     * Not wrapped in a group and not end-anchored, so here the locale is group 4.
     */
    val resetPasswordPattern = """$localePattern/reset-password""".toRegex()

    val registerPattern = """$localePattern/register.*""".toRegex()

    val paymentPattern = """($localePattern)/checkout/payment/\?(.*)?$""".toRegex()

    val paymentSuccessPattern = """($localePattern)/checkout/payment/success\?(.*)?$""".toRegex()

    val shopRatingsPattern = """($localePattern)/shop/([a-zA-Z0-9-_.]+)/ratings/?([?#]+(.*))?$""".toRegex()

    val shopOffersPattern = """($localePattern)/shop/([a-zA-Z0-9-_.]+)/offers/?\??(.*)?$""".toRegex()

    val confirmEmailPattern = """($localePattern)/confirm-email/\?(.+)""".toRegex()

    val dotSegmentPattern = """((?<=\.)[a-zA-z]*)""".toRegex()

    val dotSegmentBetweenPattern = """((?<=\.)[a-zA-z]*(?=\.))""".toRegex()

    /**
     * For range_filters.price.max, group 1 is price; the lookarounds demand dots on both sides.
     */
    val rangeFilterMaxPattern = """range_filters.((?<=\.)[a-zA-z]*(?=\.))\.max""".toRegex()

    val rangeFilterMinPattern = """range_filters.((?<=\.)[a-zA-z]*(?=\.))\.min""".toRegex()

    val passwordResetInfoPattern = """($localePattern)/password-reset-info/?([?#].*)?""".toRegex()

    /**
     * Matches one of two custom schemes, not a web host, so no locale groups apply.
     */
    val paymentStatusPattern = """(staging|marketplace)://payment-status.*""".toRegex()
}
