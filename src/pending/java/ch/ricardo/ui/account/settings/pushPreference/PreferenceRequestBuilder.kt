/*
 * Turns the currently shown preference rows back into a push preference model for saving. It
 * starts from freshly constructed buyer and seller preference objects, keeps only option rows, and
 * copies each option's value into the matching field by its concrete type.
 */
package ch.ricardo.ui.account.settings.pushPreference

import ch.ricardo.data.models.response.notifications.BuyerPushPreferences
import ch.ricardo.data.models.response.notifications.PushPreferenceModel
import ch.ricardo.data.models.response.notifications.SellerPushPreferences

/**
 * Builds a [PushPreferenceModel] with all the preferences that are shown at the moment.
 */
internal class PreferenceRequestBuilder(
    private val shownPreferences: List<PushPreferenceItem>
) {

    fun build(): PushPreferenceModel {
        // Fields for options not present in the list keep whatever defaults the no-argument
        // constructors give.
        val model = PushPreferenceModel(
            buyer = BuyerPushPreferences(),
            seller = SellerPushPreferences()
        )

        val builder = model

        // Section headers are dropped here, so of the fifteen rows the collector builds, thirteen
        // options remain.
        shownPreferences
            .filterIsInstance<PreferenceItem>()
            .map { preference -> preference.option }
            .forEach { option ->
                when (option) {
                    is BuyerOption -> builder.buyer.let { data ->
                        if (option is BuyerReminder) {
                            // The reminder also carries an optional number, and reminderValue is
                            // only overwritten when numberValue returns non-null.
                            data.reminder = option.value()
                            option.numberValue()?.apply { data.reminderValue = toInt() }
                        }
                        if (option is BuyerMessage) data.message = option.value()
                        if (option is BuyerNewOffer) data.newOffer = option.value()
                        if (option is BuyerOutbid) data.outbid = option.value()
                        if (option is BuyerPayment) data.payment = option.value()
                        if (option is BuyerShipping) data.shipping = option.value()
                        if (option is BuyerFeedback) data.feedback = option.value()
                        if (option is BuyerMarketing) data.marketing = option.value()
                    }
                    is SellerOption -> builder.seller.let { data ->
                        if (option is SellerNewSale) data.newSale = option.value()
                        if (option is SellerOrderUpdate) data.orderUpdate = option.value()
                        if (option is SellerMessage) data.message = option.value()
                        if (option is SellerPayment) data.payment = option.value()
                        if (option is SellerMarketing) data.marketing = option.value()
                    }
                }
            }

        // The saver compares this result with the last loaded model to decide whether an update is
        // needed.
        return model
    }
}
