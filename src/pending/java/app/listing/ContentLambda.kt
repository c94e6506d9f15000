/*
 * Composable content lambda that renders IconListItem from captured arguments, taking the Composer
 * from the first parameter and ignoring the second.
 */
package app.listing

import d3.b_2
import androidx.compose.runtime.Composer

class ContentLambda(
    private val onClick: () -> Unit,
    private val title: String,
    private val subtitle: String?,
    private val icon: i3.d_2,
    private val caption: String?,
    private val content: kotlin.jvm.functions.Function3?,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Bit 0 is forced on in changedFlags before it goes through b_2.e; defaultFlags is passed
        // unchanged.
        IconListItem(
            onClick = onClick,
            title = title,
            subtitle = subtitle,
            icon = icon,
            caption = caption,
            content = content,
            composer = (p1 as Composer),
            changedFlags = (b_2.e(changedFlags or 1)),
            defaultFlags = (defaultFlags),
        )
        return Unit
    }
}
