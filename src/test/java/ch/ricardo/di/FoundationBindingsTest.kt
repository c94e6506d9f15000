/*
 * Starts Koin with appModules plus a small module that supplies a ConsentSdk proxy and NoTracking,
 * then resolves each listed shared type. Failures are collected instead of thrown, so one run
 * reports every broken binding together. tearDown stops Koin so the global context is free for the
 * next test.
 */
package ch.ricardo.di

import analytics.events.BrowsingCategoryAnalytics
import analytics.events.ClickAnalyticsSink
import analytics.events.ErrorAnalyticsSink
import analytics.events.SearchingCategoryAnalytics
import analytics.events.SwipeAnalyticsSink
import analytics2.AdEventSink
import analytics2.BeagleNativeManager
import android.app.Application
import app.analytics.tracking.ArticleAnalyticsTracker
import app.consent.ConsentSdk
import app.common2.LanguageManager
import app.common2.StringResources
import app.messages.StringProvider
import app.tracking.ErrorReporter
import app.user.UserSession
import app.user.info.TokenProvider
import auth.session.SessionDomain
import auth.user.UserManager
import auth.user.UserPreferences
import auth.user.UserRepository
import ch.ricardo.data.NoTracking
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The shared classes that base classes and areas inject resolve from the app's module list as the start loads it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FoundationBindingsTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun sharedClassesResolveFromTheAppModules() {
        // The consent SDK and the tracking SDK's manager are the start's (the app shell binds them).
        val consent = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ConsentSdk::class.java)) { _, _, _ -> false } as ConsentSdk
        // Every ConsentSdk call on the proxy returns false. A method whose return type isn't
        // Boolean or void would fail, so this works only where resolution needs no other result
        // from it.
        val start = module { single { consent }; single<BeagleNativeManager> { NoTracking } }
        // startKoin returns the application, and .koin is the container the lookups below go
        // through.
        val koin = startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(appModules + start) }.koin
        val shared = listOf(
            ErrorReporter::class, StringProvider::class, StringResources::class, LanguageManager::class,
            UserPreferences::class, UserRepository::class, SessionDomain::class, TokenProvider::class,
            UserManager::class, UserSession::class, AdEventSink::class, BrowsingCategoryAnalytics::class,
            SearchingCategoryAnalytics::class, ClickAnalyticsSink::class, ErrorAnalyticsSink::class, SwipeAnalyticsSink::class,
            ArticleAnalyticsTracker::class,
        )
        // Each failing binding is listed with its cause, so the assertion names the broken one.
        val broken = shared.mapNotNull { type ->
            runCatching { koin.get<Any>(type) }.exceptionOrNull()?.let { "${type.simpleName}: $it" }
        }
        // Comparing against an empty list puts the collected "type: cause" lines in the failure
        // message. For example, a missing TokenProvider shows as one entry naming TokenProvider
        // and its exception.
        assertEquals(emptyList<String>(), broken)
    }
}
