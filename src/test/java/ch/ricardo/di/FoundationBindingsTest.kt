package ch.ricardo.di

import android.app.Application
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
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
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
        val koin = startKoin { androidContext(RuntimeEnvironment.getApplication()); modules(appModules) }.koin
        val shared = listOf(
            ErrorReporter::class, StringProvider::class, StringResources::class, LanguageManager::class,
            UserPreferences::class, UserRepository::class, SessionDomain::class, TokenProvider::class,
            UserManager::class, UserSession::class,
        )
        // Each failing binding is listed with its cause, so the assertion names the broken one.
        val broken = shared.mapNotNull { type ->
            runCatching { koin.get<Any>(type) }.exceptionOrNull()?.let { "${type.simpleName}: $it" }
        }
        assertEquals(emptyList<String>(), broken)
    }
}
