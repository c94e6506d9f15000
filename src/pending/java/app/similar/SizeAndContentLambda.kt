/*
 * Recomposition lambda that re-invokes either the similar articles list or the delivery method
 * sheet content, using the captured state and callbacks and the Composer given as p1.
 */
package app.similar

import app.article.DeliveryMethodsState
import app.deliverysheet.ContentSheet
import boost2.BoostActionCallback
import d3.b_2
import androidx.compose.runtime.Composer

public class SizeAndContentLambda(
    public val content: Any?,
    public val onSizeChanged: Function1<Any?, Unit>?,
    public val onClicked: Function0<Unit>?,
    public val changedFlags: Int,
    // 0: similar articles list, otherwise: delivery method sheet content.
    public val variant: Int,
) : Function2<Any?, Any?, Any?> {
    public override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer: Composer = p1 as Composer
        when (variant) {
            0 -> {
                // The list path requires both callbacks: onSizeChanged must be non-null and
                // onClicked must be a BoostActionCallback, or invoke throws. The sheet path passes
                // both on as they are, nulls included.
                val sizeChanged = onSizeChanged!!
                val clicked = onClicked as BoostActionCallback
                val updatedFlags = b_2.e(changedFlags or 1)
                showArticles(content as SimilarArticleState, sizeChanged, clicked, composer, updatedFlags)
            }
            else -> {
                val sheetContent = content as DeliveryMethodsState.Content
                val updatedFlags = b_2.e(changedFlags or 1)
                ContentSheet(sheetContent, onSizeChanged, onClicked, composer, updatedFlags)
            }
        }
        return Unit
    }
}
