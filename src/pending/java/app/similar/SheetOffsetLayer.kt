/*
 * Graphics-layer block that derives the bottom sheet's progress and feeds values based on it to
 * the layer's g and d.
 */
package app.similar

import app.article.ui.sheetProgress
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.ui.graphics.GraphicsLayerScope

class SheetOffsetLayer(
    private val scaffoldState: BottomSheetScaffoldState,
    private val offsetFactor: Float
) : Function1<GraphicsLayerScope, Unit> {
    override fun invoke(layerScope: GraphicsLayerScope) {
        val progress = sheetProgress(scaffoldState)
        // With progress 0.5 and offsetFactor 100, g receives -25 here and d receives 0.5 below.
        layerScope.g(-(progress * offsetFactor) / 2)
        layerScope.d(1 - progress)
    }
}
