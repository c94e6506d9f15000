/*
 * Dispatches on kind. Kind 0 turns a nullable ButtonAction into the enabled, outlined
 * list-another-item button, whose click is an ArticleOrCloseCallback over the stored view model
 * and onClose. Any other kind passes the field attribute's key and a URL to the stored
 * two-argument function.
 */
package app.articles

import attributes.Attribute
import buttons.ButtonAction
import buttons.ButtonStyle
import com.qxl.Client.R

class ButtonLambda(
  val kind: Int,
  val primary: Any?,
  val secondary: Any?
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        val action = p1 as ButtonAction?
        val viewModel = primary as SuccessViewModel
        @Suppress("UNCHECKED_CAST")
        val onClose = secondary as Function1<String, Unit>
        return action?.copy(
          textRes = R.string.LanbeRel_Success_Cta_ListAnotherItem,
          style = ButtonStyle.OutlinedButton,
          isLoading = false,
          isEnabled = true,
          onClick = ArticleOrCloseCallback(0, viewModel, onClose)
        )
      }
      else -> {
        val url = p1 as String
        val attribute = secondary as Attribute.Field
        val key = attribute.key
        @Suppress("UNCHECKED_CAST")
        (primary as Function2<Any?, Any?, Any?>).invoke(key, url)
        return Unit
      }
    }
  }
}
