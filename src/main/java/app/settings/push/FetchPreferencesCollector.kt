/*
 * Turns each emitted push preference model into the flat list that the settings screen shows. It
 * publishes that list as the content state and also keeps it on the view model as the user's
 * choices. The list holds a buyer header with eight buyer rows, then a seller header with five
 * seller rows. fetchPreferences collects the repository flow into this collector, so each emission
 * replaces the previous list and model.
 */
package app.settings.push

import ch.ricardo.data.models.response.notifications.PushPreferenceModel
import com.qxl.Client.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects fetched push preferences into the view model.
 *
 */
internal class FetchPreferencesCollector(
    private val viewModel: PushPreferenceViewModel
) : FlowCollector<PushPreferenceModel> {

    /**
     * Builds the UI list with the [PushPreferenceModel] emitted.
     *
     */
    override suspend fun emit(value: PushPreferenceModel) {
        // This is stored so that onBackPressed can compare the edited choices against the model as
        // it was fetched.
        viewModel.preferences = value
        val list = mutableListOf<PushPreferenceItem>()
        val buyerPreferences = value.buyer
        list.add(HeaderItem(R.string.Settings_Notifications_BuyerSectionTitle))
        list.add(PreferenceItem(OutbidPreference(buyerPreferences.outbid)))
        list.add(PreferenceItem(ItemWonPreference(buyerPreferences.itemWon)))
        list.add(PreferenceItem(AnswerReceivedPreference(buyerPreferences.answerReceived)))
        list.add(PreferenceItem(SaveSearchPreference(buyerPreferences.saveSearch)))
        // Unlike the other rows, the reminder row takes two values: the reminder time in seconds
        // and the reminder setting.
        list.add(
            PreferenceItem(
                SavedArticleReminderPreference(
                    buyerPreferences.savedArticleReminderTimeInSeconds,
                    buyerPreferences.savedArticleReminder
                )
            )
        )
        list.add(PreferenceItem(OrderMarkedAsShippedPreference(buyerPreferences.orderMarkedAsShipped)))
        list.add(PreferenceItem(SecondChancePreference(buyerPreferences.secondChance)))
        list.add(PreferenceItem(PriceReductionPreference(buyerPreferences.priceReduction)))
        list.add(HeaderItem(R.string.Settings_Notifications_SellerSectionTitle))
        val sellerPreferences = value.seller
        list.add(PreferenceItem(BidReceivedPreference(sellerPreferences.bidRecieved)))
        list.add(PreferenceItem(ItemSoldPreference(sellerPreferences.itemSold)))
        list.add(PreferenceItem(QuestionAskedPreference(sellerPreferences.questionAsked)))
        list.add(PreferenceItem(OrderMarkedAsPaidPreference(sellerPreferences.orderMarkedAsPaid)))
        list.add(PreferenceItem(PriceOfferReceivedPreference(sellerPreferences.priceOfferReceived)))
        viewModel.state.value = PreferencesContent(list)
        // This is the same list instance that was published. choices stays null until the first
        // emission, and onBackPressed asserts that it is non-null.
        viewModel.choices = list
    }
}
