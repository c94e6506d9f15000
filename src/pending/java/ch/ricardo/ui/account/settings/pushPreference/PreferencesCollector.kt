/*
 * Receives each loaded preference model, remembers it as the saved baseline and turns it into the
 * rows the screen shows. The rows are a buyer header with eight buyer options followed by a seller
 * header with five seller options, fifteen entries in all. Each option is built from the model's
 * current value.
 */
package ch.ricardo.ui.account.settings.pushPreference

import ch.ricardo.data.models.response.notifications.PushPreferenceModel

import com.qxl.Client.R

import kotlinx.coroutines.flow.FlowCollector

/**
 * Creates and displays a list of the available [PushPreferenceItem].
 *
 * A section header is placed before the buyer options and before the seller options.
 */
internal class PreferencesCollector(
    private val viewModel: PushPreferenceViewModel
) : FlowCollector<PushPreferenceModel> {
    override suspend fun emit(value: PushPreferenceModel) {
        // Stored first so that the back-press saver can compare its rebuilt model against this
        // baseline and skip the update when nothing changed.
        viewModel.savedModel = value

        val preferences = preparePreferenceList(value)

        // Each new emission replaces the whole displayed list.
        viewModel.state.value = PreferenceListState(
            preferences = preferences
        )

        // The saver reads this list with a non-null assertion, so an emission must have set it
        // before saving is attempted.
        viewModel.shownList = preferences
    }

    /**
     * Transforms a [BuyerPushPreferences] and [SellerPushPreferences] into a list of preference items
     */
    private fun preparePreferenceList(model: PushPreferenceModel): List<PushPreferenceItem> =
        model.buyer
            .let { buyer ->
                listOf<PushPreferenceItem>(
                    SectionHeaderItem(R.string.Settings_Notifications_BuyerSectionTitle),
                    PreferenceItem(BuyerNewOffer(buyer.newOffer)),
                    PreferenceItem(BuyerOutbid(buyer.outbid)),
                    PreferenceItem(BuyerMessage(buyer.message)),
                    PreferenceItem(BuyerPayment(buyer.payment)),
                    PreferenceItem(BuyerReminder(buyer.reminder, buyer.reminderValue)),
                    PreferenceItem(BuyerShipping(buyer.shipping)),
                    PreferenceItem(BuyerFeedback(buyer.feedback)),
                    PreferenceItem(BuyerMarketing(buyer.marketing))
                )
            }
            .plus(model.seller
                .let { seller ->
                    listOf<PushPreferenceItem>(
                        SectionHeaderItem(R.string.Settings_Notifications_SellerSectionTitle),
                        PreferenceItem(SellerNewSale(seller.newSale)),
                        PreferenceItem(SellerMessage(seller.message)),
                        PreferenceItem(SellerOrderUpdate(seller.orderUpdate)),
                        PreferenceItem(SellerPayment(seller.payment)),
                        PreferenceItem(SellerMarketing(seller.marketing))
                    )
                }
            )
}
