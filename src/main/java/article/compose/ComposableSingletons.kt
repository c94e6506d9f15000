/*
 * Holds two composable lambda instances whose bodies emit no UI. Each is created once as an object
 * field. A body only checks whether it may skip, and otherwise returns without composing anything,
 * so the instances serve as empty content slots.
 */
package article.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {
    @JvmField
    val cardLambdaOne: ComposableLambda = composableLambdaInstance(-1622817229, false, CardLambdaOne)
    val cardLambdaTwo: ComposableLambda = composableLambdaInstance(1380665156, false, CardLambdaTwo)

    object CardLambdaOne : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed_: Int) {
            // Empty content: only skips when nothing changed
            if ((changed_ and 0b1011) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }

    object CardLambdaTwo : Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed_: Int) {
            // With changed = 2, 2 and 0b1011 is 2, so a skipping composer jumps to the group end.
            // With changed = 4 the mask gives 0, and the empty body just returns.
            if ((changed_ and 0b1011) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            }
        }
    }
}
