/*
 * Shows a generic overlay error without retry for either of the two known condition errors.
 */
package condition

import ch.ricardo.shared.ui.model.ofStringRes
import com.qxl.Client.R
import kotlin.Unit
import lanberel.condition.ConditionErrors

class FeatureErrorFunction(private val viewModel: ConditionViewModel) : Function1<ConditionErrors, Unit> {

    override fun invoke(data: ConditionErrors): Unit {
        // Any other error value throws NoWhenBranchMatchedException instead of showing an overlay.
        if (data != ConditionErrors.NoLanbeRel && data != ConditionErrors.ErrorCase) {
            throw NoWhenBranchMatchedException()
        }
        viewModel.showOverlayError(viewModel.createNoRetryOverlay(ofStringRes(R.string.GenericError)))
        return Unit
    }
}
