/*
 * Composable callable that uses an integer selector to run either a lifecycle observer or a
 * message subscription on its owner.
 */
package ui.details

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.lifecycle.LifecycleOwner
import app.base.compose.BaseViewModel
import app.checkout.ui.SubscribeToMessages

class DetailsComposableLambda(
    private val owner: Any,
    private val changed: Int,
    private val block: Int,
    private val args: Any
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        // Block 0 casts owner to LifecycleOwner and args to a callback; any other value casts
        // owner to BaseViewModel and args to Context, so a mismatched pair throws
        // ClassCastException.
        when (block) {
            0 -> {
                (owner as LifecycleOwner).LifecycleObserver(
                    args as () -> Unit,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }

            else -> {
                (owner as BaseViewModel<*, *, *>).SubscribeToMessages(
                    args as Context,
                    p1,
                    updateChangedFlags(changed or 1)
                )
            }
        }
    }
}
