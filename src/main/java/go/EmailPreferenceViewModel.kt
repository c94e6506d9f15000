/*
 * Loads the user's email notification settings and turns each loaded model into a flat list of
 * section headers and preference rows, published through state. Every later emission from the
 * repository rebuilds the list and replaces both the stored model and the items. The toggle and
 * option handlers change the preference objects inside that list in place and push no new state,
 * so the list held in preferenceItems is what the back-press save later reads. One-off signals to
 * the screen go out through events.
 */
package go

import app.base.compose.BaseViewModel
import ch.ricardo.data.models.response.notifications.EmailPreferenceModel
import kotlinx.coroutines.flow.MutableSharedFlow
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import app.notifications2.EmailPreferencesRepository
import app.user.UserSession

internal class EmailPreferenceViewModel(
    dispatcher: CoroutineDispatcher,
    val defaultDispatcher: CoroutineDispatcher,
    val emailPreferencesRepository: EmailPreferencesRepository,
    val userSessionManager: UserSession
) : BaseViewModel(dispatcher) {
    
    /**
     * Items inside PreferencesContent are the same list instance as preferenceItems, so changes
     * made in place by the handlers are visible here without assigning a new value.
     */
    internal val state = MutableStateFlow<ContentState>(LoadingState)
    // One-off events for the screen
    val events: MutableSharedFlow<SectionState> = MutableSharedFlow(extraBufferCapacity = 8)

    /**
     * Null until the first model arrives; until then the handlers below do nothing and the
     * back-press save fails on its non-null assertion.
     */
    var preferenceItems: List<ListItem>? = null
    /**
     * Last model delivered by the repository, compared on back press with the rebuilt model so the
     * save can be skipped when nothing changed.
     */
    var currentModel: EmailPreferenceModel? = null

    override fun onStart() {
        state.value = LoadingState
        launchSafely(::handleError) {
            // Each emission rebuilds the whole list: 3 headers plus 2 general, 8 buyer and 9
            // seller rows, 22 items in all; edits made to the previous list are discarded.
            emailPreferencesRepository.getEmailPreferences().collect { model: EmailPreferenceModel ->
                currentModel = model
                val items = mutableListOf<ListItem>()

                // General Section
                val generalPrefs = model.general
                items.add(SectionHeader(R.string.Settings_EmailNotifications_GeneralSectionTitle))
                items.add(PreferenceItem(Newsletter(generalPrefs.newsletter)))
                items.add(PreferenceItem(RatingReceivedOption(generalPrefs.ratingReceived)))

                // Buyer Section
                val buyerPrefs = model.buyer
                items.add(SectionHeader(R.string.Settings_EmailNotifications_BuyerSectionTitle))
                items.add(PreferenceItem(Outbid(buyerPrefs.outbid)))
                items.add(PreferenceItem(AuctionLost(buyerPrefs.auctionLost)))
                items.add(PreferenceItem(AuctionEndingSoon(buyerPrefs.auctionEndingSoon)))
                // The only row built from two values; its interval is what onPreferenceClicked can
                // change and what the save writes back when it is non-null.
                items.add(PreferenceItem(SavedArticleReminderOption(buyerPrefs.savedArticlesReminderTimeInSeconds, buyerPrefs.savedArticlesReminder)))
                items.add(PreferenceItem(AutomaticBidPlaced(buyerPrefs.automaticBidPlaced)))
                items.add(PreferenceItem(SecondChanceOption(buyerPrefs.secondChance)))
                items.add(PreferenceItem(PriceReduction(buyerPrefs.priceReduction)))
                items.add(PreferenceItem(OrderMarkedAsShipped(buyerPrefs.orderMarkedAsShipped)))

                // Seller Section
                val sellerPrefs = model.seller
                items.add(SectionHeader(R.string.Settings_EmailNotifications_SellerSectionTitle))
                items.add(PreferenceItem(ArticleFirstBid(sellerPrefs.articleFirstBid)))
                items.add(PreferenceItem(ArticleNewBid(sellerPrefs.articleNewBid)))
                items.add(PreferenceItem(ArticleSold(sellerPrefs.articleSold)))
                items.add(PreferenceItem(ArticleNotSold(sellerPrefs.articleNotSold)))
                items.add(PreferenceItem(ArticleAutoRelisted(sellerPrefs.articleAutoRelisted)))
                items.add(PreferenceItem(BoostPerformance(sellerPrefs.boostPerformance)))
                items.add(PreferenceItem(ReactivationReminderOption(sellerPrefs.reactivationReminder)))
                items.add(PreferenceItem(OrderMarkedAsPaid(sellerPrefs.orderMarkedAsPaid)))
                items.add(PreferenceItem(PriceOfferReceived(sellerPrefs.priceOfferReceived)))

                state.value = PreferencesContent(items)
                // Set after the state, so the list shown on screen and the list the handlers edit
                // are one and the same instance.
                preferenceItems = items
            }
        }
    }

    /**
     * Not signed in: the screen is told once it listens (it asks for the sign-in, then loads).
     */
    override fun onBlocked(block: suspend () -> Unit) {
        // A shared flow without replay loses values sent before anyone collects, so this waits for
        // the first subscriber before sending IdleState.
        launch { events.subscriptionCount.first { it > 0 }; events.emit(IdleState) }
    }

    /** A switch turned on or off: the choice that back saves. */
    fun onPreferenceToggled(choice: Pair<String, Boolean>) {
        // Matches by name and changes only the first match; if no list is loaded or no name
        // matches, nothing happens.
        preferenceItems?.filterIsInstance<PreferenceItem>()?.firstOrNull { it.emailPreference.name == choice.first }
            ?.emailPreference?.setActive(choice.second)
    }

    /** An option of a row chosen (the saved-article reminder's interval), if the row offers it. */
    fun onPreferenceClicked(option: Pair<String, Int>) {
        // Only rows whose value is non-null accept an option; a key outside the row's options map,
        // such as 5 when the keys are 1 and 2, is ignored and the value stays.
        val preference = preferenceItems?.filterIsInstance<PreferenceItem>()
            ?.firstOrNull { it.emailPreference.name == option.first && it.emailPreference.value != null }?.emailPreference
        if (preference != null && option.second in preference.options?.keys.orEmpty()) {
            preference.value = option.second
        }
    }
}
