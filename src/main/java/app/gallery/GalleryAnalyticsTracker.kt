/*
 * Reports gallery image interactions for analytics: a view model whose view state is fixed to Unit
 * content passes each given entry to the event sink. Each entry is tagged with browsing activity,
 * PDP image interaction and PDP screen, and carries no extra attributes.
 */
package app.gallery

import analytics2.AdEventSink as AnalyticsManager
import app.analytics5.NamedEntry as BaseAnalyticsDTO
import app.analytics5.Activity2.BrowsingActivity
import app.analytics5.ScreenCategory.PDP as PdpScreen
import app.ui.overlay.ViewState
import kotlinx.coroutines.flow.MutableStateFlow
import app.base.compose.BaseComposeViewModel
import kotlinx.coroutines.CoroutineDispatcher
import app.core.livedata.SingleEventLiveData
import app.tracking.TrackingInteraction.PDPImageInteraction as PdpImageInteraction

class GalleryAnalyticsTracker(
    dispatcher: CoroutineDispatcher,
    val analyticsManager: AnalyticsManager
) : BaseComposeViewModel<Unit, Unit>(dispatcher)
{
    /**
     * The view state carries only Unit content, so there is no screen data to render.
     */
    init { viewState = MutableStateFlow(ViewState(content = Unit)) }

    val singleEventLiveData = SingleEventLiveData<GalleryEvent>()

    fun trackEvent(
        analyticsDTO: BaseAnalyticsDTO,
    )
    {
        analyticsManager.reportSimpleEvent(
            analyticsDTO,
            BrowsingActivity,
            PdpImageInteraction,
            PdpScreen,
            emptyMap(),
        )
    }

}
