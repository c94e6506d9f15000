package app.koin

import android.app.Application
import android.content.Context
import org.koin.android.error.MissingAndroidContextException as a_2
import org.koin.core.scope.Scope

/**
 * Resolves the Application instance registered in this scope.
 */
fun Scope.requireApplication(): Application {
    // Any exception from resolving is rethrown as a_2, whose message points to androidContext()
    // configuration.
    return try {
        get()
    } catch (e: Exception) {
        throw a_2(
            "Can't resolve Application instance. Please use androidContext() " +
                    "function in your KoinApplication configuration."
        )
    }
}

/**
 * Resolves the Context instance registered in this scope.
 */
fun Scope.requireContext(): Context {
    // Same as requireApplication: resolution failures become a_2 with setup guidance.
    return try {
        get()
    } catch (e: Exception) {
        throw a_2(
            "Can't resolve Context instance. Please use androidContext() " +
                    "function in your KoinApplication configuration."
        )
    }
}
