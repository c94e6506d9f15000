/*
 * Registers the app-wide Koin definitions that the other modules rely on. Most are lazy
 * singletons, but the result wrapper and the application-id source are factories, so each
 * injection gets a new instance. Several singletons are also registered under extra types with
 * bind or binds, so one object answers to several interfaces. The three trackers added as
 * BaseTrackingManager can be collected together with getAll. Network-backed pieces such as
 * UserService come from the ServiceLocator that networkModule provides.
 */
package ch.ricardo.di

import analytics.events.BrowsingCategoryAnalytics
import analytics.events.ClickAnalyticsReporter
import analytics.events.ClickAnalyticsSink
import analytics.events.ErrorAnalyticsReporter
import analytics.events.ErrorAnalyticsSink
import analytics.events.ImpressionAnalyticsReporter
import analytics.events.SearchingCategoryAnalytics
import analytics.events.SwipeAnalyticsReporter
import analytics.events.SwipeAnalyticsSink
import analytics.events.ViewAnalyticsReporter
import analytics2.AdEventSink
import analytics2.BaseTrackingManager
import analytics2.TrackingConsentHandler
import analytics2.TrackingConsentProvider
import analytics2.FirebaseAnalyticsManagerImpl
import app.analytics.tracking.ArticleAnalyticsTracker
import app.analytics.tracking.DefaultArticleAnalyticsTracker
import app.apierror.ApiErrorWrapper
import app.common2.LanguageManager
import app.common2.LanguageManagerImpl
import app.common2.StringResources
import app.di.ServiceLocator
import app.error3.CommonResultWrapper
import app.error3.ResultWrapper
import app.messages.StringProvider
import app.promo.AndroidResourceProvider
import app.tracking.ErrorReporter
import app.user.UserSession
import app.user.info.TokenProvider
import auth.ApplicationIdProvider
import auth.ApplicationIdSource
import auth.ApplicationIdSourceImpl
import auth.Auth0Adapter
import auth.Auth0AdapterImpl
import auth.Auth0AuthenticationService
import auth.AuthenticationService
import auth.session.SessionDomain
import auth.session.SessionDomainImpl
import auth.session.UserSessionManagerImpl
import auth.user.UserManager
import auth.user.UserManagerImpl
import auth.user.UserPreferences
import auth.user.UserPreferencesImpl
import auth.user.UserRepository
import auth.user.UserRepositoryImpl
import auth.user.UserService
import com.auth0.android.Auth0
import stubs.sdk.signin.SignInNetworking
import com.appsflyer.AppsFlyerLib
import com.google.firebase.analytics.FirebaseAnalytics
import analytics2.AppsFlyerManager
import analytics2.AppsFlyerManagerImpl
import org.koin.android.ext.koin.androidApplication
import language.LanguageHolder
import java.time.Clock
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The shared classes that the base classes and many areas inject: the error reporter, texts and language, and the
 * signed-in user (the session over the Auth0 sign-in, the user's profile and its stored fields), and the analytics:
 * the category sinks (trackEvent/trackView) report to the AdEventSink (reportEvent), which sends to Firebase Analytics
 * while the targeting consent is given; with it, the AppsFlyer tracker and the performance monitoring's switch are the
 * trackers that the consent registry switches (each bound as BaseTrackingManager too).
 */
val foundationModule = module {
    single { ErrorReporter() }
    single { StringProvider(androidContext()) }
    // The context is set as a property after construction, so the provider holds the application
    // context.
    single<StringResources> { AndroidResourceProvider().apply { context = androidContext() } }
    single { LanguageHolder() }
    single<LanguageManager> { LanguageManagerImpl(get(), get()) }
    // The zone is fixed when this single is first resolved, so a later change of the device's zone
    // is not seen by this clock.
    single<Clock> { Clock.systemDefaultZone() }
    // Gives a new wrapper on every injection, resolvable both as CommonResultWrapper and as
    // ResultWrapper.
    factory { CommonResultWrapper(androidContext(), get()) } bind ResultWrapper::class
    // The empty object compiles only because every ApplicationIdProvider member has a default
    // body, so those defaults are what the source reads.
    factory<ApplicationIdSource> { ApplicationIdSourceImpl(object : ApplicationIdProvider {}) }
    // The Auth0 client is built inline and not registered, so only this adapter holds it. Its
    // networking client is replaced by SignInNetworking before the adapter receives it.
    single<Auth0Adapter> { Auth0AdapterImpl(androidContext(), get(), get(), get(), Auth0(androidContext()).apply { networkingClient = SignInNetworking() }) }
    single<AuthenticationService> { Auth0AuthenticationService(get(), get(), get()) }
    // One instance serves both types. serviceProviderModule fetches TokenProvider from
    // GlobalContext, so the Ktor client reads this same session.
    single { SessionDomainImpl(get(), get()) } binds arrayOf(SessionDomain::class, TokenProvider::class)
    single<UserPreferences> { UserPreferencesImpl(get()) }
    single<UserService> { get<ServiceLocator>().resolve(UserService::class) }
    // The explicit type picks the ApiErrorWrapper that networkModule registers.
    single<UserRepository> { UserRepositoryImpl(get(), get<ApiErrorWrapper>()) }
    single<UserManager> { UserManagerImpl(get(), get(), get(), get()) }
    // This is the auth.session implementation. networkModule binds a different
    // UserSessionManagerImpl to UserSessionManager.
    single<UserSession> { UserSessionManagerImpl(get(), get()) }
    single { FirebaseAnalytics.getInstance(androidContext()) }
    // Also bound as BaseTrackingManager, like the AppsFlyer manager and the consent handler below,
    // so getAll<BaseTrackingManager>() returns all three.
    single<AdEventSink> { FirebaseAnalyticsManagerImpl(get(), get(), get(), get(), get(), get()) } binds arrayOf(BaseTrackingManager::class)
    single<BrowsingCategoryAnalytics> { ImpressionAnalyticsReporter(get()) }
    single<SearchingCategoryAnalytics> { ViewAnalyticsReporter(get()) }
    single<ClickAnalyticsSink> { ClickAnalyticsReporter(get()) }
    single<ErrorAnalyticsSink> { ErrorAnalyticsReporter(get()) }
    single<SwipeAnalyticsSink> { SwipeAnalyticsReporter(get()) }
    single<ArticleAnalyticsTracker> { DefaultArticleAnalyticsTracker(get(), get(), get()) }
    // AppsFlyerLib.getInstance() is the SDK's own shared object. The manager also receives the
    // Application rather than a plain context.
    single<AppsFlyerManager> { AppsFlyerManagerImpl(get(), AppsFlyerLib.getInstance(), androidApplication(), get()) } binds arrayOf(BaseTrackingManager::class)
    // The consent handler is itself one of the BaseTrackingManager instances.
    single<TrackingConsentProvider> { TrackingConsentHandler(get()) } binds arrayOf(BaseTrackingManager::class)
}
