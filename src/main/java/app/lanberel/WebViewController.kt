package app.lanberel

import app.base.compose.BaseViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineDispatcher
import app.core.livedata.SingleEventLiveData
import analytics2.AppsFlyerManager
import auth.session.SessionDomain
import auth.user.UserManager
import config.ClientConfig

/**
 * Two separate streams: actions carry LanbeRelUiAction values, and effects carry
 * LanbeRelEvent values such as NavigateToLogin.
 */
class WebViewController(
    dispatcher: CoroutineDispatcher,
    internal val sessionDomain: SessionDomain,
    private val userManager: UserManager,
    internal val deviceManager: ClientConfig,
    private val appsFlyerManager: AppsFlyerManager,
) : BaseViewModel(dispatcher) {

    val actions = SingleEventLiveData<LanbeRelUiAction>()
    val effects = SingleEventLiveData<LanbeRelEvent>()

    /** The article id of a listing the form reports as published. */
    val listingTrackingEvent = MutableLiveData<String>()

}
