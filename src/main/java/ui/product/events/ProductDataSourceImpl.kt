package ui.product.events

import creditcard.CreditCardConfigurationRepository
import app.common2.Result2
import model.CreditCardConfiguration

class ProductDataSourceImpl(
    val repository: CreditCardConfigurationRepository,
) : ProductDataSource {
    /**
     * Returns the repository's result unchanged; failures are not mapped here.
     */
    override suspend fun fetchConfiguration(): Result2<CreditCardConfiguration> = repository.getCreditCardConfiguration()
}
