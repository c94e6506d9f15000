package ui.product.events

import creditcard.CreditCardConfigurationRepository
import payment.CreditCardConfiguration
import results.Outcome

class ProductDataSourceImpl(
    val repository: CreditCardConfigurationRepository,
) : ProductDataSource {
    /**
     * Returns the repository's Outcome unchanged; failures are not mapped here.
     */
    override suspend fun fetchConfiguration(): Outcome<CreditCardConfiguration> = repository.fetchConfiguration()
}
