/*
 * Suspending source for the credit card configuration, wrapped in a Result2.
 */
package ui.product.events

import app.common2.Result2
import model.CreditCardConfiguration

interface ProductDataSource {
    suspend fun fetchConfiguration(): Result2<CreditCardConfiguration>
}
