/*
 * Registers with Koin one shared instance per type for preferences, device info, analytics and
 * attribution tracking, listing and search state, notifications, remote config and address
 * validation. Each instance is built lazily on first injection, and get() calls pull other
 * registered singletons by type, so AnalyticsManager and AddressValidator depend on entries in
 * this same module.
 */
package ch.ricardo.di

import ch.ricardo.data.preferences.SharedPreferencesManager
import ch.ricardo.shared.notifications.NotificationBadgeManager
import ch.ricardo.shared.notifications.RicardoNotificationManager
import ch.ricardo.util.managers.AppsFlyerManagerImpl
import preferences.PreferencesManager
import com.google.firebase.analytics.FirebaseAnalytics
import appconfig.AppConfig
import validation.AddressValidator
import beagle.BeagleNativeManager
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import session.UserSessionManager
import app.device.DeviceInfoProvider
import remoteconfig.RemoteConfigService
import tracking.AnalyticsManager
import tracking.AnalyticsManagerImpl
import analytics2.AppsFlyerManager
import tracking.ClickTracker
import tracking.ClickTrackerImpl
import tracking.DeviceInfoProviderImpl
import tracking.ScreenTracker
import tracking.ScreenTrackerImpl
import listing.BidState
import listing.ListingCache
import search.SearchHistory

val managerModule = module {
    single<PreferencesManager> { SharedPreferencesManager(androidApplication()) }
    single<DeviceInfoProvider> { DeviceInfoProviderImpl(androidContext()) }
    // AnalyticsManager can request FirebaseAnalytics although that is registered further down,
    // because Koin resolves get() when the instance is first built, not when the module is
    // declared.
    single<AnalyticsManager> {
        AnalyticsManagerImpl(
            get<FirebaseAnalytics>(),
            get<UserSessionManager>(),
            get<BeagleNativeManager>(),
            get<PreferencesManager>()
        )
    }
    single<AppsFlyerManager> { AppsFlyerManagerImpl(androidContext()) }
    single<ClickTracker> { ClickTrackerImpl() }
    // Both arguments are resolved from the types of ScreenTrackerImpl's constructor parameters.
    single<ScreenTracker> { ScreenTrackerImpl(get(), get()) }
    single<FirebaseAnalytics> { FirebaseAnalytics.getInstance(androidContext()) }
    single<AppConfig> { AppConfig.create() }
    single<BidState> { BidState() }
    single<ListingCache> { ListingCache() }
    single<SearchHistory> { SearchHistory() }
    single<RicardoNotificationManager> { RicardoNotificationManager(androidContext()) }
    single<NotificationBadgeManager> { NotificationBadgeManager() }
    single<RemoteConfigService> { RemoteConfigService() }
    single<AddressValidator> { AddressValidator(get<DeviceInfoProvider>()) }
}
