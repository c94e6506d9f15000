package app.gallery

import analytics.AnalyticsManager
import analyticsevents.BaseAnalyticsDTO
import analyticsevents.EventAction.BrowsingActivity
import analyticsevents.EventCategory.EventHit
import analyticsevents.ScreenType.PdpScreen
import app.base.compose.BaseComposeViewModel
import kotlinx.coroutines.CoroutineDispatcher
import app.core.livedata.SingleEventLiveData
import productanalytics.ProductEventLabel.PdpImageInteraction

class GalleryAnalyticsTracker(
    dispatcher: CoroutineDispatcher,
    val analyticsManager: AnalyticsManager
) : BaseComposeViewModel(dispatcher)
{
    val singleEventLiveData = SingleEventLiveData<GalleryEvent>()

    fun trackEvent(
        analyticsDTO: BaseAnalyticsDTO,
    )
    {
        // Every event goes out with the same hit, action, label and screen. Only the DTO differs
        // between calls.
        analyticsManager.reportEvent(
            EventHit,
            analyticsDTO,
            BrowsingActivity,
            PdpImageInteraction,
            PdpScreen,
        )
    }

}
