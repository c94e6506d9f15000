/*
 * State reducer that only replaces showDialog with the captured value.
 */
package app.listing

class ShowDialogUpdater(private val value: Boolean) : (TimingUiModel) -> TimingUiModel {
    override fun invoke(uiModel: TimingUiModel) = uiModel.copy(showDialog = value)
}
