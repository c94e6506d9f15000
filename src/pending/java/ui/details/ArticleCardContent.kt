/*
 * Card content lambda: unless Compose can skip this group, it draws a Card whose body is a
 * StringResourceText built from index, so index is used there as a string resource id.
 */
package ui.details

import androidx.compose.runtime.Composer
import androidx.compose.material.Card
import kotlin.jvm.functions.Function2
import androidx.compose.runtime.internal.composableLambda

class ArticleCardContent(private val index: Int) : Function2<Composer, Int, Unit> {

    override fun invoke(p1: Composer, p2: Int) {
        if ((p2 and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        } else {
            Card(
                null,
                null,
                0L,
                0.0f,
                composableLambda(p1, -2057417420, true, StringResourceText(index)),
                p1,
                1572864,
                63
            )
        }
    }
}
