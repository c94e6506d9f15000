package accountActions

import app.core.livedata.SingleEventLiveData

class AccountEventHolder {
  /**
   * Only AccountEvent values, such as NoOpEvent, can be posted here.
   */
  val events = SingleEventLiveData<AccountEvent>()
}
