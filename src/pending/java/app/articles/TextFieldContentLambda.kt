/*
 * Content lambda that calls BoostBenefitItem with its stored arguments, ignoring the incoming
 * changed value and passing changedBits with its lowest bit set.
 */
package app.articles

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import ch.ricardo.shared.ui.model.TextModel

class TextFieldContentLambda(
    val modifier: Modifier,
    val count: Int,
    contentDescription: TextModel.WithParams,
    label: TextModel.WithParams,
    val onClick: () -> Unit,
    val enabled: Boolean,
    val changedBits: Int,
    val defaultBits: Int
) : (Composer, Int) -> Unit {
  /**
   * These are stored as TextModel and cast back to WithParams when invoked. The casts hold because
   * the constructor accepts only WithParams.
   */
  val contentDescription: TextModel = contentDescription
  val label: TextModel = label

  override fun invoke(composer: Composer, changed: Int) {
    BoostBenefitItem(modifier, count, contentDescription as TextModel.WithParams, label as TextModel.WithParams, onClick, enabled, composer, d3.b_2.e(changedBits or 0b1), defaultBits)
  }
}
