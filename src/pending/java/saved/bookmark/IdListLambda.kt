package saved.bookmark

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates as q_2

// Runs the body selected by kind.
class IdListLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : (Any?) -> Any? {
    /**
     * Both branches return Unit.
     */
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val ids = first as List<String>
                val service = second as BookmarkLocalServiceImpl
                // Runs one query per id. An empty list runs none.
                ids.forEach { articleId ->
                    service.database.c().k(articleId)
                }
            }

            else -> {
                val layoutCoordinates = arg as q_2
                val imageWidth = first as MutableIntState
                val imageHeight = second as MutableIntState
                // The size is packed into one long: width in the high half, height in the low half.
                imageWidth.f((layoutCoordinates.a() shr 32).toInt())
                // For example, a packed 0x00000190000000C8 gives width 400 and height 200.
                imageHeight.f((layoutCoordinates.a() and 0xffffffffL).toInt())
            }
        }
        return Unit
    }
}
