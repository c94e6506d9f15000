/*
 * Declares a store holding one configuration together with the time it was cached.
 */
package creditcard

import model.CreditCardConfiguration
import java.time.ZonedDateTime

interface CreditCardConfigurationCache {

    fun getCachedConfiguration(): Pair<ZonedDateTime, CreditCardConfiguration>?

    fun cacheConfiguration(creditCardConfiguration: CreditCardConfiguration)
}
