package accountActions

import app.core.livedata.SingleEventLiveData

class AccountEventHolder {
  /**
   * Only AccountEvent values, such as NoOpEvent, can be posted here.
   */
  val events = SingleEventLiveData<AccountEvent>()

  /**
   * The counts of the buyer sections (bidding, bought, price offers) that the account screen shows as badges.
   */
  val sectionFlow = SingleEventLiveData<AccountSections>()
}

/**
 * A null count leaves the section's badge as it is.
 */
data class AccountSections(val buyerItems: Int?, val boughtItems: Int?, val userOffers: Int?)
