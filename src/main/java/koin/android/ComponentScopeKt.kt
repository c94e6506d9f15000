/*
 * Picks the Koin scope for an Android component: its own scope when it has one, else the root
 * scope of its own Koin or of the global Koin, which must already be started.
 */
package koin.android

import android.content.ComponentCallbacks
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

internal fun ComponentCallbacks.findScope(): Scope = when {
    this is AndroidScopeComponent -> scope
    this is KoinScopeComponent -> scope
    this is KoinComponent -> getKoin().scopeRegistry.rootScope
    else -> (GlobalContext.getOrNull() ?: error("KoinApplication has not been started")).scopeRegistry.rootScope
}
