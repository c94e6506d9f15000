/*
 * State reducer that sets timingConfig's durationDays to the captured Int, keeping everything
 * else.
 */
package app.listing

class TimingConfigIntUpdater(private val value: Int) : (TimingUiModel) -> TimingUiModel {
    override fun invoke(uiModel: TimingUiModel): TimingUiModel =
        uiModel.copy(timingConfig = uiModel.timingConfig.copy(durationDays = value))
}
