/*
 * Reducer that replaces timingConfig wholesale with owner.mapper's result for the captured price
 * input and prices, keeping showDialog and timingChanged.
 */
package app.listing

import price.PriceInput
import pricing.Prices

class ViewStateMapper(
    private val owner: TimingViewModel,
    private val pair: Pair<PriceInput, Prices>,
) : (TimingUiModel) -> TimingUiModel {
    override fun invoke(uiModel: TimingUiModel) = uiModel.copy(
        timingConfig = owner.mapper.map(pair.first, pair.second)
    )
}
