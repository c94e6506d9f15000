package app.koin

import android.app.Application
import android.content.Context
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.scope.Scope

/**
 * Resolves the Application instance registered in this scope.
 */
fun Scope.requireApplication(): Application {
    // Any exception from resolving is rethrown as MissingAndroidContextException, whose message points to androidContext()
    // configuration.
    return try {
        get()
    } catch (e: Exception) {
        throw MissingAndroidContextException(
            "Can't resolve Application instance. Please use androidContext() " +
                    "function in your KoinApplication configuration."
        )
    }
}

/**
 * Resolves the Context instance registered in this scope.
 */
fun Scope.requireContext(): Context {
    // Same as requireApplication: resolution failures become MissingAndroidContextException with setup guidance.
    return try {
        get()
    } catch (e: Exception) {
        throw MissingAndroidContextException(
            "Can't resolve Context instance. Please use androidContext() " +
                    "function in your KoinApplication configuration."
        )
    }
}
