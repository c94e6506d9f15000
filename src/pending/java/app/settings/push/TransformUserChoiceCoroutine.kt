package app.settings.push

import ch.ricardo.data.models.response.notifications.BuyerPushPreferences
import ch.ricardo.data.models.response.notifications.PushPreferenceModel
import ch.ricardo.data.models.response.notifications.SellerPushPreferences

/**
 * Converts the choices shown on screen into the request model sent for push preferences.
 */
internal class TransformUserChoiceCoroutine(
    private val choices: List<PushPreferenceItem>,
    private val viewModel: PushPreferenceViewModel
) {

    fun transform(): PushPreferenceModel {
        // Starts from new default objects, so any flag that has no matching choice keeps its
        // default value.
        val preference = PushPreferenceModel(buyer = BuyerPushPreferences(), seller = SellerPushPreferences())

        // Entries that are not PreferenceItem, such as headers, are dropped. If a type appears
        // twice, the later entry overwrites the earlier one.
        val options = choices.filterIsInstance<PreferenceItem>().map { it.pushPreference }
        options.forEach { option ->
            when (option) {
                is PreferenceBase -> {
                    val buyer = preference.buyer
                    if (option is SavedArticleReminderPreference) {
                        buyer.savedArticleReminder = option.active
                        // A null selectedOption leaves the default reminder option in place.
                        option.selectedOption?.let { buyer.savedArticleReminderOption = it }
                    }
                    if (option is AnswerReceivedPreference) {
                        buyer.answerReceived = option.active
                    }
                    if (option is FourthBuyerPreference) {
                        buyer.fourthPreference = option.active
                    }
                    if (option is FifthBuyerPreference) {
                        buyer.fifthPreference = option.active
                    }
                    if (option is SaveSearchPreference) {
                        buyer.saveSearch = option.active
                    }
                    if (option is SeventhBuyerPreference) {
                        buyer.seventhPreference = option.active
                    }
                    if (option is EighthBuyerPreference) {
                        buyer.eighthPreference = option.active
                    }
                    if (option is NinthBuyerPreference) {
                        buyer.ninthPreference = option.active
                    }
                }
                is OptionPushPreference -> {
                    val seller = preference.seller
                    if (option is BidReceivedPreference) {
                        seller.bidReceived = option.active
                    }
                    if (option is QuestionAskedPreference) {
                        seller.questionAsked = option.active
                    }
                    if (option is ItemSoldPreference) {
                        seller.itemSold = option.active
                    }
                    if (option is FourthSellerPreference) {
                        seller.fourthPreference = option.active
                    }
                    if (option is FifthSellerPreference) {
                        seller.fifthPreference = option.active
                    }
                }
            }
        }
        return preference
    }
}
