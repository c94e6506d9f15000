/*
 * Loads the credit card configuration once at creation and publishes the logos of the cards that
 * have one; torvoTorState starts empty and doubles as stateFlow for collectors.
 */
package app.checkout4

import app.base.compose.CoroutineViewModel
import app.common2.getOrNull
import creditcard.CreditCardConfigurationRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class TorvoTorBannerViewModel(
    coroutineDispatcher: CoroutineDispatcher,
    val creditCardConfigurationRepository: CreditCardConfigurationRepository,
) : CoroutineViewModel<List<Int>>(
    coroutineDispatcher,
) {

    val torvoTorState = MutableStateFlow(emptyList<Int>())

    override val stateFlow: StateFlow<List<Int>> = torvoTorState

    init {
        launchInScope {
            // A missing configuration leaves the state as the empty list.
            val creditCardConfiguration = creditCardConfigurationRepository.getCreditCardConfiguration().getOrNull() ?: return@launchInScope
            val creditCards = creditCardConfiguration.creditCards.mapNotNull { it.logo }

            // Replaces the whole list rather than merging.
            torvoTorState.update {
                creditCards
            }
        }
    }
}
