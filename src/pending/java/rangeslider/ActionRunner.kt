/*
 * Wraps one target and a tag into a no-argument function whose work depends on the tag: clearing
 * focus, building Koin parameters from an activity, running an action on an activity's viewModel,
 * calling an optional function, or indexing numeric attributes.
 */
package rangeslider

import android.app.Activity
import androidx.compose.ui.focus.FocusManager
import attribute.presentation.AttributeItem2
import attribute.presentation.AttributeViewState
import ch.ricardo.lanberel.base.LanbeRelActivity
import lanberel.LanbeRelAction
import org.koin.core.parameter.parametersOf

// Several small lambdas share this class; tag selects which one runs.
class ActionRunner(
    private val target: Any?,
    private val tag: Int
) : () -> Any? {

    /**
     * Any tag other than 0 to 3 reaches the last branch. That branch keys numeric attributes by
     * id3, where a later duplicate id3 replaces an earlier one, and yields null when attributes is
     * null.
     */
    override fun invoke(): Any? = when (tag) {
        0 -> { (target as FocusManager).clearFocus(false); Unit }
        1 -> parametersOf(target as Activity)
        2 -> with(target as LanbeRelActivity) { viewModel.execute(LanbeRelAction(viewModel, null)); Unit }
        // A null target makes this a no-op, and like tags 0 and 2 it returns Unit.
        3 -> { (target as (() -> Any?)?)?.invoke(); Unit }
        else -> (target as AttributeViewState).attributes
            ?.filterIsInstance<AttributeItem2.NumericAttribute>()
            ?.associateBy { it.id3 }
    }
}
