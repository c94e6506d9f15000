/*
 * Zero-argument bound reference whose owner and method name depend on kind. Kind 1 names
 * closeFeature on a FeatureHost, and every other kind names onUndo on the description view model.
 * invoke launches the undo job only for kind 0 and calls closeFeature on the receiver for every
 * other kind.
 */
package description.form

import app.base.compose.launchInScope
import kotlin.jvm.internal.FunctionReferenceImpl
import checkoutflow.FeatureHost

// Bound function reference: kind 1 is closeFeature, any other kind is onUndo.
class UndoFunctionRef(
    target: Any?,
    val kind: Int
) : FunctionReferenceImpl(
    0,
    target,
    if (kind == 1) FeatureHost::class.java else DescriptionViewModel::class.java,
    if (kind == 1) "closeFeature" else "onUndo",
    if (kind == 1) "closeFeature()V" else "onUndo()V",
    0
), () -> Any? {
    override fun invoke(): Any? {
        when (this.kind) {
            0 -> {
                val viewModel = receiver as DescriptionViewModel
                // Undo runs as a job launched in the view model's scope rather than as a direct
                // onUndo call.
                viewModel.launchInScope(UndoJob(viewModel, null))
                return Unit
            }
            else -> {
                (receiver as FeatureHost).closeFeature()
                return Unit
            }
        }
    }
}
