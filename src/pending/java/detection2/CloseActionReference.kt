/*
 * Wraps a no-argument close action bound to one of two receivers. The constructor used fixes both
 * the receiver and the value of type, and invoke later relies on that pairing.
 */
package detection2

import checkoutflow.CheckoutOutActions

class CloseActionReference : kotlin.jvm.internal.p_2, Function0<Unit> {

    val type: Int

    constructor(viewModel: DetectionViewModel) : super(
        0,
        viewModel,
        DetectionViewModel::class.java,
        "onClose",
        "onClose\$ai_remoteFmaProductionRelease()V",
        0
    ) {
        type = 0
    }

    constructor(actions: Any?) : super(
        0,
        actions,
        CheckoutOutActions::class.java,
        "closeFeature",
        "closeFeature()V",
        0
    ) {
        type = 1
    }

    override fun invoke() {
        // Type 0 casts the receiver to DetectionViewModel and calls onClose. Any other value
        // treats the receiver as CheckoutOutActions and calls closeFeature.
        when (type) {
            0 -> {
                val viewModel = receiver as DetectionViewModel
                viewModel.onClose()
            }

            else -> {
                val feature = receiver as CheckoutOutActions
                feature.closeFeature()
            }
        }
    }


}
