/*
 * State reducer writing the captured value into timingConfig's startDateEpochMillisUTC;
 * durationDays and all other fields stay as they were.
 */
package app.listing

class DurationChangeHandler(private val durationMillis: Long) : (TimingUiModel) -> TimingUiModel {
    override fun invoke(uiModel: TimingUiModel) = uiModel.copy(
        timingConfig = uiModel.timingConfig.copy(startDateEpochMillisUTC = durationMillis)
    )
}
