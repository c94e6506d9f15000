/*
 * Finds the Koin instance for an Android component: its own container if it is a KoinComponent,
 * else the global one, which must be started.
 */
package koin.android

import android.content.ComponentCallbacks
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext

internal fun ComponentCallbacks.findKoin(): Koin = when {
    this is KoinComponent -> getKoin()
    else -> GlobalContext.getOrNull() ?: error("KoinApplication has not been started")
}
