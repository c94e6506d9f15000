/*
 * Rebuilds an EmailPreferenceModel from the entries shown on screen so it can be compared with, or
 * saved in place of, the loaded one. It starts from freshly constructed group objects, drops
 * header entries, and walks each option, narrowing first by group type and then by concrete option
 * type to copy its value into the matching field. Any field without a shown option keeps the
 * default its group constructor sets.
 */
package ch.ricardo.ui.account.settings.emailPreference

import c4.BuyerCountOption
import c4.BuyerFifthOption
import c4.BuyerFirstOption
import c4.BuyerFourthOption
import c4.BuyerOption
import c4.BuyerSecondOption
import c4.BuyerSeventhOption
import c4.BuyerSixthOption
import c4.BuyerThirdOption
import c4.EmailPreferenceViewModel
import c4.GeneralFirstOption
import c4.GeneralOption
import c4.GeneralSecondOption
import c4.PreferenceItem
import c4.PreferenceListEntry
import c4.SellerEighthOption
import c4.SellerFifthOption
import c4.SellerFirstOption
import c4.SellerFourthOption
import c4.SellerNinthOption
import c4.SellerOption
import c4.SellerSecondOption
import c4.SellerSeventhOption
import c4.SellerSixthOption
import c4.SellerThirdOption

import ch.ricardo.data.models.response.notifications.BuyerEmailPreferences
import ch.ricardo.data.models.response.notifications.EmailPreferenceModel
import ch.ricardo.data.models.response.notifications.GeneralEmailPreferences
import ch.ricardo.data.models.response.notifications.SellerEmailPreferences

// Builds the request model from the options currently shown to the user.
internal fun EmailPreferenceViewModel.transformUserChoiceToRequest(shownPreferences: List<PreferenceListEntry>)
    : EmailPreferenceModel {
    // Fresh objects rather than the stored emailPreferenceModel, so the result reflects only shown
    // options and this function never mutates the loaded model used in the equality check.
    val emailPreferenceModel = EmailPreferenceModel(
        GeneralEmailPreferences(),
        BuyerEmailPreferences(),
        SellerEmailPreferences()
    )
    // Keeps only PreferenceItem entries; with the list from EmailPreferenceModelCollector this
    // drops the 3 SectionHeaderItem entries and leaves 19 options.
    val preferenceItems = shownPreferences.filterIsInstance<PreferenceItem>()
    val propertiesWithOption = preferenceItems.map { it.option }

    // return@forEach ends only the current option's step and moves on to the next, like continue;
    // it does not leave the function.
    propertiesWithOption.forEach {
        if (it is GeneralOption) {
            val generalEmailPreferences = emailPreferenceModel.generalEmailPreferences
            if (it is GeneralFirstOption) {
                generalEmailPreferences.showVIX = it.value()
            }

            if (it is GeneralSecondOption) {
                generalEmailPreferences.showSHP = it.value()
            }

            // A general option never falls through to the buyer or seller checks below.
            return@forEach
        }

        if (it is BuyerOption) {
            val buyerEmailPreferences = emailPreferenceModel.buyerEmailPreferences
            if (it is BuyerFirstOption) {
                buyerEmailPreferences.wonAuctions = it.value()
            }

            if (it is BuyerSecondOption) {
                buyerEmailPreferences.outbid = it.value()
            }

            if (it is BuyerThirdOption) {
                buyerEmailPreferences.activeAuction = it.value()
            }

            if (it is BuyerFourthOption) {
                buyerEmailPreferences.inactiveAuction = it.value()
            }

            if (it is BuyerSeventhOption) {
                buyerEmailPreferences.notWon = it.value()
            }

            if (it is BuyerFifthOption) {
                buyerEmailPreferences.suspendedAccount = it.value()
            }

            if (it is BuyerSixthOption) {
                buyerEmailPreferences.searchAgent = it.value()
            }

            if (it is BuyerCountOption) {
                buyerEmailPreferences.outBidCountForToday = it.value()

                // Sets the count from value(), then the default from extraValue() converted with
                // toInt().
                val count = it.extraValue()
                // When extraValue() is null the default keeps its BuyerEmailPreferences() value;
                // return@forEach only skips the rest of this option.
                if (count == null) return@forEach

                buyerEmailPreferences.outBidCountForTodayDefaultValue = count.toInt()
            }

            // Like the general branch, stops a buyer option from reaching the seller checks.
            return@forEach
        }

        // Last branch, so no return@forEach is needed; an option of none of the three group types
        // is ignored and changes nothing.
        if (it is SellerOption) {
            val sellerEmailPreferences = emailPreferenceModel.sellerEmailPreferences
            if (it is SellerFirstOption) {
                sellerEmailPreferences.finishedAuction = it.value()
            }

            if (it is SellerSecondOption) {
                sellerEmailPreferences.unsold = it.value()
            }

            if (it is SellerThirdOption) {
                sellerEmailPreferences.highestBidderAdded = it.value()
            }
            if (it is SellerFourthOption) {
                sellerEmailPreferences.noBid = it.value()
            }
            if (it is SellerFifthOption) {
                sellerEmailPreferences.offerAdded = it.value()
            }
            if (it is SellerSixthOption) {
                sellerEmailPreferences.lowBid = it.value()
            }
            if (it is SellerSeventhOption) {
                sellerEmailPreferences.sent = it.value()
            }
            if (it is SellerEighthOption) {
                sellerEmailPreferences.markedAsReceived = it.value()
            }
            if (it is SellerNinthOption) {
                sellerEmailPreferences.refundRequest = it.value()
            }
        }
    }

    // A new object on every call; handleBackPressed compares it with the loaded model and saves it
    // only if they differ.
    return emailPreferenceModel
}
