package app.categories

import android.os.Looper
import android.view.View

class UiThreadRunner(
    val target: Any,
    val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        // Mode 0 only reads the list element at the index and returns null; any other mode runs
        // the block against the view.
        return when (mode) {
            0 -> { val index = (argument as Number).toInt()
                (target as List<*>)[index]
                null
            }
            else -> { val block = argument as () -> Unit
                val view = target as View
                // If the view has no handler, the block runs directly only on a thread without a Looper;
                // otherwise it is posted to the view and runs once the view is attached.
                if (view.handler?.looper == Looper.myLooper()) {
                    block()
                } else {
                    view.post {
                        block()
                    }
                }
                Unit
            }


        }
    }
}
