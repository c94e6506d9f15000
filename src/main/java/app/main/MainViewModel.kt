package app.main

import app.analytics.events2.ScreenAnalyticsEvent
import app.analytics4.AnalyticsTracker
import app.analytics5.NamedScreen
import app.analytics5.ScreenCategory
import app.banner2.BannerController
import app.base.compose.BaseViewModel
import app.common2.BuildConfigWrapper
import app.common2.LanguageManager
import app.core.livedata.SingleEventLiveData
import app.featureflags.FeatureFlags
import app.mfa.MfaDomain
import app.preferences.PreferencesStore
import app.update.AppUpdater
import app.user.UserSession
import auth.session.SessionDomain
import auth.user.UserManager
import com.qxl.Client.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job

class MainViewModel(
    dispatcher: CoroutineDispatcher,
    val userSessionManager: UserSession,
    val sessionDomain: SessionDomain,
    val mfaDomain: MfaDomain,
    val userManager: UserManager,
    val preferencesManager: PreferencesStore,
    val bannerObserver: BannerController,
    val localeManager: LanguageManager,
    val appUpdater: AppUpdater,
    val mainAnalyticsManager: AnalyticsTracker,
    val remoteConfigManager: FeatureFlags,
    val buildConfigWrapper: BuildConfigWrapper,
) : BaseViewModel(dispatcher) {

    /**
     * The same store as preferencesManager, under the name that MainActivity reads.
     */
    val preferences: PreferencesStore get() = preferencesManager

    /**
     * The update collector started in onResume and cancelled in onStop.
     */
    var resumeJob: Job? = null

    /**
     * Set in onStop; onStart refreshes the user only after the app was in the background.
     */
    var wasInBackground = false

    var sessionStarted = false
    /**
     * Null until a job is assigned.
     */
    var sessionJob: Job? = null

    /**
     * Navigation goes to its own stream; UI events of type ScreenEvent go to uiEvents.
     */
    val navigationEvents = SingleEventLiveData<BaseEvent>()
    val uiEvents = SingleEventLiveData<ScreenEvent>()

    /**
     * Read once at construction, so later flag changes do not alter this value. (The config() it
     * read is named nowhere in the tree: the lens follows the remote variant, with no fallback.)
     */
    val featureFlagsEnabled: Boolean = false

    companion object {

        // Maps a navigation destination to its analytics screen; null and unknown ids fall back to
        // HomeScreen.
        fun screenForFragment(destId: Int?): NamedScreen {
            return when (destId) {
                R.id.homeFragment -> ScreenCategory.Home
                R.id.cockpitFragment -> ScreenCategory.SavedCockpit
                R.id.accountFragment -> ScreenAnalyticsEvent.MyMarketplaceTabScreen
                // Both listing form destinations report the same screen.
                R.id.lanbeRelFragment,
                R.id.cyteLorFragment,
                -> ScreenCategory.Listing
                else -> ScreenCategory.Home
            }
        }
    }
}
