/*
 * Backs the account screen. A coroutine started at construction combines the login-state and
 * user-state flows, turns each pair into an AccountAction through loadAccountState, and posts it
 * to addressBannerState for the screen to observe. Button handlers either post a NavigationEvent
 * to events, some after reporting an analytics event, or launch an accountActions coroutine that
 * receives this view model. An avatar upload ends in a ShowAvatar posted to the same
 * addressBannerState, so display state from both paths arrives through one stream. Blocked calls,
 * and the price-offers button when signed out, post NavigateToLogin instead.
 */
package ch.ricardo.ui.account

import accountActions.AccountAction
import accountActions.HideUserDetails
import accountActions.NavigateToCustomerService
import accountActions.NavigateToDaldeVio
import accountActions.NavigateToDrafts
import accountActions.NavigateToFees
import accountActions.NavigateToForSale
import accountActions.NavigateToLogin
import accountActions.NavigateToNews
import accountActions.NavigateToPriceOffers
import accountActions.NavigateToSelviFen
import accountActions.NavigateToSettings
import accountActions.NavigateToSolbeRa
import accountActions.NavigateToUserAddress
import accountActions.processAvatarUploadCoroutine
import android.util.Base64
import accountActions.onAvatarUploadClickedCoroutine
import accountActions.onLogoutClickedCoroutine
import accountActions.onPublicProfileClickedCoroutine
import androidx.fragment.app.FragmentActivity
import app.analytics.events2.NamedAnalyticsEvent
import accountActions.NavigationEvent
import accountActions.ShowAvatar
import accountActions.ShowUserDetails
import ui.user.address.RequirementFactory
import ui.user.address.ShippingAddressRequirement
import analytics2.AdEventSink
import app.base.compose.BaseViewModel
import app.article2.isNotOpen
import app.common2.LanguageManager
import app.common2.Result2
import app.analytics5.ScreenCategory
import app.featureflags.FeatureFlags
import app.core.livedata.SingleEventLiveData
import paymentinfo.PaymentInfoRepository
import app.preferences.PreferencesStore
import auth.session.SessionDomain
import app.analytics5.Activity2
import app.analytics4.AnalyticsInteraction
import app.analytics5.NamedEntry
import auth.user.UserManager
import auth.user.UserRepository
import auth.user.UserResult
import app.user.UserSession
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine

class AccountViewModel(
    dispatcher: CoroutineDispatcher,
    val userSessionManager: UserSession,
    val sessionDomain: SessionDomain,
    val userManager: UserManager,
    private val analyticsManager: AdEventSink,
    val preferencesManager: PreferencesStore,
    private val userRepository: UserRepository,
    val paymentInfoRepository: PaymentInfoRepository,
    private val localeManager: LanguageManager,
    updateAddressBannerPresenterFactory: RequirementFactory,
    remoteConfigManager: FeatureFlags
) : BaseViewModel(dispatcher) {
    var origin: AccountUserOrigin? = null
    var hasLoaded = false

    /**
     * One-shot navigation requests. onBlocked and the action methods below write here, through
     * both post and postValue.
     */
    val events = SingleEventLiveData<NavigationEvent>()
    /**
     * Carries every display state posted in this class: HideUserDetails or ShowUserDetails from
     * the init flow, and ShowAvatar after an upload.
     */
    val addressBannerState = SingleEventLiveData<AccountAction>()

    /**
     * Built once at construction from the factory, with a ShippingAddressRequirement given the
     * feature flags, and held in a MutableStateFlow so observers see any replacement.
     */
    val updateAddressBannerPresenter =
        MutableStateFlow(updateAddressBannerPresenterFactory.create(ShippingAddressRequirement(remoteConfigManager)))

    init {
        // combine emits once both flows have emitted, then again whenever either changes, so each
        // login or user update recomputes and reposts the state.
        launchSafelyLogged {
            combine(
                sessionDomain.getLoginStateFlow(),
                userManager.getUserStateFlow()
            ) { isLoggedIn, userState -> loadAccountState(isLoggedIn, userState) }
                .collect {
                    addressBannerState.postValue(it)
                }
        }
    }

    /**
     * A signed-out state returns before any session or preference read. Example: logged in with a
     * loaded user that has a nickname and picture but no email gives the user's nickname and
     * picture with the session's email.
     */
    internal suspend fun loadAccountState(
        isLoggedIn: Boolean,
        userState: UserResult?
    ): AccountAction {
        if (!isLoggedIn) return HideUserDetails

        // Values missing from the loaded user fall back to the session
        val user = userState?.user()
        val nickname = user?.nickname ?: userSessionManager.getNickname()
        val avatar = user?.profilePictureUrl ?: userSessionManager.getAvatarUrl()
        val email = user?.email ?: userSessionManager.getEmail()
        // The outbid badge depends only on this stored preference flag, never on the loaded user.
        val showNotification = preferencesManager.getBoolean("SHOW_OUTBID_BADGE")
        // The fees badge reads the session's user, not the one just loaded. With no session user
        // or no billing status it stays off.
        val isBillingStatusOpen = userSessionManager.getUser()?.billingStatus?.isNotOpen() ?: false

        return ShowUserDetails(
            username = nickname,
            email = email,
            profilePictureUrl = avatar,
            showFeesBadge = isBillingStatusOpen,
            showOutbidBadge = showNotification
        )
    }

    /**
     * The pending whenAuthorized action is never run. The screen is sent to login instead.
     */
    override fun onBlocked(whenAuthorized: suspend () -> Unit) {
        events.postValue(NavigateToLogin)
    }

    /**
     * Every report shares the same activity, interaction, Account category and empty parameter
     * map. Only the entry differs.
     */
    fun trackScreen(screen: NamedEntry) =
        analyticsManager.reportSimpleEvent(
            screen,
            Activity2.UserActivity,
            AnalyticsInteraction.UserAccountInteraction,
            ScreenCategory.Account,
            emptyMap()
        )

    /**
     * Uploads first, then builds the user shown in ShowAvatar around the picture URL the
     * repository returns.
     */
    internal suspend fun uploadImage(filePath: String) {
        val avatar = userRepository.uploadAvatar(filePath)
        // This is the fallback if the refresh below fails. It is null when the session holds no
        // user, which yields a ShowAvatar with a null name and picture.
        var updatedUser = userSessionManager.getUser()?.copy(profilePictureUrl = avatar)
        val result = userManager.fetchUser()
        // A successful fetch replaces the fallback, so the nickname comes from the server while
        // the picture stays the one just uploaded.
        if (result is Result2.Success) {
            updatedUser = result.data.copy(profilePictureUrl = avatar)
        }

        addressBannerState.postValue(
            ShowAvatar(
                username = updatedUser?.nickname,
                profilePictureUrl = updatedUser?.profilePictureUrl
            )
        )
    }

    // The screen's actions, as AccountFragment calls them: each posts the section's navigation
    // event or runs its accountActions coroutine.
    fun navigateToVisibility() = events.post(NavigateToSelviFen)

    // Signed out, onBlocked instead of the page, and nothing tracked.
    fun navigateToPriceOffers() {
        if (userSessionManager.isLoggedIn()) {
            trackScreen(NamedAnalyticsEvent.PriceOffersButtonTapped)
            // The locale's base URL joined with a fixed path.
            events.post(NavigateToPriceOffers("https://www.marketplace.example/" + localeManager.getLanguageCode() + "/my-market/buying/price-offers"))
        } else {
            onBlocked {}
        }
    }

    fun onStartDraftsClick() = events.post(NavigateToDrafts)

    /**
     * Reports the tap before posting the navigation, the same order as the for-sale button below.
     */
    fun navFees() {
        trackScreen(NamedAnalyticsEvent.FeesButtonTapped)
        events.post(NavigateToFees)
    }

    fun navigateToForSaleOrMyPosition() {
        trackScreen(NamedAnalyticsEvent.ForSaleButtonTapped)
        events.post(NavigateToForSale)
    }

    fun navigateToDaldeVio() = events.post(NavigateToDaldeVio)

    fun onQuestionsAndAnswerClick() = events.post(NavigateToSolbeRa)

    fun onCustomerServiceClick() = events.post(NavigateToCustomerService)

    fun onWhatsNewClick() = events.post(NavigateToNews)

    fun navForLogin() = events.post(NavigateToLogin)

    /**
     * The view model and the activity are both handed to the accountActions logout coroutine,
     * which does the work.
     */
    fun logOut(activity: FragmentActivity) = launchSafelyLogged { onLogoutClickedCoroutine(this@AccountViewModel, activity) }

    fun showAccountProfile() = launchSafelyLogged { onPublicProfileClickedCoroutine(this@AccountViewModel) }

    fun navigateToSettings() = events.post(NavigateToSettings)

    fun onAvatarClick() = launchSafelyLogged { onAvatarUploadClickedCoroutine(this@AccountViewModel) }

    fun onCompleteAddressClick() = events.post(NavigateToUserAddress)

    // The scaled picture's bytes go up as the repository's Base64 content.
    fun uploadAvatar(image: ByteArray) =
        launchSafelyLogged { processAvatarUploadCoroutine(this@AccountViewModel, Base64.encodeToString(image, Base64.NO_WRAP)) }
}
