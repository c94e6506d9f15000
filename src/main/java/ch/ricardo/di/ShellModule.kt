/*
 * Declares the Koin definitions the app needs at start-up. A single builds one instance the first
 * time it is requested and returns that same instance afterwards, a factory builds a new instance
 * on every request, and a viewModel is tied to the lifetime of its owner. Each get() is matched by
 * type and qualifier against every loaded module, so ServiceLocator and the "main" definition must
 * come from another loaded module. A definition written as single<T> is registered only under T,
 * so asking for the implementation class directly does not find it.
 */
package ch.ricardo.di

import analytics.AnalyticsCallback
import analytics.HomeAnalyticsTracker
import analytics2.AddApptrSdk
import analytics2.AddApptrSdkImpl
import analytics2.AiBannerHandler
import analytics2.AiSurveyHandler
import analytics2.AnalyticsManager
import analytics2.AnalyticsManager2
import analytics2.HatsSurveyHandler
import analytics2.SurveyHandler
import analytics2.BeagleNativeManager
import android.content.Intent
import app.analytics4.AnalyticsTracker
import app.analytics4.AnalyticsTrackerImpl
import app.auth.AuthRepository
import app.banner2.BannerScreen
import app.common2.BuildConfigWrapper
import app.consent.ConsentSdk
import app.consent.OneTrustConsentSdk
import app.featureflags.FeatureFlags
import app.featureflags.RemoteFeatureFlags
import app.main.MainViewModel
import app.mfa.MfaDomain
import app.notifications.BadgeStore
import app.notifications.KoinServices
import app.notifications.NotificationBadgeManager
import app.notifications2.FcmPushNotificationTokenRepository
import app.notifications2.NotificationApi
import app.notifications2.PushNotificationRemoteDatasource
import app.notifications2.PushTokenLocalDatasource
import app.notifications2.PushTokenLocalDatasourceImpl
import app.notifications2.PushTokenRepositoryImpl
import app.update.AppUpdater
import appupdate.AppUpdateHandler
import auth.user.PushNotificationService
import auth.user.PushNotificationServiceImpl
import app.di.ServiceLocator
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.taltator.addapptr.AATKit
import deeplink.DeeplinkReceiver
import deeplink2.DeeplinkResolver
import deeplink2.IntentDeeplinkResolver
import navigation.action.ScreenChangeListener
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import stubs.sdk.beagle.BeagleTrackingStandIn
import stubs.sdk.guardian.GuardianMfaStandIn
import stubs.sdk.playstore.PlayStoreUpdateStandIn
import stubs.sdk.zenvoto.ZenvotoTrackingStandIn

/**
 * What the start needs: the managers that RicardoApplication sets up, MainActivity's view models, the resolver and
 * receiver of its links, the update, consent and remote-config clients it talks to, and the badge pieces of the
 * bottom bar (its event bus, the account screen's event holder and the activity's EventViewModel are the account's
 * and the home area's). Tracking and MFA, whose SDKs no registry serves, are the stand-ins of stubs/sdk.
 */
val shellModule = module {
    single { BuildConfigWrapper() }
    // getInstance returns Firebase's process-wide object and throws if the default FirebaseApp is
    // not initialised; because a single is lazy, this runs only at the first get.
    single { FirebaseCrashlytics.getInstance() }
    single { FirebaseRemoteConfig.getInstance() }
    single<FeatureFlags> { RemoteFeatureFlags(get(), get(), get()) }
    // androidApplication() works only if startKoin was given the Application through
    // androidContext; otherwise resolving this definition throws.
    single { OTPublishersHeadlessSDK(androidApplication()) }
    single<ConsentSdk> { OneTrustConsentSdk(get(), get(), get()) }
    single<AnalyticsManager2> { ZenvotoTrackingStandIn() }
    single<BeagleNativeManager> { BeagleTrackingStandIn() }
    // The three tracking managers are registered only under AnalyticsManager, AnalyticsManager2
    // and BeagleNativeManager.
    single<AnalyticsManager> { AiBannerHandler(get(), get()) }
    // Both survey handlers share the SurveyHandler type; callers ask by name.
    single<SurveyHandler>(named("hats")) { HatsSurveyHandler(get(), get(), get()) }
    // A get<SurveyHandler>() without named("hats") or named("ricardo_ai") matches neither of these
    // two definitions, and Koin fails to resolve it.
    single<SurveyHandler>(named("ricardo_ai")) { AiSurveyHandler(get(), get(), get()) }
    // AATKit is passed in directly rather than resolved from Koin.
    single<AddApptrSdk> { AddApptrSdkImpl(AATKit, get()) }
    // The API comes from ServiceLocator's resolve by class, so it is created and configured there
    // and not by Koin.
    single<NotificationApi> { get<ServiceLocator>().resolve(NotificationApi::class) }
    single<PushNotificationRemoteDatasource> { PushTokenRepositoryImpl(get(), get()) }
    single<PushTokenLocalDatasource> { PushTokenLocalDatasourceImpl(get()) }
    single<AuthRepository> { FcmPushNotificationTokenRepository(get(), get(), get()) }
    single<PushNotificationService> { PushNotificationServiceImpl(get(), get(), get(), get()) }
    single<AppUpdateManager> { PlayStoreUpdateStandIn(androidContext()) }
    single<AppUpdater> { AppUpdateHandler(get(), get()) }
    single<AnalyticsTracker> { AnalyticsTrackerImpl(get(), get()) }
    single<AnalyticsCallback> { HomeAnalyticsTracker(get(), get(), get()) }
    // pushModule casts get<MfaDomain>() to GuardianMfaStandIn, so binding any other MfaDomain here
    // makes that cast throw ClassCastException.
    single<MfaDomain> { GuardianMfaStandIn() }
    single<DeeplinkResolver> { IntentDeeplinkResolver() }
    // The caller supplies the callback with parametersOf. Each request builds its own
    // DeeplinkReceiver around the lambda it is given, and a missing parameter or one of the wrong
    // type makes resolution fail.
    factory { (handleDeeplink: (Intent) -> Unit) -> DeeplinkReceiver(handleDeeplink) }
    // Parameterised like the receiver above: one new ScreenChangeListener per request, each
    // holding the callback passed by its caller.
    factory { (onScreenChanged: (BannerScreen) -> Unit) -> ScreenChangeListener(onScreenChanged) }
    single { BadgeStore() }
    single { NotificationBadgeManager(androidContext(), get(), get()) }
    single { KoinServices() }
    // Apart from the "main" qualified argument, the constructor arguments are resolved by their
    // parameter types alone, so adding a parameter requires a matching definition in some loaded
    // module.
    viewModel {
        MainViewModel(
            get(named("main")), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
        )
    }
}
