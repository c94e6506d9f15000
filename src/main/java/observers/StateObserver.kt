package observers

import androidx.lifecycle.Observer

/** An observer of a screen's view state: each value is handed to onStateChanged. */
interface StateObserver : Observer<Any> {
    fun onStateChanged(state: Any)

    override fun onChanged(value: Any) = onStateChanged(value)
}
