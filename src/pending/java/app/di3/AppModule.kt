/*
 * Declares a Koin module that wires the authentication, session, user, push-notification and
 * multi-factor service implementations, filling each constructor argument by type through get().
 * Each get() is resolved only when its definition is first instantiated, so declaration order
 * inside this block does not matter. However, every requested type must be provided by some module
 * loaded into the same Koin application, or resolution fails at runtime.
 */
package app.di3

import app.guardian.GuardianAdapterImpl
import app.guardian.MFAServiceImpl
import auth.ApplicationIdSourceImpl
import auth.Auth0AdapterImpl
import auth.Auth0AuthenticationService
import auth.session.NetworkSessionProvider
import auth.session.UserSessionManagerImpl
import auth.user.PushNotificationServiceImpl
import auth.user.UserManagerImpl
import auth.user.UserPreferencesImpl
import auth.user.UserServiceImpl
import org.koin.dsl.module

val appModule = module {
    // factory builds a fresh ApplicationIdSourceImpl on every lookup, while each single definition
    // below creates one instance on first request and shares it afterwards.
    factory {
        ApplicationIdSourceImpl(get())
    }

    single {
        // Named arguments bind each resolved dependency to its parameter by name.
        MFAServiceImpl(
            guardian = get(),
            api = get(),
            userService = get(),
            userPreferences = get(),
            userManagerResultWrapper = get(),
            apiCallHandler = get(),
            applicationIdProvider = get(),
            crashlytics = get(),
        )
    }

    single {
        NetworkSessionProvider(get())
    }

    single {
        UserServiceImpl(
            api = get(),
            globalErrorService = get(),
        )
    }

    single {
        PushNotificationServiceImpl(
            api = get(),
            sessionProvider = get(),
            userSession = get(),
            configuration = get(),
        )
    }

    single {
        // Both arguments rely on constructor parameter order, since neither is named.
        UserSessionManagerImpl(get(), get())
    }

    single {
        UserManagerImpl(
            policyProvider = get(),
            userService = get(),
            userContextRepository = get(),
            resultWrapper = get(),
        )
    }

    single {
        UserPreferencesImpl(get())
    }

    single {
        Auth0AuthenticationService(
            auth0Adapter = get(),
            resultWrapper = get(),
            userPreferences = get(),
        )
    }

    single {
        Auth0AdapterImpl(
            context = get(),
            crashlytics = get(),
            commonResultWrapper = get(),
            applicationIdProvider = get(),
            userContextRepository = get(),
        )
    }

    single {
        GuardianAdapterImpl(
            guardian = get(),
            preferencesStore = get(),
            resultWrapper = get(),
            crashlytics = get(),
            moshi = get(),
        )
    }
}
