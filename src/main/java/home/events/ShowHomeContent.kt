/*
 * Turns the sections cached on the view model into home screen state and one-shot UI events. It
 * first resolves a single banner and stores it in the content state, then emits a message or
 * rating event for that banner type. Next it emits a show or hide event for each section in a
 * fixed order: recommended articles, recommended categories, nearby, ending soon, starting from
 * one. It finishes by emitting the more-results button and clearing the loading state, so it
 * expects FetchHomeContent's collector to have filled the fields first.
 */
package home.events

import com.qxl.Client.R
import analytics.BrowseEvent
import app.analytics4.AnalyticsInteraction
import app.article2.BillingState
import kotlinx.coroutines.flow.update
import app.time2.TimeFormatter
import app.time2.parseDateOrNow
import app.promo.AppRatingPrompt
import app.promo.BannerPrompt
import app.promo.BillingStatusBanner
import app.promo.InfoMessageBanner
import app.promo.SecondaryBanner

class ShowHomeContent(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        viewModel.run {
            val settings = updateAddressRequirement
            // The resolved banner feeds both the content state and the event switch below, so the
            // two agree.
            val banner = communicationManager.resolveBanner(infoMessage, settings)
            stateHolder.update {
                // A BannerPrompt becomes the home banner and a SecondaryBanner gets an address
                // presenter built from the same settings; any other banner leaves both null.
                it.copy(
                    content = it.content.copy(
                        banner = if (banner is BannerPrompt) banner.toHomeBanner else null,
                        updateAddressPresenter = if (banner is SecondaryBanner) updateAddressBannerPresenterFactory.create(settings) else null
                    )
                )
            }
            // Banner types not listed here emit no event.
            when (banner) {
                is BillingStatusBanner -> {
                    homeAnalytics.onSectionViewed(
                        BrowseEvent.FeesReminderViewed,
                        userSessionManager.getUser()?.billingStatus?.status?.description
                    )
                    val billingStatus = banner.billingStatus
                    // Only these four billing states map to a message; any other state throws,
                    // which aborts the rest of this run including the section events.
                    val messageRes = when (billingStatus.status) {
                        BillingState.REMINDED -> R.string.BillingStatus_Message_Reminded
                        BillingState.WARNED -> R.string.BillingStatus_Message_Warned
                        BillingState.BLOCKED -> R.string.BillingStatus_Message_Blocked
                        BillingState.COLLECTION -> R.string.BillingStatus_Message_Collection
                        else -> throw IllegalArgumentException("Invalid billing status for fees reminder")
                    }
                    val strings = stringProvider
                    val dueDate = billingStatus.dueDate
                    // A missing due date falls back to the tomorrow string instead of a formatted
                    // date.
                    val formattedDueDate = when (dueDate != null) {
                        true -> TimeFormatter.formatDateWithDefaults(parseDateOrNow(dueDate))
                        false -> stringProvider.getString(R.string.FeeReminder_Tomorrow)
                    }
                    uiEvents.tryEmit(ShowFeesReminderMessage(strings.getString(messageRes, formattedDueDate)))
                }
                is InfoMessageBanner -> {
                    uiEvents.tryEmit(ShowInfoMessage(banner.infoMessage))
                    val message = banner.infoMessage
                    homeAnalytics.onSectionViewed(BrowseEvent.OnsiteComViewed, message.title)
                }
                AppRatingPrompt -> uiEvents.tryEmit(ShowRatingView)
            }

            // Personalised sections are shown only to logged-in users; a null login result counts
            // as logged out.
            personalizationEnabled = userSessionManager.isLoggedIn() == true

            val recommended = recommendedArticles
            // Each section below emits exactly one show or hide event per run.
            if (personalizationEnabled && !recommended.isNullOrEmpty()) {
                uiEvents.tryEmit(
                    ShowRecommendedArticles(
                        recommended.map { response ->
                            RecommendedArticle(
                                response.title,
                                response.articleId,
                                response.articles.map { article -> articleMapper.map(article) }
                            )
                        }
                    )
                )
            } else {
                uiEvents.tryEmit(HideRecommendedArticles)
            }

            val categories = recommendedCategories
            if (personalizationEnabled && !categories.isNullOrEmpty()) {
                uiEvents.tryEmit(ShowRecommendedCategories(categories))
                homeAnalytics.onEventTracked(
                    BrowseEvent.CategoriesForYouViewed,
                    AnalyticsInteraction.CategoriesInteraction
                )
            } else {
                uiEvents.tryEmit(HideRecommendedCategories)
            }

            val nearby = nearbyArticles
            // An empty nearby list hides the section just as a missing one does, and the stored
            // zip code is only replaced when the response carries one.
            if (personalizationEnabled && nearby != null) {
                val articles = nearby.articles
                if (articles.isNotEmpty()) {
                    nearby.zipCode?.let { nearbyZipCode = it }
                    uiEvents.tryEmit(
                        ShowNearbyArticles(
                            nearbyZipCode,
                            nearby.city ?: "",
                            articles.map { article -> articleMapper.map(article) }
                        )
                    )
                } else {
                    uiEvents.tryEmit(HideNearbyArticles)
                }
            } else {
                uiEvents.tryEmit(HideNearbyArticles)
            }

            val topListing = topSpecialListing
            // Ending soon and starting-from-one listings are not personalised, so they show for
            // logged-out users too.
            if (topListing != null && topListing.articles.any()) {
                uiEvents.tryEmit(ShowEndingSoonArticles(topListing.articles.map { article -> articleMapper.map(article) }))
            } else {
                uiEvents.tryEmit(HideEndingSoonArticles)
            }

            val bottomListing = bottomSpecialListing
            if (bottomListing != null && bottomListing.articles.any()) {
                uiEvents.tryEmit(ShowStartingFromOneChfArticles(bottomListing.articles.map { article -> articleMapper.map(article) }))
            } else {
                uiEvents.tryEmit(HideStartingFromOneChfArticles)
            }

            uiEvents.tryEmit(ShowMoreResultsButton)
            // Loading is cleared only after every section event has been emitted.
            stateHolder.update { it.copy(loading = null) }
        }
    }
}
