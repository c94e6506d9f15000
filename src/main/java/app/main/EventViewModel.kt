/*
 * View model that holds one single-event live data stream of screen actions.
 */
package app.main

import androidx.lifecycle.ViewModel
import app.core.livedata.SingleEventLiveData

class EventViewModel : ViewModel() {
    val events = SingleEventLiveData<ScreenAction>()
}
