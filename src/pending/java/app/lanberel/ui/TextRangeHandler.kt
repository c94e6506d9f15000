/*
 * With localUuid 0, maps a TopBarState (or null) to a copy whose back action does nothing while
 * submitting. Otherwise, it treats the argument as a text offset and passes the first string
 * annotation found there to target.
 */
package app.lanberel.ui

import androidx.compose.ui.text.AnnotatedString
import app.navigation3.TopBarState

class TextRangeHandler(
  private val localUuid: Int,
  private val target: Function<*>,
  private val content: Any?,
) : Function1<Any?, Any?> {
  override fun invoke(p0: Any?): Any? {
    when (localUuid) {
      0 -> {
        return (p0 as TopBarState?)?.copy(onBack = WrappedClickAction(0, content, target))
      }
      else -> {
        (content as AnnotatedString).getStringAnnotations(p0 as Int, p0).firstOrNull()?.let {
          (target as (Any?) -> Unit).invoke(it.item)
        }
      }
    }
    return Unit
  }
}
