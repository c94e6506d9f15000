/*
 * Turns a fetched EmailPreferenceModel into the flat list the screen shows: a section header
 * string resource followed by one PreferenceItem per preference, for the general, buyer and seller
 * groups in turn. It records both the raw model and the list on the view model, which
 * handleBackPressed later compares against and rebuilds from, and posts the list as
 * PreferenceListState.
 */
package ch.ricardo.ui.account.settings.emailPreference

import c4.BuyerCountOption
import c4.BuyerFifthOption
import c4.BuyerFirstOption
import c4.BuyerFourthOption
import c4.BuyerSecondOption
import c4.BuyerSeventhOption
import c4.BuyerSixthOption
import c4.BuyerThirdOption
import c4.EmailPreferenceViewModel
import c4.GeneralFirstOption
import c4.GeneralSecondOption
import c4.PreferenceItem
import c4.PreferenceListEntry
import c4.PreferenceListState
import c4.SectionHeaderItem
import c4.SellerEighthOption
import c4.SellerFifthOption
import c4.SellerFirstOption
import c4.SellerFourthOption
import c4.SellerNinthOption
import c4.SellerSecondOption
import c4.SellerSeventhOption
import c4.SellerSixthOption
import c4.SellerThirdOption

import ch.ricardo.data.models.response.notifications.EmailPreferenceModel

import com.qxl.Client.R

import kotlinx.coroutines.flow.FlowCollector

class EmailPreferenceModelCollector(
    private val emailPreferenceViewModel: EmailPreferenceViewModel
) : FlowCollector<EmailPreferenceModel> {

    /**
     * Runs once per model the fetch flow emits, and each run replaces both stored values and posts
     * a fresh list; 3 headers plus 19 items make 22 entries.
     */
    override suspend fun emit(value: EmailPreferenceModel) {
        // Stored first as the baseline that handleBackPressed compares the rebuilt request against
        // to decide whether to save.
        emailPreferenceViewModel.emailPreferenceModel = value
        val shownPreferences = ArrayList<PreferenceListEntry>()
        val generalEmailPreferences = value.generalEmailPreferences
        shownPreferences.add(SectionHeaderItem(R.string.Settings_EmailNotifications_GeneralSectionTitle))
        shownPreferences.add(PreferenceItem(GeneralFirstOption(generalEmailPreferences.showVIX)))
        shownPreferences.add(PreferenceItem(GeneralSecondOption(generalEmailPreferences.showSHP)))
        val buyerEmailPreferences = value.buyerEmailPreferences
        shownPreferences.add(SectionHeaderItem(R.string.Settings_EmailNotifications_BuyerSectionTitle))
        shownPreferences.add(PreferenceItem(BuyerFirstOption(buyerEmailPreferences.wonAuctions)))
        shownPreferences.add(PreferenceItem(BuyerSecondOption(buyerEmailPreferences.outbid)))
        shownPreferences.add(PreferenceItem(BuyerThirdOption(buyerEmailPreferences.activeAuction)))
        // The only entry carrying two values, the count and its default, which
        // transformUserChoiceToRequest reads back through value() and extraValue().
        shownPreferences.add(PreferenceItem(BuyerCountOption(buyerEmailPreferences.outBidCountForToday, buyerEmailPreferences.outBidCountForTodayDefaultValue)))
        shownPreferences.add(PreferenceItem(BuyerFourthOption(buyerEmailPreferences.inactiveAuction)))
        // Sixth comes before Fifth here; transformUserChoiceToRequest matches options by type
        // rather than position, so this order does not change the saved request.
        shownPreferences.add(PreferenceItem(BuyerSixthOption(buyerEmailPreferences.searchAgent)))
        shownPreferences.add(PreferenceItem(BuyerFifthOption(buyerEmailPreferences.suspendedAccount)))
        shownPreferences.add(PreferenceItem(BuyerSeventhOption(buyerEmailPreferences.notWon)))
        val sellerEmailPreferences = value.sellerEmailPreferences
        shownPreferences.add(SectionHeaderItem(R.string.Settings_EmailNotifications_SellerSectionTitle))
        shownPreferences.add(PreferenceItem(SellerFirstOption(sellerEmailPreferences.finishedAuction)))
        shownPreferences.add(PreferenceItem(SellerSecondOption(sellerEmailPreferences.unsold)))
        shownPreferences.add(PreferenceItem(SellerThirdOption(sellerEmailPreferences.highestBidderAdded)))
        shownPreferences.add(PreferenceItem(SellerFourthOption(sellerEmailPreferences.noBid)))
        shownPreferences.add(PreferenceItem(SellerFifthOption(sellerEmailPreferences.offerAdded)))
        shownPreferences.add(PreferenceItem(SellerSixthOption(sellerEmailPreferences.lowBid)))
        shownPreferences.add(PreferenceItem(SellerSeventhOption(sellerEmailPreferences.sent)))
        shownPreferences.add(PreferenceItem(SellerEighthOption(sellerEmailPreferences.markedAsReceived)))
        shownPreferences.add(PreferenceItem(SellerNinthOption(sellerEmailPreferences.refundRequest)))
        // Posted before shownPreferences is assigned; handleBackPressed reads shownPreferences
        // with !!, so it throws if it runs before this method has finished.
        emailPreferenceViewModel.uiState.post(PreferenceListState(shownPreferences))
        emailPreferenceViewModel.shownPreferences = shownPreferences
    }
}
