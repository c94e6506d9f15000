package home.events

import com.qxl.Client.R
import analytics.AnalyticsSection
import analytics.BrowseEvent
import app.article2.BillingState
import kotlinx.coroutines.flow.update
import app.time2.DateFormatter
import app.time2.parseDate
import app.promo.BillingStatusBanner
import app.promo.GenericBanner
import app.promo.InfoMessageBanner
import app.promo.SecondaryBanner
import app.promo.StoreRatingBanner

class ShowHomeContent(
    private val viewModel: HomeViewModel
) {
    /**
     * Rebuilds every section from the state left by the fetch. Each section is explicitly shown or
     * hidden, so content from an earlier refresh never lingers.
     */
    suspend operator fun invoke() {
        viewModel.run {
            val settings = bannerSettings
            // Only one banner is chosen. Generic and secondary banners go into view state; the
            // other kinds become one-off events below.
            val banner = bannerProvider.bannerFor(infoMessage, settings)
            viewState.update {
                it.copy(
                    content = it.content.copy(
                        banner = if (banner is GenericBanner) toBannerUiModel(banner) else null,
                        secondaryBanner = if (banner is SecondaryBanner) secondaryBannerMapper.map(settings) else null
                    )
                )
            }
            when (banner) {
                is BillingStatusBanner -> {
                    // This is tracked before the state check, so an unsupported billing state is
                    // logged before the throw. The label comes from the cached user, not from the
                    // banner.
                    homeAnalytics.onEventTrackedWithLabel(
                        BrowseEvent.FeeReminderShown,
                        userManager.getCachedUser()?.billingStatus?.state?.description
                    )
                    val billingStatus = banner.billingStatus
                    // Only these four states produce a reminder; any other state throws.
                    val messageRes = when (billingStatus.state) {
                        BillingState.REMINDED -> R.string.BillingStatus_Message_Reminded
                        BillingState.WARNED -> R.string.BillingStatus_Message_Warned
                        BillingState.BLOCKED -> R.string.BillingStatus_Message_Blocked
                        BillingState.COLLECTION -> R.string.BillingStatus_Message_Collection
                        else -> throw IllegalArgumentException("Invalid billing status for fees reminder")
                    }
                    val strings = stringProvider()
                    val dueDate = billingStatus.dueDate
                    // Without a due date, the message uses the "tomorrow" string in place of a
                    // date.
                    val formattedDueDate = when (dueDate != null) {
                        true -> DateFormatter.formatDate(parseDate(dueDate))
                        false -> stringProvider().getString(R.string.FeeReminder_Tomorrow)
                    }
                    homeEvents.tryEmit(ShowFeeReminder(strings.getString(messageRes, formattedDueDate)))
                }
                is InfoMessageBanner -> {
                    homeEvents.tryEmit(ShowInfoMessage(banner.infoMessage))
                    val message = banner.infoMessage
                    homeAnalytics.onEventTrackedWithDetails(BrowseEvent.InfoMessageShown, message.title, message.id)
                }
                StoreRatingBanner -> homeEvents.tryEmit(ShowStoreRatingDialog)
            }

            // The setting is reread on every display, so a change applies on the next refresh.
            personalizationEnabled = personalizationSettings.isEnabled()

            val recommended = recommendedArticles
            // Personalized sections need the setting enabled and are hidden otherwise, even when
            // data exists.
            if (personalizationEnabled && !recommended.isNullOrEmpty()) {
                homeEvents.tryEmit(
                    ShowRecommendedArticles(
                        recommended.map { response ->
                            RecommendedArticlesUiModel(
                                response.title,
                                response.subtitle,
                                response.articles.map { article -> articleMapper.map(article) }
                            )
                        }
                    )
                )
            } else {
                homeEvents.tryEmit(HideRecommendedArticles)
            }

            val categories = recommendedCategories
            if (personalizationEnabled && !categories.isNullOrEmpty()) {
                homeEvents.tryEmit(ShowRecommendedCategories(categories))
                homeAnalytics.onEventTracked(
                    BrowseEvent.RecommendedCategoriesShown,
                    AnalyticsSection.RecommendedCategories
                )
            } else {
                homeEvents.tryEmit(HideRecommendedCategories)
            }

            val nearby = nearbyArticles
            if (personalizationEnabled && nearby != null) {
                val articles = nearby.articles
                if (articles.isNotEmpty()) {
                    // A missing zip code keeps the previously known one, and a missing city is
                    // shown as empty.
                    nearby.zipCode?.let { nearbyZipCode = it }
                    homeEvents.tryEmit(
                        ShowNearbyArticles(
                            nearbyZipCode,
                            nearby.city ?: "",
                            articles.map { article -> articleMapper.map(article) }
                        )
                    )
                } else {
                    homeEvents.tryEmit(HideNearbyArticles)
                }
            } else {
                homeEvents.tryEmit(HideNearbyArticles)
            }

            val topListing = topSpecialListing
            // Special listings ignore personalization; they are hidden only when missing or empty.
            if (topListing != null && topListing.articles.any()) {
                homeEvents.tryEmit(ShowTopSpecialListing(topListing.articles.map { article -> articleMapper.map(article) }))
            } else {
                homeEvents.tryEmit(HideTopSpecialListing)
            }

            val bottomListing = bottomSpecialListing
            if (bottomListing != null && bottomListing.articles.any()) {
                homeEvents.tryEmit(ShowBottomSpecialListing(bottomListing.articles.map { article -> articleMapper.map(article) }))
            } else {
                homeEvents.tryEmit(HideBottomSpecialListing)
            }

            homeEvents.tryEmit(ShowMoreResultsButton)
            // Loading is cleared last, after all section events have been sent.
            viewState.update { it.copy(loading = null) }
        }
    }
}
