package di.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import org.koin.core.logger.Level as LogLevel
import app.shared.SharedState
import exception.NoKoinContextException
import org.koin.core.scope.Scope

/**
 * Composition local for the Koin application; its default throws [NoKoinContextException].
 */
val LocalKoinApplication = staticCompositionLocalOf<Any> { throw NoKoinContextException() }

/**
 * Composition local for the Koin scope; its default throws [NoKoinContextException]
 * when no Koin context is provided.
 */
val LocalKoin = staticCompositionLocalOf<Scope> { throw NoKoinContextException() }

/**
 * Resolves the [Scope] to use inside a composable.
 * Uses the scope from [LocalKoin] if present, otherwise the global root scope with a warning log.
 */
@OptIn(InternalComposeApi::class)
@Composable
fun getKoin(): Scope = currentComposer.run {
    // The scope is resolved once for this composition position and reused on recomposition.
    remember {
        val koin: Scope = try {
            // This throws when no Koin context is provided, which falls back to the global root
            // scope below.
            consume(LocalKoin)
        } catch (e: NoKoinContextException) {
            // Without started config this throws IllegalStateException instead of yielding a
            // scope.
            val config = SharedState.config ?: error("KoinApplication has not been started")

            config
                .logger
                .log(LogLevel.ERROR, "[Warning] - No Compose Koin context setup, taking default. Use KoinContext(), KoinAndroidContext() or KoinApplication() function to setup or create Koin context and avoid such message.")

            // Config is read again here, and a missing config fails the same way.
            val current = SharedState.config ?: error("KoinApplication has not been started")
            current.scopeRegistry.rootScope
        }

        koin
    }
}
