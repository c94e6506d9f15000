/*
 * Declares the suspending server fetch of the card configuration.
 */
package creditcard

import model.CreditCardConfiguration

interface CreditCardConfigurationRemoteDataSource {
    suspend fun getCreditCardConfiguration(): CreditCardConfiguration
}
