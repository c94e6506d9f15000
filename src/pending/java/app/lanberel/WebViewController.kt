package app.lanberel

import app.base.compose.BaseViewModel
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
internal class WebViewController(
    dispatcher: CoroutineDispatcher,
    private val sessionDomain: SessionDomain,
    private val userManager: UserManager,
    private val deviceManager: ClientConfig,
    private val appsFlyerManager: AppsFlyerManager,
) : BaseViewModel(dispatcher) {

    val actions = SingleEventLiveData<LanbeRelUiAction>()
    val effects = SingleEventLiveData<LanbeRelEvent>()

}
