/*
 * Runs the save on back press: it reads the preference rows the view model's handlers have edited
 * and rebuilds a fresh email preference model from them away from the main dispatcher. It then
 * either sends EmptyState at once when that model equals the loaded one, or hands the model to the
 * repository and sends EmptyState for each result the save flow emits. It must run only after
 * onStart has delivered at least one model.
 */
package go

import ch.ricardo.data.models.response.notifications.BuyerEmailPreferences
import ch.ricardo.data.models.response.notifications.EmailPreferenceModel
import ch.ricardo.data.models.response.notifications.GeneralEmailPreferences
import ch.ricardo.data.models.response.notifications.SellerEmailPreferences
import kotlinx.coroutines.withContext

// Builds a model from the user's choices and saves it only when it differs from the loaded one
internal suspend fun EmailPreferenceViewModel.onBackPressedCoroutine() {
    // Throws if no model has loaded yet, because this list is only assigned inside onStart's
    // collector.
    val items = preferenceItems!!
    val model = withContext(defaultDispatcher) {
        // Starts from default-constructed sections, so any field that no row writes keeps those
        // defaults rather than the loaded values.
        val newModel = EmailPreferenceModel(
            GeneralEmailPreferences(),
            BuyerEmailPreferences(),
            SellerEmailPreferences()
        )
        val valueList = items.filterIsInstance<PreferenceItem>().map { it.emailPreference }
        for (prefItem in valueList) {
            // Dispatch goes by category first, then by concrete type; a row that matches a
            // category but none of its inner branches is skipped.
            when (prefItem) {
                is FixedEmailPreference -> {
                    when (prefItem) {
                        is Newsletter -> newModel.general.newsletter = prefItem.isActive()
                        is RatingReceivedOption -> newModel.general.ratingReceived = prefItem.isActive()
                    }
                }
                is BuyerEmailPreference -> {
                    when (prefItem) {
                        is Outbid -> newModel.buyer.outbid = prefItem.isActive()
                        is AuctionLost -> newModel.buyer.auctionLost = prefItem.isActive()
                        is AuctionEndingSoon -> newModel.buyer.auctionEndingSoon = prefItem.isActive()
                        is AutomaticBidPlaced -> newModel.buyer.automaticBidPlaced = prefItem.isActive()
                        is OrderMarkedAsShipped -> newModel.buyer.orderMarkedAsShipped = prefItem.isActive()
                        is PriceReduction -> newModel.buyer.priceReduction = prefItem.isActive()
                        is SecondChanceOption -> newModel.buyer.secondChance = prefItem.isActive()
                        is SavedArticleReminderOption -> {
                            newModel.buyer.savedArticlesReminder = prefItem.isActive()
                            // A null interval leaves the default from BuyerEmailPreferences() in
                            // place instead of the loaded interval.
                            prefItem.value?.let { selectedTime ->
                                newModel.buyer.savedArticlesReminderTimeInSeconds = selectedTime
                            }
                        }
                    }
                }
                is EmailNotificationOption -> {
                    when (prefItem) {
                        is ArticleFirstBid -> newModel.seller.articleFirstBid = prefItem.isActive()
                        is ArticleNewBid -> newModel.seller.articleNewBid = prefItem.isActive()
                        is ArticleSold -> newModel.seller.articleSold = prefItem.isActive()
                        is ArticleNotSold -> newModel.seller.articleNotSold = prefItem.isActive()
                        is ArticleAutoRelisted -> newModel.seller.articleAutoRelisted = prefItem.isActive()
                        is BoostPerformance -> newModel.seller.boostPerformance = prefItem.isActive()
                        is ReactivationReminderOption -> newModel.seller.reactivationReminder = prefItem.isActive()
                        is OrderMarkedAsPaid -> newModel.seller.orderMarkedAsPaid = prefItem.isActive()
                        is PriceOfferReceived -> newModel.seller.priceOfferReceived = prefItem.isActive()
                    }
                }
            }
        }
        newModel
    }
    // Equality decides whether a repository call is needed; with unchanged choices the screen is
    // released without one.
    if (model == currentModel) {
        // tryEmit never suspends; if the buffer is full it returns false and the event is lost.
        events.tryEmit(EmptyState)
    } else {
        // EmptyState goes out once per value the save flow emits, so a flow that completes without
        // emitting sends no signal at all.
        emailPreferencesRepository.setEmailPreferences(model).collect { 
            events.tryEmit(EmptyState)
        }
    }
}
