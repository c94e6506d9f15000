/*
 * Content lambda that calls AnimatedFeedback with its stored arguments, ignoring the incoming
 * changed value and passing changedBits with its lowest bit set.
 */
package app.articles

import androidx.compose.runtime.Composer

class ChangedFieldsLambda(
    val enabled: Boolean,
    val state: ArticleCardModel,
    val onClose: (String?) -> Unit,
    val changedBits: Int
) : (Composer, Int) -> Unit {
  override fun invoke(composer: Composer, changed: Int) {
    AnimatedFeedback(enabled,
        state,
        onClose,
        composer,
        d3.b_2.e(changedBits or 0b1))
  }
}
