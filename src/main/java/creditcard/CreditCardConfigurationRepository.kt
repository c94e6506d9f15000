/*
 * Declares the suspending call that returns the card configuration as a Result2.
 */
package creditcard

import app.common2.Result2
import model.CreditCardConfiguration

interface CreditCardConfigurationRepository {
    suspend fun getCreditCardConfiguration(): Result2<CreditCardConfiguration>
}
