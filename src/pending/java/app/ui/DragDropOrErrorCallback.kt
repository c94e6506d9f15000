/*
 * Holds two callbacks chosen by kind. Kind 0 passes a drag state's dragOffset x and y to A and g
 * of a graphics-layer scope. Any other kind logs the simple class name of an API error body and
 * shows the generic error string on a product view model.
 */
package app.ui

import app.common2.ApiErrorBody
import app.logging.Logger
import ch.ricardo.ui.product.ProductViewModel

internal class DragDropOrErrorCallback(private val target: Any, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // kind selects which captured lambda body runs
        when (kind) {
            0 -> {
                val scope = p1 as androidx.compose.ui.graphics.GraphicsLayerScope
                val state = target as app.ui.GridDragDropState

                scope.A(state.dragOffset.x)
                scope.g(state.dragOffset.y)
            }
            else -> {
                val error = p1 as ApiErrorBody
                val vm = target as ProductViewModel

                Logger.root.log(error::class.simpleName)

                vm.showStringResource(com.qxl.Client.R.string.GenericError)
            }
        }
    }
}
