/*
 * Closes the given Koin scope once its lifecycle owner reaches the destroyed state.
 */
package mireria

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ScopeLifecycleObserver(private val scope: org.koin.core.scope.Scope) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        scope.close()
    }
}
