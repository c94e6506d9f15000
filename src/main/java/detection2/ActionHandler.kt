/*
 * Single callable that dispatches on what to one of four Compose or view callbacks. Each case
 * casts block, block2 and the parameter to the types it expects, and a mismatched value throws
 * ClassCastException. Case 2 returns the effect result, while the other cases return Unit.
 */
package detection2

import android.text.Spanned
import android.widget.TextView
import androidx.compose.runtime.State
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Dp
import app.similar.LabeledFilter

internal class ActionHandler(
  val what: Int,
  val block: Any,
  val  block2: Any,
) : (Any?) -> Any? {

  override fun invoke(param: Any?): Any? {
      return when(what){
        0 ->{
          val listener = (block as (DetectionState.ResultSheet, LabeledFilter) -> Unit)
          listener(block2 as DetectionState.ResultSheet, (param as LabeledFilter))

        }
        1 ->{
          (param as LayoutCoordinates).let { coordinates ->
            (block2 as MutableState<Dp>).value = with(block as Density) {coordinates.size.height.toDp() }
          }
        }

        2 ->{
          val saveScrollState = (block as (ScrollState) -> Unit)
          val scrollState = (block2 as ScrollState)

          (param as DisposableEffectScope).onDispose {
            saveScrollState(scrollState)
          }

        }

        else ->{
          (param as TextView).run {
            // Any what other than 0, 1 or 2 lands here and copies the current text and line limit
            // into the TextView.
            text = (block as State<Spanned>).value
            maxLines = (block2 as State<Int>).value
          }
        }
      }

  }
}
