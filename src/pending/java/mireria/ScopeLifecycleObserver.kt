package mireria

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ScopeLifecycleObserver(private val scope: ni0.a_2) : DefaultLifecycleObserver {
    /**
     * The scope lives only as long as its owner and ends at onDestroy.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        scope.a()
    }
}
