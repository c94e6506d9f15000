package ch.ricardo.ui.account

import accountActions.AddressBannerState
import accountActions.HideAddressBanner
import accountActions.NavigateToLogin
import accountActions.NavigationEvent
import accountActions.ShowAvatar
import accountActions.ShowUserDetails
import ui.user.address.RequirementFactory
import ui.user.address.ShippingAddressRequirement
import analytics2.AdEventSink
import app.base.compose.BaseViewModel
import billing.isNotOpen
import app.common2.LanguageManager
import app.common2.Result2
import contentgroup.ContentGroup
import featureflags.FeatureFlags
import app.core.livedata.SingleEventLiveData
import paymentinfo.PaymentInfoRepository
import app.preferences.PreferencesStore
import auth.session.SessionDomain
import app.analytics5.Activity2
import app.analytics4.AnalyticsInteraction
import app.analytics5.NamedEntry
import trackingorigin.TrackingOrigin
import auth.user.UserManager
import auth.user.UserRepository
import auth.user.UserResult
import app.user.UserSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class AccountViewModel(
    dispatcher: CoroutineDispatcher,
    private val userSessionManager: UserSession,
    private val sessionDomain: SessionDomain,
    private val userManager: UserManager,
    private val analyticsManager: AdEventSink,
    private val preferencesManager: PreferencesStore,
    private val userRepository: UserRepository,
    private val paymentInfoRepository: PaymentInfoRepository,
    private val localeManager: LanguageManager,
    updateAddressBannerPresenterFactory: RequirementFactory,
    remoteConfigManager: FeatureFlags
) : BaseViewModel(dispatcher) {
    lateinit var origin: AccountUserOrigin
    var hasLoaded = false

    private val events = SingleEventLiveData<NavigationEvent>()
    private val addressBannerState = SingleEventLiveData<AddressBannerState>()

    private val updateAddressBannerPresenter =
        MutableStateFlow(updateAddressBannerPresenterFactory.create(ShippingAddressRequirement(remoteConfigManager)))

    init {
        launchSafely {
            // Runs again whenever either the login state or the user state emits, so the banner
            // follows both.
            combine(
                sessionDomain.getLoginStateFlow(),
                userManager.getUserStateFlow()
            ) { isLoggedIn, userState -> loadAccountState(isLoggedIn, userState) }
                .collect {
                    // postValue works off the main thread, but values posted in quick succession
                    // may collapse to the last one.
                    addressBannerState.postValue(it)
                }
        }
    }

    private suspend fun loadAccountState(
        isLoggedIn: Boolean,
        userState: UserResult?
    ): AddressBannerState {
        // When logged out, the banner is hidden whatever the user state holds.
        if (!isLoggedIn) return HideAddressBanner

        // Values missing from the loaded user fall back to the session
        val user = userState?.getUser()
        val nickname = user?.nickname ?: userSessionManager.getNickname()
        val avatar = user?.profilePictureUrl ?: userSessionManager.getAvatarUrl()
        val email = user?.email ?: userSessionManager.getEmail()
        val showNotification = preferencesManager.getBoolean("SHOW_OUTBID_BADGE")
        // False when the session has no user or no billing status.
        val isBillingStatusOpen = userSessionManager.getUser()?.billingStatus?.isNotOpen() ?: false

        return ShowUserDetails(
            nickname = nickname,
            email = email,
            avatarUrl = avatar,
            isBillingStatusOpen = isBillingStatusOpen,
            showNotification = showNotification
        )
    }

    override fun onBlocked(whenAuthorized: suspend () -> Unit) {
        events.postValue(NavigateToLogin)
    }

    /**
     * Only the screen varies; the other event fields are fixed to the account context.
     */
    fun trackScreen(screen: NamedEntry) =
        analyticsManager.reportEvent(
            AnalyticsInteraction.UserAccountInteraction,
            screen,
            Activity2.UserActivity,
            ContentGroup.Account,
            TrackingOrigin.Account
        )

    internal suspend fun uploadImage(filePath: String) {
        val avatar = userRepository.uploadAvatar(filePath)
        // Start from the session user with the new avatar so there is still something to show if
        // the fetch fails; both names are null only when there is no session user and the fetch
        // fails.
        var updatedUser = userSessionManager.getUser()?.copy(profilePictureUrl = avatar)
        val result = userManager.fetchUser()
        if (result is Result2.Success) {
            // A successful fetch replaces the session copy, but the uploaded URL is forced in so
            // the new picture wins over whatever the server returned.
            updatedUser = result.data.copy(profilePictureUrl = avatar)
        }

        addressBannerState.postValue(
            ShowAvatar(
                nickname = updatedUser?.nickname,
                avatarUrl = updatedUser?.profilePictureUrl
            )
        )
    }

}
