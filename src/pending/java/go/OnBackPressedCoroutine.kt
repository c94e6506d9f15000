package go

import ch.ricardo.data.models.response.notifications.BuyerEmailPreferences
import ch.ricardo.data.models.response.notifications.EmailPreferenceModel
import ch.ricardo.data.models.response.notifications.GeneralEmailPreferences
import ch.ricardo.data.models.response.notifications.SellerEmailPreferences
import kotlinx.coroutines.withContext

// Builds a model from the user's choices and saves it only when it differs from the loaded one
internal suspend fun EmailPreferenceViewModel.onBackPressedCoroutine() {
    val items = preferenceItems!!
    // Maps the rows back to a model on defaultDispatcher, off the caller's dispatcher.
    val model = withContext(defaultDispatcher) {
        // Starts from default sections, so any field with no matching row keeps its default value.
        val newModel = EmailPreferenceModel(
            GeneralEmailPreferences(),
            BuyerEmailPreferences(),
            SellerEmailPreferences()
        )
        // Section headers are dropped here; only the choice each PreferenceItem wraps is read.
        val valueList = items.filterIsInstance<PreferenceItem>().map { it.emailPreference }
        for (prefItem in valueList) {
            // Rows are grouped by type first; a row in a group but matched by no inner case
            // changes nothing.
            when (prefItem) {
                is FixedEmailPreference -> {
                    when (prefItem) {
                        is Newsletter -> newModel.general.newsletter = prefItem.isChecked
                        is RatingReceivedOption -> newModel.general.ratingReceived = prefItem.isChecked
                    }
                }
                is BuyerEmailPreference -> {
                    when (prefItem) {
                        is Outbid -> newModel.buyer.outbid = prefItem.isChecked
                        is AuctionLost -> newModel.buyer.auctionLost = prefItem.isChecked
                        is AuctionEndingSoon -> newModel.buyer.auctionEndingSoon = prefItem.isChecked
                        is AutomaticBidPlaced -> newModel.buyer.automaticBidPlaced = prefItem.isChecked
                        is OrderMarkedAsShipped -> newModel.buyer.orderMarkedAsShipped = prefItem.isChecked
                        is PriceReduction -> newModel.buyer.priceReduction = prefItem.isChecked
                        is SecondChanceOption -> newModel.buyer.secondChance = prefItem.isChecked
                        is SavedArticleReminderOption -> {
                            newModel.buyer.savedArticlesReminder = prefItem.isChecked
                            // The reminder time is overwritten only when an option is selected;
                            // otherwise the section default stays.
                            prefItem.selectedOption?.let { selectedTime ->
                                newModel.buyer.savedArticlesReminderTimeInSeconds = selectedTime.toInt()
                            }
                        }
                    }
                }
                is EmailNotificationOption -> {
                    when (prefItem) {
                        is ArticleFirstBid -> newModel.seller.articleFirstBid = prefItem.isChecked
                        is ArticleNewBid -> newModel.seller.articleNewBid = prefItem.isChecked
                        is ArticleSold -> newModel.seller.articleSold = prefItem.isChecked
                        is ArticleNotSold -> newModel.seller.articleNotSold = prefItem.isChecked
                        is ArticleAutoRelisted -> newModel.seller.articleAutoRelisted = prefItem.isChecked
                        is BoostPerformance -> newModel.seller.boostPerformance = prefItem.isChecked
                        is ReactivationReminderOption -> newModel.seller.reactivationReminder = prefItem.isChecked
                        is OrderMarkedAsPaid -> newModel.seller.orderMarkedAsPaid = prefItem.isChecked
                        is PriceOfferReceived -> newModel.seller.priceOfferReceived = prefItem.isChecked
                    }
                }
            }
        }
        newModel
    }
    // Equal to the loaded model means no save call, but the screen still gets EmptyState.
    if (model == currentModel) {
        events.tryEmit(EmailEvent.EmptyState)
    } else {
        // EmptyState is sent once per value the save flow emits, and not at all if it emits none.
        emailPreferencesRepository.setEmailPreferences(model).collect { 
            events.tryEmit(EmailEvent.EmptyState)
        }
    }
}
