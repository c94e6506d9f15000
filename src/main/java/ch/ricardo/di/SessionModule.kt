package ch.ricardo.di

import app.di.ServiceLocator
import app.error3.CommonResultWrapper
import app.error3.ResultWrapper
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
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.time.Clock
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.binds
import org.koin.dsl.module

/**
 * The signed-in user's session (app.user.UserSession) as the app builds it: the Auth0 credentials (the account from
 * the com_auth0_* resources, kept in the app's preferences), the session domain over them (which gives the token
 * to the clients' interceptors), the user manager with the user's calls; signed out until credentials are saved.
 */
val sessionModule = module {
    single { FirebaseCrashlytics.getInstance() }
    single { CommonResultWrapper(androidContext(), get()) } bind ResultWrapper::class
    single { Auth0(androidContext()) }
    single<ApplicationIdSource> { ApplicationIdSourceImpl(object : ApplicationIdProvider {}) }
    single<Auth0Adapter> { Auth0AdapterImpl(androidContext(), get(), get(), get(), get()) }
    single<UserPreferences> { UserPreferencesImpl(get()) }
    single<AuthenticationService> { Auth0AuthenticationService(get(), get(), get()) }
    single { SessionDomainImpl(get(), Clock.systemUTC()) } binds arrayOf(SessionDomain::class, TokenProvider::class)
    single<UserService> { get<ServiceLocator>().resolve(UserService::class) }
    single<UserRepository> { UserRepositoryImpl(get(), get()) }
    single<UserManager> { UserManagerImpl(get(), get(), get(), get()) }
    single<UserSession> { UserSessionManagerImpl(get(), get()) }
}
