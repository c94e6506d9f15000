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
                // If the view has no handler, the block runs only on a thread without a Looper;
                // otherwise posting is skipped.
                if (view.handler?.looper == Looper.myLooper()) {
                    block()
                } else {
                    view.handler?.post {
                        block()
                    }
                }
                Unit
            }


        }
    }
}
