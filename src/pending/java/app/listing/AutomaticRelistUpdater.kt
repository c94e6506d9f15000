/*
 * State reducer that copies the model with timingConfig's automaticReactivation set to the
 * captured value.
 */
package app.listing

class AutomaticRelistUpdater(private val value: Boolean) : (TimingUiModel) -> TimingUiModel {
    override fun invoke(uiModel: TimingUiModel) = uiModel.copy(
        timingConfig = uiModel.timingConfig.copy(automaticReactivation = value)
    )
}
