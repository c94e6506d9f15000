/*
 * Turns the screen's rows into a new PushPreferenceModel to be sent back. Only PreferenceItem rows
 * count. Each row's preference is sorted by its base class: PreferenceBase subclasses go into
 * buyer fields, and OptionPushPreference subclasses go into seller fields. Within each group the
 * target field is chosen by concrete type. Fields whose preference has no row keep the defaults of
 * BuyerPushPreferences and SellerPushPreferences.
 */
package app.settings.push

import ch.ricardo.data.models.response.notifications.BuyerPushPreferences
import ch.ricardo.data.models.response.notifications.PushPreferenceModel
import ch.ricardo.data.models.response.notifications.SellerPushPreferences

internal class TransformUserChoiceCoroutine(
    private val choices: List<PushPreferenceItem>,
    private val viewModel: PushPreferenceViewModel
) {

    fun transform(): PushPreferenceModel {
        // Starts from empty buyer and seller objects, so the result reflects only the rows in
        // choices and not any earlier model.
        val preference = PushPreferenceModel(buyer = BuyerPushPreferences(), seller = SellerPushPreferences())

        val options = choices.filterIsInstance<PreferenceItem>().map { it.pushPreference }
        // A preference that extends neither base class falls through the when and changes nothing.
        options.forEach { option ->
            when (option) {
                is PreferenceBase -> {
                    val buyer = preference.buyer
                    if (option is SavedArticleReminderPreference) {
                        buyer.savedArticleReminder = option.isActive
                        // A null interval leaves the model's default. Otherwise the option value
                        // is copied unchanged into the seconds field, so an option of 3600 is
                        // stored as 3600.
                        option.selectedOption?.let { buyer.savedArticleReminderTimeInSeconds = it }
                    }
                    if (option is AnswerReceivedPreference) {
                        buyer.answerReceived = option.isActive
                    }
                    if (option is OutbidPreference) {
                        buyer.outbid = option.isActive
                    }
                    if (option is ItemWonPreference) {
                        buyer.itemWon = option.isActive
                    }
                    if (option is SaveSearchPreference) {
                        buyer.saveSearch = option.isActive
                    }
                    if (option is OrderMarkedAsShippedPreference) {
                        buyer.orderMarkedAsShipped = option.isActive
                    }
                    if (option is SecondChancePreference) {
                        buyer.secondChance = option.isActive
                    }
                    if (option is PriceReductionPreference) {
                        buyer.priceReduction = option.isActive
                    }
                }
                is OptionPushPreference -> {
                    // Only isActive is copied for seller rows; no selected option is read here.
                    val seller = preference.seller
                    if (option is BidReceivedPreference) {
                        seller.bidRecieved = option.isActive
                    }
                    if (option is QuestionAskedPreference) {
                        seller.questionAsked = option.isActive
                    }
                    if (option is ItemSoldPreference) {
                        seller.itemSold = option.isActive
                    }
                    if (option is OrderMarkedAsPaidPreference) {
                        seller.orderMarkedAsPaid = option.isActive
                    }
                    if (option is PriceOfferReceivedPreference) {
                        seller.priceOfferReceived = option.isActive
                    }
                }
            }
        }
        return preference
    }
}
