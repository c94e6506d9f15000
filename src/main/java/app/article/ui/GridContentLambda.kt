package app.article.ui

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin

/**
 * Shared block: [kind] 0 fills a staggered grid with [values], any other kind
 * applies the animated scale and angle to a graphics layer.
 */
class GridContentLambda(
    private val kind: Int,
    private val values: Any,
    private val content: Any,
) : Function1<Any, Unit> {
    /**
     * Kind 0 expects a LazyStaggeredGridScope receiver, a List and a one-argument function; other
     * kinds expect a GraphicsLayerScope and two State<Float>. A mismatched pairing throws
     * ClassCastException.
     */
    override fun invoke(receiver: Any) {
        if (kind == 0) {
            val lazy = receiver as LazyStaggeredGridScope
            val list = values as List<*>
            @Suppress("UNCHECKED_CAST")
            val content = this.content as Function1<Any?, Unit>
            // Keys are positions, not item values, so inserting or removing an item shifts the
            // keys of all later items.
            lazy.items(
                count = list.size,
                key = { index -> index },
                contentType = { _ -> null },
            ) { index ->
                content.invoke(list[index])
            }
            return
        }
        val layer = receiver as GraphicsLayerScope
        @Suppress("UNCHECKED_CAST")
        val scale = values as State<Float>
        @Suppress("UNCHECKED_CAST")
        val rotation = content as State<Float>
        // Both axes use the same scale; rotation turns around the centre.
        layer.scaleX = scale.value
        layer.scaleY = scale.value
        layer.transformOrigin = TransformOrigin.Center
        // The state is read inside the layer block, so a rotation change updates the layer without
        // recomposing the content.
        layer.rotationZ = rotation.value
    }
}
