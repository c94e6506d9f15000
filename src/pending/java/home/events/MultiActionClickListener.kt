/*
 * Handles clicks for two kinds of view, chosen by kind, casting target and payload to match. Kind
 * 0 treats target as the home fragment and payload as a marketing teaser. It may post a
 * teaser-tapped tracking event, then parses the teaser's URL into a deep link, maps that to a
 * destination, and posts the matching navigation request to the view model's home requests. Any
 * other kind treats target as an instructions link view and payload as a URL string. It opens the
 * URL in a custom tab and logs whether that worked.
 */
package home.events

import analytics.BrowseEvent
import android.net.Uri
import browser.openCustomTab
import ch.ricardo.data.models.response.marketing.Campaign
import ch.ricardo.data.models.response.marketing.MarketingCampaignResponse
import ch.ricardo.data.models.response.marketing.MarketingTeaser
import deeplink.ExternalDeepLink
import deeplink.HomeDeepLink
import deeplink.ListingDeepLink
import deeplink.ProfileDeepLink
import deeplink.SearchDeepLink
import deeplink.SellerSearchDeepLink
import deeplink.parseDeepLink
import instructions.InstructionsLinkView
import logging.LogLevel
import logging.Logger
import navigation.NoNavigation
import navigation.OpenExternal
import navigation.OpenHome
import navigation.OpenListing
import navigation.OpenProfile
import navigation.OpenSearch
import navigation.OpenSellerSearch

/**
 * kind selects the branch in onClick; target and payload must have the types that branch casts
 * them to, or the cast throws ClassCastException.
 */
class MultiActionClickListener(
    public val kind: Int,
    public val target: Any, public val payload: Any,
) : android.view.View.OnClickListener {
override fun onClick(view: android.view.View) {
    when (kind) {
        0 -> (target as ch.ricardo.ui.home.HomeFragment).run {
            val marketingTeaser = payload as MarketingTeaser
            val viewModel = this.homeViewModel
            val url = marketingTeaser.url

            // teaser stays null unless the campaign response, its campaign and its teaser list are
            // all present and the pick from that list returns a teaser.
            var teaser: MarketingTeaser? = null
            val response: MarketingCampaignResponse? = viewModel.marketingCampaignResponse
            if (response != null) {
                val campaign: Campaign? = response.campaign
                if (campaign != null) {
                    val teasers = campaign.teasers
                    if (teasers != null) {
                        teaser = ca0.d0_2.P(teasers)
                    }
                }
            }
            // The tracking id comes from the teaser picked from the campaign, not from the clicked
            // marketingTeaser, and no event is sent when none was found.
            if (teaser != null) {
                viewModel.tracker.postTeaserEvent(BrowseEvent.MarketingTeaserTapped, teaser.trackingId)
            }

            val deepLink = parseDeepLink(url)
            // Deep link types outside the listed ones become NoNavigation, which matches no branch
            // below, so the click then posts no navigation request.
            val destination = when (deepLink) {
                is ListingDeepLink -> OpenListing(deepLink.listingId)
                is SearchDeepLink -> OpenSearch(deepLink.query, deepLink.filters)
                is SellerSearchDeepLink -> OpenSellerSearch(deepLink.sellerId, deepLink.filters)
                is ProfileDeepLink -> OpenProfile(deepLink.userId)
                is ExternalDeepLink -> OpenExternal(deepLink.url)
                HomeDeepLink -> OpenHome
                else -> NoNavigation
            }

            val homeRequests = viewModel.homeRequests
            if (destination == OpenHome) {
                homeRequests.postHomeRequest(NavigateToHome)
            } else if (destination is OpenListing) {
                homeRequests.postHomeRequest(NavigateToListing(destination.listingId))
            } else if (destination is OpenSearch) {
                homeRequests.postHomeRequest(NavigateToSearchResults(destination.query, destination.filters))
            } else if (destination is OpenSellerSearch) {
                homeRequests.postHomeRequest(NavigateToSellerSearch(destination.sellerId, destination.filters))
            } else if (destination is OpenProfile) {
                homeRequests.postHomeRequest(NavigateToProfile(destination.userId))
            } else if (destination is OpenExternal) {
                homeRequests.postHomeRequest(NavigateToExternal(destination.url))
            }
        }
        else -> (target as InstructionsLinkView).run {
            val link = payload as String
            val uri = Uri.parse(link)
            // The result of openCustomTab only decides the log: debug on success, error on
            // failure.
            if (openCustomTab(context, uri)) {
                val level = LogLevel.DEBUG
                // isLoggable is checked first, so the tag is built only when this level will
                // actually be logged.
                if (Logger.instance.isLoggable(level)) {
                    // Tag is "CO." followed by the outer class name without a "Kt" suffix
                    val className = InstructionsLinkView::class.java.name
                    val outerName = className.substringBefore('$')
                    val simpleName = outerName.substringAfterLast('.', outerName)
                    // Example: instructions.InstructionsLinkView has no '$', the part after its
                    // last dot is InstructionsLinkView with no Kt suffix, so the tag is
                    // CO.InstructionsLinkView.
                    val tag = "CO." + (if (simpleName.length != 0) simpleName.removeSuffix("Kt") else className)
                    Logger.instance.log(level, tag, "Successfully opened instructions in custom tab", null)
                }
            } else {
                val level = LogLevel.ERROR
                if (Logger.instance.isLoggable(level)) {
                    // Tag is "CO." followed by the outer class name without a "Kt" suffix
                    val className = InstructionsLinkView::class.java.name
                    val outerName = className.substringBefore('$')
                    val simpleName = outerName.substringAfterLast('.', outerName)
                    val tag = "CO." + (if (simpleName.length != 0) simpleName.removeSuffix("Kt") else className)
                    Logger.instance.log(level, tag, "Couldn't open instructions in custom tab", null)
                }
            }
        }
    }
}
}
